package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrolix.ucdublin.R;

import okio.Okio__OkioKt;

public final class ItemSubcategoryPreviewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivSubcategoryLogo;

    public ItemSubcategoryPreviewBinding(ConstraintLayout rootView, ImageView ivSubcategoryLogo) {
        this.rootView = rootView;
        this.ivSubcategoryLogo = ivSubcategoryLogo;
    }

    /**
     * Requires an iv_subcategoryLogo child and a ConstraintLayout root. A missing child throws
     * NullPointerException naming the ID. The root is cast only after the child is found, so a
     * wrong root type throws ClassCastException.
     */
    public static ItemSubcategoryPreviewBinding bind(View view) {
        int i = R.id.iv_subcategoryLogo;
        ImageView imageView = (ImageView) Okio__OkioKt.findChildViewById(view, R.id.iv_subcategoryLogo);
        if (imageView != null) {
            return new ItemSubcategoryPreviewBinding((ConstraintLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
