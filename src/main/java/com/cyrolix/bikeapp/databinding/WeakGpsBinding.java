package com.cyrolix.bikeapp.databinding;

import android.widget.LinearLayout;

/**
 * Binding whose only reference is its LinearLayout root.
 */
public final class WeakGpsBinding {
    public final LinearLayout rootView;

    public WeakGpsBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }
}
