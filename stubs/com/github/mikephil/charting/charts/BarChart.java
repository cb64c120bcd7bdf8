// Stand-in for MPAndroidChart (com.github.mikephil.charting): each entry drawn as a bar rising
// from 0, a stacked entry as its segments one above the other; a tap marks the bar (or segment)
// under the finger.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a grey bar fills the space above (or beside) each bar. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    @Override
    protected float xPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean rangeIncludesZero() {
        return true;
    }

    /** The pixel rectangle of a bar, or of its segment {@code stackIndex} (-1: the whole bar). */
    protected RectF barRect(BarEntry entry, int stackIndex) {
        float half = mData.getBarWidth() / 2f;
        float from = 0f;
        float to = entry.getY();
        if (stackIndex >= 0) {
            float[] vals = entry.getYVals();
            // Segments lie end to end from 0, negatives included, while the library stacks
            // negatives below zero: for {3, -1, 2}, segment 2 spans 2 to 4 here but 3 to 5 there.
            for (int i = 0; i < stackIndex; i++) from += vals[i];
            to = from + vals[stackIndex];
        }
        return valueRectToPixels(entry.getX() - half, from, entry.getX() + half, to);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                mPaint.reset();
                mPaint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    // The shadow is always this grey; the library takes the set's shadow colour.
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    float half = mData.getBarWidth() / 2f;
                    canvas.drawRect(valueRectToPixels(entry.getX() - half, mYMin, entry.getX() + half, mYMax), mPaint);
                }
                int segments = entry.isStacked() ? entry.getYVals().length : 1;
                for (int k = 0; k < segments; k++) {
                    int stackIndex = entry.isStacked() ? k : -1;
                    RectF rect = barRect(entry, stackIndex);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(entry.isStacked() ? k : i));
                    canvas.drawRect(rect, mPaint);
                    if (set.getBarBorderWidth() > 0f) {
                        mPaint.setStyle(Paint.Style.STROKE);
                        mPaint.setStrokeWidth(dp(set.getBarBorderWidth()));
                        mPaint.setColor(set.getBarBorderColor());
                        canvas.drawRect(rect, mPaint);
                    }
                    if (mHighlight != null && mHighlight.getDataSetIndex() == s && mHighlight.getX() == entry.getX()
                            && mHighlight.getStackIndex() == stackIndex) {
                        mPaint.setStyle(Paint.Style.FILL);
                        // The mark is always black at the set's alpha; the library uses the set's
                        // highlight colour.
                        mPaint.setColor(Color.BLACK);
                        mPaint.setAlpha(set.getHighLightAlpha());
                        canvas.drawRect(rect, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : mDefaultFormatter;
                    // Only the bar's total is written, in fixed dark grey, even when stacked; the
                    // library writes each segment's value in the set's text colour.
                    RectF rect = barRect(entry, -1);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.DKGRAY);
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    mPaint.setTypeface(set.getValueTypeface());
                    String text = formatter.getFormattedValue(entry.getY());
                    if (isHorizontal()) {
                        mPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(text, rect.right + dp(4), rect.centerY(), mPaint);
                    } else {
                        mPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(text, rect.centerX(), rect.top - dp(4), mPaint);
                    }
                }
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                int segments = entry.isStacked() ? entry.getYVals().length : 1;
                for (int k = 0; k < segments; k++) {
                    int stackIndex = entry.isStacked() ? k : -1;
                    // Only a touch inside a bar or segment marks it; the library takes the entry
                    // nearest in x.
                    if (barRect(entry, stackIndex).contains(x, y)) {
                        float value = stackIndex >= 0 ? entry.getYVals()[k] : entry.getY();
                        return new Highlight(entry.getX(), value, s, stackIndex);
                    }
                }
            }
        }
        return null;
    }

    /** The outer end of the marked bar or segment, in the middle of its width. */
    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        IBarDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            if (entry.getX() == highlight.getX()) {
                RectF rect = barRect(entry, highlight.getStackIndex());
                return isHorizontal() ? new float[] {rect.right, rect.centerY()} : new float[] {rect.centerX(), rect.top};
            }
        }
        return new float[] {0f, 0f};
    }
}
