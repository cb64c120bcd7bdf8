package com.cyrolix.bikeapp.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root and the single image of a full-width image item.
 */
public final class ItemImageFullWidthBinding {
    public final AppCompatImageView ivImage;
    public final ConstraintLayout rootView;

    public ItemImageFullWidthBinding(ConstraintLayout rootView, AppCompatImageView ivImage) {
        this.rootView = rootView;
        this.ivImage = ivImage;
    }
}
