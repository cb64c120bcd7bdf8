/*
 * Gives RecyclerView items vertical offsets so that neighbours overlap by overlap pixels while
 * keeping sideMargin between them. The first item's top and the last item's bottom are pulled out
 * by overlap.
 */
package com.cyrolix.bikeapp.ui.ride.choice

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalMarginDecorator(var sideMargin: Int, var overlap: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        val lastIndex = (parent.adapter?.itemCount ?: 0) - 1
        // With sideMargin 16 and overlap 4, the first item gets top -4 and bottom 12, middle items
        // get 12/12, and the last gets 12/-4. A single item takes this first branch.
        if (position == 0) {
            outRect.set(0, -overlap, 0, sideMargin - overlap)
        } else if (position == lastIndex) {
            outRect.set(0, sideMargin - overlap, 0, -overlap)
        } else {
            outRect.set(0, sideMargin - overlap, 0, sideMargin - overlap)
        }
    }
}
