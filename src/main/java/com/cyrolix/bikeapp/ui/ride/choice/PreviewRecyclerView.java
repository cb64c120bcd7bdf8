/*
 * Sets up a RecyclerView that pages one item at a time while leaving neighbouring items partly
 * visible. The constructor reads margin, preview and overlap sizes from XML and attaches a pager
 * snap helper that records the target position and tells each listener. It then adds a margin
 * decorator matching the orientation and pads the list so adjacent items show at its edges.
 */
package com.cyrolix.bikeapp.ui.ride.choice;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.ucdublin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler view with snap to preview functionality
 */
public class PreviewRecyclerView extends RecyclerView {
    public int cardMargin = 0;
    public int cardPreview = 0;
    public int cardOverlap = 0;

    public int currentItem = 0;
    public LinearLayoutManager layoutManager;
    public List<OnItemSnapListener> listeners = new ArrayList<>();

    public PreviewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreviewRecyclerView, 0, 0);
        // Indices follow R.styleable.PreviewRecyclerView: 0 margin, 2 preview, 1 overlap, 3
        // orientation. Any size attribute left unset gives 0.
        cardMargin = a.getDimensionPixelSize(0, 0);
        cardPreview = a.getDimensionPixelSize(2, 0);
        cardOverlap = a.getDimensionPixelSize(1, 0);
        // any value other than vertical falls back to horizontal
        int layoutOrientation = a.getInteger(3, 0) == LinearLayoutManager.VERTICAL
                ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
        a.recycle();

        PagerSnapHelper snapHelper = new PagerSnapHelper() { // Notify listeners of the snap target

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
                // This can be RecyclerView.NO_POSITION when no target is found, and it is stored
                // and passed on unchanged. Listeners are called in registration order, before the
                // snap scroll ends.
                currentItem = super.findTargetSnapPosition(lm, velocityX, velocityY);
                for (OnItemSnapListener listener : listeners) {
                    listener.onSnapTarget(currentItem);
                }
                return currentItem;
            }
        };
        snapHelper.attachToRecyclerView(this);

        //horizontal or vertical margins (needed to snap to item preview)
        if (layoutOrientation != LinearLayoutManager.HORIZONTAL) {
            this.addItemDecoration(new VerticalMarginDecorator(cardMargin, cardOverlap));
        } else {
            this.addItemDecoration(new HorizontalMarginDecorator(cardMargin, cardOverlap));
        }

        layoutManager = new LinearLayoutManager(context, layoutOrientation, false);
        setLayoutManager(layoutManager);

        //fix RecyclerView padding to make it preview adjacent items
        setClipToPadding(false);
        // Used only as the bottom padding in the horizontal case.
        int paddingSide = cardMargin * 2;

        if (layoutOrientation != LinearLayoutManager.HORIZONTAL) {
            // Vertical lists add preview plus margin to the existing top padding, set the bottom
            // to the same amount and zero the sides.
            setPadding(0, getPaddingTop() + cardPreview + cardMargin, 0, cardPreview + cardMargin);
        } else {
            // Preview plus margin on both sides, e.g. preview 24 and margin 8 give 32 px, where
            // neighbours show. The bottom becomes twice the margin (16).
            setPadding(cardPreview + cardMargin, getPaddingTop(), cardPreview + cardMargin, paddingSide);
        }
    }

    public int getCardMargin() {
        return cardMargin;
    }

    public int getCardPreview() {
        return cardPreview;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void scrollToPosition(int position) {
        // This does not touch currentItem, so getCurrentItem keeps the last snap target until the
        // next snap.
        layoutManager.scrollToPosition(position);
    }

    //notified with the position the view snaps to
    public interface OnItemSnapListener {
        void onSnapTarget(int position);
    }
}
