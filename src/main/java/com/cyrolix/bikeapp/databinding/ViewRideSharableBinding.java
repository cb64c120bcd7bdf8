package com.cyrolix.bikeapp.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Keeps only the root, ivImage and sponsorPopup.
 */
public final class ViewRideSharableBinding {
    public final ImageView ivImage;
    public final ConstraintLayout sponsorPopup;
    public final ConstraintLayout rootView;

    /**
     * The guideline, gradient, logo and text arguments are never read, so passing null for them
     * changes nothing.
     */
    public ViewRideSharableBinding(ConstraintLayout rootView, Guideline guidelineCenter, ImageView ivGradientBottom, ImageView ivGradientLogo, ImageView ivImage, ImageView ivLogo, ImageView sponsorLogo, ConstraintLayout sponsorPopup, TextView tvDistanceUnit, TextView tvDistanceValue, TextView tvDurationValue) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.sponsorPopup = sponsorPopup;
    }
}
