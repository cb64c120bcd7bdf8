/*
 * Item decoration for a vertical RecyclerView that separates rows with the theme's listDivider
 * drawable. getItemOffsets reserves a strip the height of the divider below each row, and above
 * the first row when drawBefore is set. onDraw then paints the divider into those strips. Below
 * the last row, a strip is reserved and drawn only when drawAfter is set. If the theme has no
 * listDivider, both methods do nothing and rows sit flush.
 */
package com.cyrolix.bikeapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

public class VerticalDividerDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public final boolean drawAfter;
    public final boolean drawBefore;
    public final Drawable divider;

    public final Rect bounds = new Rect();

    public VerticalDividerDecoration(Context context, boolean drawBefore, boolean drawAfter) {
        this.drawAfter = drawAfter;
        this.drawBefore = drawBefore;

        // The divider is resolved once from the context's theme; the same Drawable instance is
        // re-bounded and drawn for every divider.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);

        divider = styledAttributes.getDrawable(0);
        if (divider == null) {
            Timber.w("@android:attr/listDivider was not set in the theme");
        }

        styledAttributes.recycle();
    }

    /**
     * Adds offsets to the item views. In our implementation, it adds height to separate the
     * items except before first and after last if not specified differently.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        int position;
        final RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder != null) {
            position = holder.getLayoutPosition();
        } else {
            position = RecyclerView.NO_POSITION;
        }

        // The bottom value set here is overwritten below, so only the top inset survives. Example
        // with a 2 px divider, five items, drawBefore on and drawAfter off: item 0 gets top 2 and
        // bottom 2, items 1 to 3 get bottom 2, and item 4 gets bottom 0.
        if (drawBefore && position == 0) {
            outRect.set(0, divider.getIntrinsicHeight(), 0, divider.getIntrinsicHeight());
        }

        // if not drawing after last element, make it as bottom element without dividers
        if (!drawAfter && position == state.getItemCount() - 1) {
            outRect.set(0, outRect.top, 0, 0);
        } else {
            outRect.set(0, outRect.top, 0, divider.getIntrinsicHeight());
        }
    }

    /**
     * Draws dividers between the elements, and before the first element if needed.
     */
    @Override
    public void onDraw(@NonNull final Canvas canvas, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }

        // save and restore keep the padding clip from affecting anything drawn after this
        // decoration.
        canvas.save();
        final int left;
        final int right;

        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // No divider is painted under the last item unless drawAfter is set, matching the space
        // reserved in getItemOffsets.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildLayoutPosition(child);

            parent.getDecoratedBoundsWithMargins(child, bounds);

            // Adding translationY keeps the divider attached to a row while the row animates. The
            // divider fills the last intrinsic-height pixels of the decorated bounds, which is the
            // strip reserved by getItemOffsets.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();

            // draw
            if (drawAfter || position != state.getItemCount() - 1) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

            // draw before
            if (i == 0 && drawBefore) {
                // Mirrors the bottom strip: this divider fills the first intrinsic-height pixels
                // of the decorated bounds, above the child's content.
                final int top2 = bounds.top + Math.round(child.getTranslationY());
                final int bottom2 = top2 + divider.getIntrinsicHeight();

                // draw
                divider.setBounds(left, top2, right, bottom2);
                divider.draw(canvas);
            }
        }

        canvas.restore();
    }
}
