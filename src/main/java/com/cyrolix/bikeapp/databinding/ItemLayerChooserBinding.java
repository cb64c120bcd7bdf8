/*
 * Binds a layer-chooser row: a ConstraintLayout root holding an icon and a title. bind finds both
 * children and passes the root twice, once as rootView and once as mainLayout, along with classId
 * 1. The constructor and getRoot treat every classId the same.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLayerChooserBinding {
    /**
     * bind always passes 1; the fields and getRoot ignore its value.
     */
    public final int classId;
    public final ImageView ivIcon;
    /**
     * When built by bind this is the same object as rootView, not a separate child layout.
     */
    public final ConstraintLayout mainLayout;
    public final ConstraintLayout rootView;
    public final TextView tvTitle;

    /**
     * id starts at iv_icon and changes to tv_title only after that lookup fails, so the exception
     * names whichever child is missing. A root that is not a ConstraintLayout throws
     * ClassCastException.
     */
    public static ItemLayerChooserBinding bind(View rootView) {
        int id = R.id.iv_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
        if (imageView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
            if (textView != null) {
                return new ItemLayerChooserBinding(constraintLayout, imageView, constraintLayout, textView, 1);
            }
            id = R.id.tv_title;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public final ConstraintLayout getRoot() {
        switch (this.classId) {
            default:
                return this.rootView;
        }
    }

    /**
     * Both branches assign the same four fields from the same arguments, so any new final field
     * must be set on both paths.
     */
    public ItemLayerChooserBinding(ConstraintLayout rootView, ImageView ivIcon, ConstraintLayout mainLayout, TextView tvTitle, int classId) {
        this.classId = classId;
        if (classId != 1) {
            this.rootView = rootView;
            this.ivIcon = ivIcon;
            this.mainLayout = mainLayout;
            this.tvTitle = tvTitle;
            return;
        }
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.mainLayout = mainLayout;
        this.tvTitle = tvTitle;
    }
}
