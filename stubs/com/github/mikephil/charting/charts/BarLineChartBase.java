// Stand-in for MPAndroidChart (com.github.mikephil.charting): a chart with an x axis and a left
// and right value axis. Values map linearly onto the content area; drag and scale flags are kept
// but the view does not zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final RectF mContent = new RectF();
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean drawGridBackground = false;
    private boolean drawBorders = false;
    private float[] viewPortOffsets;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * The flag is kept and read back but drives nothing: this stub handles no dragging. In
     * MPAndroidChart, the same flag lets the user pan a zoomed chart.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * This flag and its y counterpart are never read, so the view never zooms. In MPAndroidChart,
     * they allow pinch zooming along that axis.
     */
    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Fixes the space between the view's edges and the content, in pixels (may be negative). */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[] {left, top, right, bottom};
        invalidate();
    }

    /** True when the x values run up the view and the values across it. */
    protected boolean isHorizontal() {
        return false;
    }

    /** Half a bar's width in x units, so that the first and last bars fit. */
    protected float xPadding() {
        return 0f;
    }

    /** Whether the value range always takes in 0, as bars rise from it. */
    protected boolean rangeIncludesZero() {
        return false;
    }

    protected abstract void drawData(Canvas canvas);

    /** The pixel of the point (x, y) in data units. */
    public float[] valueToPixel(float x, float y) {
        float xFraction = (x - mXMin) / (mXMax - mXMin);
        float yFraction = (y - mYMin) / (mYMax - mYMin);
        if (isHorizontal()) {
            return new float[] {mContent.left + yFraction * mContent.width(), mContent.bottom - xFraction * mContent.height()};
        }
        return new float[] {mContent.left + xFraction * mContent.width(), mContent.bottom - yFraction * mContent.height()};
    }

    protected RectF valueRectToPixels(float x1, float y1, float x2, float y2) {
        float[] a = valueToPixel(x1, y1);
        float[] b = valueToPixel(x2, y2);
        return new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
    }

    /** Works out the ranges shown and the content area from the data, the axes and the offsets. */
    protected void prepare() {
        mXMin = mData.getXMin() - xPadding();
        mXMax = mData.getXMax() + xPadding();
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        if (rangeIncludesZero()) {
            yMin = Math.min(0f, yMin);
            yMax = Math.max(0f, yMax);
        }
        // The left axis alone sets the value range, with no space added above or below the data,
        // and the right axis shares that range. In MPAndroidChart, each value axis has its own
        // range, padded by default with a tenth of the span at the top and bottom.
        mYMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : yMin;
        mYMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : yMax;
        if (mXMax <= mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
        if (viewPortOffsets != null) {
            mContent.set(viewPortOffsets[0], viewPortOffsets[1],
                    getWidth() - viewPortOffsets[2], getHeight() - viewPortOffsets[3]);
            return;
        }
        float textHeight = dp(getXAxis().getTextSize()) + dp(4);
        boolean xLabels = getXAxis().isEnabled() && getXAxis().isDrawLabelsEnabled();
        XAxis.XAxisPosition position = getXAxis().getPosition();
        float left = dp(8) + outsideLabelWidth(axisLeft);
        float right = dp(8) + outsideLabelWidth(axisRight);
        float top = dp(8);
        float bottom = dp(8) + legendHeight();
        if (xLabels && (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED)) {
            top += textHeight;
        }
        if (xLabels && (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED)) {
            bottom += textHeight;
        }
        mContent.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float outsideLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        setTextPaint(axis);
        float width = 0f;
        for (float value : labelValues(axis, mYMin, mYMax)) {
            width = Math.max(width, mPaint.measureText(format(axis, value)));
        }
        return width + dp(4);
    }

    /** The values an axis labels: with force, exactly its label count from min to max; else round steps. */
    protected List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                values.add(min + (max - min) * i / (count - 1));
            }
            return values;
        }
        double raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / magnitude > 5 ? 10 * magnitude : raw / magnitude > 2 ? 5 * magnitude
                : raw / magnitude > 1 ? 2 * magnitude : magnitude;
        for (double value = Math.ceil(min / step) * step; value <= max + step * 1e-6; value += step) {
            values.add((float) value);
        }
        return values;
    }

    protected String format(AxisBase axis, float value) {
        ValueFormatter formatter = axis.getValueFormatter() != null ? axis.getValueFormatter() : mDefaultFormatter;
        return formatter.getFormattedValue(value);
    }

    private void setTextPaint(AxisBase axis) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTypeface(axis.getTypeface());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        prepare();
        if (drawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(mContent, mPaint);
        }
        // The axes, and with them their grid lines, are drawn after the data and so cover it,
        // whatever setDrawGridLinesBehindData says. MPAndroidChart draws grid lines behind the
        // data by default.
        drawData(canvas);
        XAxis xAxis = getXAxis();
        boolean xAtTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        boolean xInside = xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE || xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE;
        drawAxis(canvas, xAxis, true, xAtTop ? mYMax : mYMin, xAtTop, xInside);
        drawAxis(canvas, axisLeft, false, mXMin, false, axisLeft.getPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART);
        drawAxis(canvas, axisRight, false, mXMax, true, axisRight.getPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART);
        if (drawBorders) {
            mPaint.reset();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
    }

    /**
     * Draws an axis along the content's edge: the x axis at the value {@code at} of the other
     * axis, a value axis at the x value {@code at}. {@code far} is the top or right side.
     */
    private void drawAxis(Canvas canvas, AxisBase axis, boolean isX, float at, boolean far, boolean inside) {
        if (!axis.isEnabled()) return;
        float min = isX ? mXMin + xPadding() : mYMin;
        float max = isX ? mXMax - xPadding() : mYMax;
        List<Float> values = labelValues(axis, min, max);
        mPaint.reset();
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(1));
        // Whether this axis runs across the view (left to right) or up it.
        boolean across = isX != isHorizontal();
        if (axis.isDrawGridLinesEnabled()) {
            for (float value : values) {
                float[] p = isX ? valueToPixel(value, mYMin) : valueToPixel(mXMin, value);
                if (across) canvas.drawLine(p[0], mContent.top, p[0], mContent.bottom, mPaint);
                else canvas.drawLine(mContent.left, p[1], mContent.right, p[1], mPaint);
            }
        }
        float[] start = isX ? valueToPixel(mXMin, at) : valueToPixel(at, mYMin);
        float[] end = isX ? valueToPixel(mXMax, at) : valueToPixel(at, mYMax);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(start[0], start[1], end[0], end[1], mPaint);
        }
        if (!axis.isDrawLabelsEnabled()) return;
        setTextPaint(axis);
        float gap = dp(4);
        // Labels go outward from the content (or inward when inside).
        boolean outward = far != inside;
        for (float value : values) {
            float[] p = isX ? valueToPixel(value, at) : valueToPixel(at, value);
            String text = format(axis, value);
            if (across) {
                mPaint.setTextAlign(Paint.Align.CENTER);
                float y = outward == far ? p[1] - gap : p[1] + gap + dp(axis.getTextSize());
                canvas.drawText(text, p[0], y, mPaint);
            } else {
                boolean toRight = outward == far;
                mPaint.setTextAlign(toRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, toRight ? p[0] + gap : p[0] - gap, p[1] + dp(axis.getTextSize()) / 3f, mPaint);
            }
        }
    }
}
