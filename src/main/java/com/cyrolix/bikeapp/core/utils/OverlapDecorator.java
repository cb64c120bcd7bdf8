/*
 * Item decoration that makes neighbouring RecyclerView items overlap by giving every item after
 * the first a negative left offset.
 */
package com.cyrolix.bikeapp.core.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class OverlapDecorator extends RecyclerView.ItemDecoration {

  /**
   * Holds the negated constructor value: overlap 8 is stored as -8, so each later item shifts 8 px
   * left onto its neighbour.
   */
  public final int overlap;

  public OverlapDecorator(int overlap, int orientation) {
    // orientation is not used; the overlap is always applied horizontally
    this.overlap = -overlap;
  }

  @Override
  public void getItemOffsets(
      @NonNull Rect outRect,
      @NonNull View view,
      @NonNull RecyclerView parent,
      @NonNull RecyclerView.State state) {
    int position = parent.getChildViewHolder(view).getBindingAdapterPosition();
    if (position != 0) {
      outRect.set(overlap, 0, 0, 0);
    } else {
      outRect.set(0, 0, 0, 0);
    }
  }
}
