/*
 * Binds the single logo image of a subcategory preview, either from an existing root via bind or
 * from a freshly inflated layout via inflate.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class ItemSubcategoryPreviewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivSubcategoryLogo;

    public ItemSubcategoryPreviewBinding(ConstraintLayout rootView, ImageView ivSubcategoryLogo) {
        this.rootView = rootView;
        this.ivSubcategoryLogo = ivSubcategoryLogo;
    }

    public static ItemSubcategoryPreviewBinding bind(View view) {
        // Throws a NullPointerException naming iv_subcategoryLogo when that child is absent. The
        // root is cast to ConstraintLayout only after the child is found.
        int i = R.id.iv_subcategoryLogo;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_subcategoryLogo);
        if (imageView != null) {
            return new ItemSubcategoryPreviewBinding((ConstraintLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemSubcategoryPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the new root itself, which bind needs. The parent
        // only supplies layout parameters, and the view is added by hand below when requested.
        View root = inflater.inflate(R.layout.item_subcategory_preview, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the view stays attached to
            // the parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
