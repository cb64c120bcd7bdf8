// Stand-in for MPAndroidChart (com.github.mikephil.charting): what a chart draws at the value
// the user tapped.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /** Where the marker's top left corner lies relative to the tapped point, in pixels. */
    MPPointF getOffset();

    /** Called before each draw with the tapped entry, so that the marker shows it. */
    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
