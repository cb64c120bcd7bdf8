package com.cyrolix.bikeapp.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Pairs a ConstraintLayout root with its single link TextView. No lookups happen here.
 */
public final class ItemUrlBinding {
    public final ConstraintLayout rootView;
    public final TextView tvLink;

    public ItemUrlBinding(ConstraintLayout rootView, TextView tvLink) {
        this.rootView = rootView;
        this.tvLink = tvLink;
    }
}
