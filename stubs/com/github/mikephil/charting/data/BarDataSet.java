// Stand-in for MPAndroidChart (com.github.mikephil.charting): entries drawn as bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float barBorderWidth = 0f;
    private int barBorderColor = 0xFF000000;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    /** In dp; 0 draws no border. */
    public void setBarBorderWidth(float width) {
        barBorderWidth = width;
    }

    @Override
    public int getBarBorderColor() {
        return barBorderColor;
    }

    public void setBarBorderColor(int color) {
        barBorderColor = color;
    }

    @Override
    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    /** Alpha (0-255) of the dark layer drawn over a tapped bar. */
    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }
}
