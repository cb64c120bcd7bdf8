package com.cyrolix.bikeapp.ui.ride.choice;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decorate horizontal recycler view cards
 * The margins on left and right sides won't be equal
 * unless they are equal to margin size
 */
public class HorizontalMarginDecorator extends RecyclerView.ItemDecoration {

    public int sideMargin = 0;
    public int overlap = 0;

    //sideMargin is side margin of the last cards
    public HorizontalMarginDecorator(int sideMargin, int overlap) {
        this.sideMargin = sideMargin;
        this.overlap = overlap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With sideMargin 16 and overlap 4, the first card gets (-4, 12), middle cards get 12 on
        // each side, and the last card gets (12, -4). The negative offsets let cards overlap.
        int itemPosition = parent.getChildAdapterPosition(view);

        if (itemPosition == 0) {
            outRect.set(-overlap, 0, sideMargin - overlap, 0); //first element on the left
        } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.set(sideMargin - overlap, 0, -overlap, 0); //last element on the right
        } else {
            outRect.set(sideMargin - overlap, 0, sideMargin - overlap, 0); //middle elements
        }
    }
}
