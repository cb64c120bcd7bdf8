/*
 * Binds the item_image_full_width layout, a ConstraintLayout root with a single
 * AppCompatImageView. inflate creates the view and then delegates to bind, so both paths check for
 * the image the same way and throw NullPointerException when it is missing.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class ItemImageFullWidthBinding {
    public final AppCompatImageView ivImage;
    public final ConstraintLayout rootView;

    public ItemImageFullWidthBinding(ConstraintLayout rootView, AppCompatImageView ivImage) {
        this.rootView = rootView;
        this.ivImage = ivImage;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToParent false and then adds the view manually, so a true flag requires
     * a non-null parent.
     */
    public static ItemImageFullWidthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_image_full_width, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemImageFullWidthBinding bind(View rootView) {
        int id;
        // A break from the labeled block skips the return and reaches the throw, with id still
        // naming the view that failed.
        missingId: {
            id = R.id.iv_image;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }
            return new ItemImageFullWidthBinding((ConstraintLayout) rootView, ivImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
