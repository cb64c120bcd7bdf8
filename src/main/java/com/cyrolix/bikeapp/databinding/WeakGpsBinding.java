/*
 * Wraps a layout whose LinearLayout root is its only bound view; no children are looked up.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.cyrolix.ucdublin.R;

public final class WeakGpsBinding {
    public final LinearLayout rootView;

    public WeakGpsBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only casts the given view, so a root of another type throws ClassCastException; no IDs are
     * checked.
     */
    public static WeakGpsBinding bind(View rootView) {
        return new WeakGpsBinding((LinearLayout) rootView);
    }
}
