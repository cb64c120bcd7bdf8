/*
 * Horizontal RecyclerView whose items overlap by a configurable pixel amount. The amount is read
 * from the first styled attribute and defaults to 12 converted with ViewUtils.toPx.
 */
package com.cyrolix.bikeapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.bikeapp.core.utils.OverlapDecorator;
import com.cyrolix.bikeapp.core.utils.ViewUtils;
import com.cyrolix.ucdublin.R;

public class StackedItemsView extends RecyclerView {

  public StackedItemsView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray typedArray =
        context.obtainStyledAttributes(
            attrs,
            R.styleable.StackedItemsView,
            0, 0);

    int overlap = typedArray.getDimensionPixelSize(0, ViewUtils.toPx(context, 12));

    typedArray.recycle();

    ItemDecoration itemDecoration = new OverlapDecorator(overlap, 0);

    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

    addItemDecoration(itemDecoration);
    // Stacking from the end lays items out against the end edge, so a short list sits at that side
    // instead of at the start.
    layoutManager.setStackFromEnd(true);
    setLayoutManager(layoutManager);

  }
}
