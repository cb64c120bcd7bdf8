package com.cyrolix.bikeapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ZoomControls;

/**
 * The map's zoom in and zoom out buttons, one above the other.
 */
public class ZoomControlsSquare extends ZoomControls {
    public ZoomControlsSquare(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 1 is VERTICAL: zoom in sits above zoom out.
        setOrientation(1);
    }
}
