/*
 * During a swipe, ItemTouchHelper calls onChildDraw with the row's offset dX; the one shared
 * drawable is resized to the gap the row leaves and painted before super shifts the row by dX.
 */
package com.cyrolix.bikeapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.ucdublin.R;

/**
 * Swipe to either side removes a list row; the caller says what a swipe does in onSwiped. The row
 * uncovers a coloured background while it moves.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final ColorDrawable background;

    public SwipeToDeleteCallback(Context context) {
        // Drag flags 0 turn off dragging; only horizontal swipes start.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.background = new ColorDrawable(ContextCompat.getColor(context, R.color.red_fast));
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        // Positive dX is a swipe right: with left 0 and dX 120 the strip spans 0 to 120; dX -120
        // with right 1080 spans 960 to 1080. dX 0 gives an empty strip.
        if (dX > 0) {
            this.background.setBounds(item.getLeft(), item.getTop(), item.getLeft() + (int) dX, item.getBottom());
        } else {
            this.background.setBounds(item.getRight() + (int) dX, item.getTop(), item.getRight(), item.getBottom());
        }
        // The strip is painted first, so the row drawn after it stays on top.
        this.background.draw(canvas);
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
