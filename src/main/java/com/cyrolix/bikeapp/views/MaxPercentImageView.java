/*
 * Image view whose measured height is capped at a fraction of the window's visible display height.
 * The fraction comes from a styled attribute or from the setter, defaults to 1.0 and is validated
 * by checkHeightConstraint. An out-of-range value from XML therefore throws during inflation.
 * onMeasure turns the fraction into a pixel cap and tightens the height spec before the normal
 * image measurement runs.
 */
package com.cyrolix.bikeapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyrolix.ucdublin.R;

public class MaxPercentImageView extends androidx.appcompat.widget.AppCompatImageView {

  public Rect displayRect = new Rect();
  public float maxHeightPercent = 1.0f;

  public MaxPercentImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray typedArray =
        context.obtainStyledAttributes(
            attrs,
            R.styleable.MaxPercentImageView,
            0, 0);

    maxHeightPercent = typedArray.getFloat(0,
        maxHeightPercent);

    typedArray.recycle();

    checkHeightConstraint();
  }

  public final void checkHeightConstraint() {
    // The valid range is 0 to 1 inclusive. NaN fails every comparison, so it needs its own check.
    if ((Float.isNaN(maxHeightPercent) || maxHeightPercent < 0.0f || maxHeightPercent > 1.0f)) {
      throw new IllegalArgumentException(
          "Maximum height percent is out of range: " + maxHeightPercent);
    }
  }

  public float getMaxHeightPercent() {
    return maxHeightPercent;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxHeight = Integer.MAX_VALUE;

    View rootView = getRootView();
    if (rootView != null) {
      rootView.getWindowVisibleDisplayFrame(displayRect);
      int screenHeight = displayRect.bottom - displayRect.top;
      // The cast truncates toward zero: a frame 2000 px tall at 0.4 gives 800 px.
      maxHeight = (int) (maxHeightPercent * screenHeight);
    }

    // A cap of 0 (a fraction of 0 or an empty frame) leaves the spec unchanged. With an 800 px
    // cap, AT_MOST 1200 becomes AT_MOST 800, and EXACTLY 500 stays 500. UNSPECIFIED becomes
    // AT_MOST 800, so the image may still measure smaller.
    if (maxHeight > 0) {
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);

      switch (MeasureSpec.getMode(heightMeasureSpec)) {
        case MeasureSpec.EXACTLY:
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(
              Math.min(heightSize, maxHeight), MeasureSpec.EXACTLY);
          break;
        case MeasureSpec.AT_MOST:
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(
              Math.min(heightSize, maxHeight), MeasureSpec.AT_MOST);
          break;
        case MeasureSpec.UNSPECIFIED:
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
          break;
      }
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setMaxHeightPercent(float maxHeightPercent) {
    this.maxHeightPercent = maxHeightPercent;
    checkHeightConstraint();
  }
}
