// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only
// the members the app calls. A chart is a plain View that holds its data, draws it with simple
// shapes (lines, bars, axes, legend) and, where touch is on, marks the value the user taps.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected Highlight mHighlight;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ValueFormatter mDefaultFormatter = new ValueFormatter() {};
    private boolean touchEnabled = true;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private IMarker marker;
    private boolean drawMarkers = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    /** Drops the data; the chart then shows that it has none. */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    /** Shows the data at once; the easing is not played. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Height of the legend strip at the bottom, 0 when it is off or has nothing to show. */
    protected float legendHeight() {
        if (!legend.isEnabled() || mData == null) return 0f;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) return dp(legend.getTextSize()) + dp(8);
        }
        return 0f;
    }

    protected abstract void drawChart(Canvas canvas);

    /** The pixel the marker points at for the given tapped value. */
    protected abstract float[] getMarkerPosition(Highlight highlight);

    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // This gives null unless a subclass overrides it, so a tap marks nothing; LineChart as
        // shown does not override it. MPAndroidChart instead finds the entry nearest the touch
        // through its highlighter.
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.reset();
        mPaint.setAntiAlias(true);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The text is fixed. MPAndroidChart shows "No chart data available." by default and
            // lets setNoDataText change it.
            canvas.drawText("No data", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawChart(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        if (drawMarkers && marker != null && mHighlight != null) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                if (entry.getX() == mHighlight.getX()) {
                    float[] pos = getMarkerPosition(mHighlight);
                    marker.refreshContent(entry, mHighlight);
                    marker.draw(canvas, pos[0], pos[1]);
                    break;
                }
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        float height = legendHeight();
        if (height == 0f) return;
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(dp(legend.getTextSize()));
        mPaint.setTypeface(legend.getTypeface());
        float formSize = dp(legend.getTextSize()) * 0.8f;
        float gap = dp(6);
        float total = 0f;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            total += formSize + gap + mPaint.measureText(set.getLabel()) + gap * 2;
        }
        float x;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT:
                x = getWidth() - total;
                break;
            case CENTER:
                x = (getWidth() - total) / 2f;
                break;
            default:
                x = gap;
        }
        float baseline = getHeight() - dp(4);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            mPaint.setColor(set.getColor());
            float top = baseline - formSize;
            switch (legend.getForm()) {
                case NONE:
                case EMPTY:
                    break;
                case CIRCLE:
                    canvas.drawCircle(x + formSize / 2f, top + formSize / 2f, formSize / 2f, mPaint);
                    break;
                case LINE:
                    canvas.drawRect(x, top + formSize / 2f - dp(1), x + formSize, top + formSize / 2f + dp(1), mPaint);
                    break;
                default:
                    canvas.drawRect(x, top, x + formSize, baseline, mPaint);
            }
            x += formSize + gap;
            mPaint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, baseline, mPaint);
            x += mPaint.measureText(set.getLabel()) + gap * 2;
        }
    }

    private void drawDescription(Canvas canvas) {
        if (description == null || !description.isEnabled() || description.getText() == null
                || description.getText().isEmpty()) {
            return;
        }
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(description.getTextColor());
        mPaint.setTextSize(dp(description.getTextSize()));
        mPaint.setTypeface(description.getTypeface());
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - dp(4), getHeight() - dp(4) - legendHeight(), mPaint);
    }

    /** A tap marks the value under the finger; a tap on the marked value, or beside the data, unmarks it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight tapped = getHighlightByTouchPoint(event.getX(), event.getY());
            boolean same = tapped != null && mHighlight != null
                    && tapped.getDataSetIndex() == mHighlight.getDataSetIndex()
                    && tapped.getX() == mHighlight.getX() && tapped.getStackIndex() == mHighlight.getStackIndex();
            mHighlight = same ? null : tapped;
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
