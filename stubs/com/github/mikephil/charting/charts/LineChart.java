// Stand-in for MPAndroidChart (com.github.mikephil.charting): each data set drawn as straight
// segments between its entries, filled down to its fill line when asked.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float[] p = valueToPixel(entry.getX(), entry.getY());
                if (i == 0) line.moveTo(p[0], p[1]);
                else line.lineTo(p[0], p[1]);
            }
            if (set.isDrawFilledEnabled()) {
                float fillY = set.getFillFormatter() != null ? set.getFillFormatter().getFillLinePosition(set, this) : mYMin;
                Path fill = new Path(line);
                float[] last = valueToPixel(set.getEntryForIndex(set.getEntryCount() - 1).getX(), fillY);
                float[] first = valueToPixel(set.getEntryForIndex(0).getX(), fillY);
                fill.lineTo(last[0], last[1]);
                fill.lineTo(first[0], first[1]);
                fill.close();
                mPaint.reset();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : mDefaultFormatter;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float[] p = valueToPixel(entry.getX(), entry.getY());
                if (set.isDrawCirclesEnabled()) {
                    // Circles are filled in the line's colours and have no hole. MPAndroidChart
                    // takes the set's circle colours and draws a hole by default.
                    mPaint.setColor(set.getColor(i));
                    canvas.drawCircle(p[0], p[1], dp(4), mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    // Values also take the line's colours. MPAndroidChart uses the set's value
                    // text colour, which is black by default.
                    mPaint.setColor(set.getColor(i));
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    mPaint.setTypeface(set.getValueTypeface());
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(formatter.getFormattedValue(entry.getY()), p[0], p[1] - dp(6), mPaint);
                }
            }
        }
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        return valueToPixel(highlight.getX(), highlight.getY());
    }
}
