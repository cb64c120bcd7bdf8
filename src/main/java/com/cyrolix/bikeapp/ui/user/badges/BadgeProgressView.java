/*
 * Draws a horizontal progress bar: a rounded track in the background color, then a thinner rounded
 * bar with a left-to-right gradient whose length is progress times the usable width. The
 * constructor reads colors and bar height from styled attributes. setProgress either stores the
 * value and redraws, or animates from zero to the target over 500 ms through
 * ProgressAnimationListener, which feeds each frame back through the non-animating setter.
 * Progress survives recreation inside a Bundle that wraps the superclass state.
 */
package com.cyrolix.bikeapp.ui.user.badges;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.cyrolix.ucdublin.R;

public class BadgeProgressView extends View {
    public int backgroundColor;
    public int barHeight;
    public float progress;
    public int progressColorLeft;
    public int progressColorRight;
    public Paint progressPaint;

    public BadgeProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint();
        this.progressPaint = paint;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // Attribute indices: 2 and 3 are the gradient's left and right colors, 0 is the track
        // color, and 1 is the bar height in pixels, which defaults to 4 when unset.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.BadgeProgressView, 0, 0);
        this.progressColorLeft = obtainStyledAttributes.getColor(2, -16776961);
        this.progressColorRight = obtainStyledAttributes.getColor(3, -16776961);
        this.backgroundColor = obtainStyledAttributes.getColor(0, -1);
        this.barHeight = obtainStyledAttributes.getDimensionPixelOffset(1, 4);
        obtainStyledAttributes.recycle();
    }

    public void onDraw(Canvas canvas) {
        Canvas canvas2 = canvas;
        // Half the view height is both the line's vertical center and the inset at each end,
        // because a round cap reaches half the stroke width past its endpoint.
        int height = getHeight() / 2;
        // Usable length of the track. For example, width 200, padding 10 on each side and height
        // 20 give 160; the track runs from x 20 to 180, and progress 0.5 ends the bar at 20 + 80 =
        // 100.
        int width = ((getWidth() - getPaddingLeft()) - getPaddingRight()) - getHeight();
        int paddingLeft = getPaddingLeft() + height + ((int) (this.progress * ((float) width)));
        this.progressPaint.setStrokeWidth((float) getHeight());
        this.progressPaint.setColor(this.backgroundColor);
        // Clears the gradient left over from the previous draw, or the track would be painted with
        // it.
        this.progressPaint.setShader(null);
        canvas2.drawLine((float) (getPaddingLeft() + height), (float) height, (float) ((getWidth() - getPaddingRight()) - height), (float) height, this.progressPaint);
        // Skips the bar when its length truncates to zero, so progress 0 draws no lone round-cap
        // dot.
        if (((int) (((float) width) * this.progress)) != 0) {
            this.progressPaint.setStrokeWidth((float) this.barHeight);
            Paint paint = this.progressPaint;
            float f = (float) paddingLeft;
            // The gradient spans from x 0 to the bar's end, so the right color is reached exactly
            // where the bar stops, whatever the progress.
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, f, 0.0f, this.progressColorLeft, this.progressColorRight, Shader.TileMode.MIRROR);
            paint.setShader(linearGradient);
            canvas2.drawLine((float) (getPaddingLeft() + height), (float) height, f, (float) height, this.progressPaint);
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST: in that mode the height shrinks to the bar
        // height if it fits. Width, and the other modes, take the size given.
        if (mode == Integer.MIN_VALUE) {
            size2 = Math.min(this.barHeight, size2);
        }
        setMeasuredDimension(size, size2);
    }

    public void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            // Restores through the animating setter, so after recreation the bar replays from
            // zero.
            setProgress(bundle.getFloat("progress"));
            parcelable = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(parcelable);
    }

    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putFloat("progress", this.progress);
        bundle.putParcelable("superState", super.onSaveInstanceState());
        return bundle;
    }

    public void setProgress(float progress) {
        setProgress(progress, true);
    }

    public void setProgress(float progress, boolean animate) {
        if (animate) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            ofFloat.setDuration(500);
            // The animation always starts from an empty bar, not from the current value.
            setProgress(0.0f, false);
            ofFloat.setInterpolator(new DecelerateInterpolator());
            ofFloat.addUpdateListener(new ProgressAnimationListener(this, progress));
            if (!ofFloat.isStarted()) {
                ofFloat.start();
            }
        } else {
            this.progress = progress;
            postInvalidate();
        }
    }
}
