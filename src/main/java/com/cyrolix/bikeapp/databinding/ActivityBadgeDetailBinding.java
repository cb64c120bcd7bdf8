/*
 * Wraps the badge detail layout, whose FrameLayout root has no child views bound. inflate creates
 * the layout without a parent, and bind casts the given root, which throws ClassCastException for
 * any other view type.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrolix.ucdublin.R;

public final class ActivityBadgeDetailBinding {
    public final FrameLayout rootView;

    public ActivityBadgeDetailBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBadgeDetailBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_badge_detail, null, false));
    }

    public static ActivityBadgeDetailBinding bind(View rootView) {
        return new ActivityBadgeDetailBinding((FrameLayout) rootView);
    }
}
