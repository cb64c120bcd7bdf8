// Stand-in for MPAndroidChart (com.github.mikephil.charting): turns a value or an axis position
// into the text that is drawn.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return new DecimalFormat("0.#").format(value);
    }
}
