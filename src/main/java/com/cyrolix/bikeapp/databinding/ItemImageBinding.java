/*
 * Binds the views of two-child layouts into one class. inflate builds item_image with a delete
 * icon and image (classId 0). bind reads a separator layout with a top Space and a title TextView
 * (classId 2). Constructors for classIds 1 and 3 exist for other layouts. Each factory throws
 * NullPointerException naming the first missing view.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

/**
 * Shared by several layouts; classId names the constructor used, and the shared fields must be
 * cast to the types that constructor took.
 */
public final class ItemImageBinding {
    public final int classId;
    /**
     * Holds an ImageView, a LinearLayout, a Space or an AppCompatImageButton depending on classId,
     * so it must be cast to match.
     */
    public final View ivDelete;
    /**
     * Holds an AppCompatImageView, a ConstraintLayout, the separator TextView or a RecyclerView
     * depending on classId.
     */
    public final View ivImage;
    public final ViewGroup rootView;

    public ItemImageBinding(ConstraintLayout rootView, ImageView ivDelete, AppCompatImageView ivImage) {
        this.classId = 0;
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivImage = ivImage;
    }

    public ItemImageBinding(ConstraintLayout rootView, LinearLayout ivDelete, ConstraintLayout ivImage) {
        this.classId = 1;
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivImage = ivImage;
    }

    public ItemImageBinding(ConstraintLayout rootView, Space ivDelete, TextView ivImage) {
        this.classId = 2;
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivImage = ivImage;
    }

    public ItemImageBinding(LinearLayout rootView, AppCompatImageButton ivDelete, RecyclerView ivImage) {
        this.classId = 3;
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivImage = ivImage;
    }

    /**
     * Looks up separator_margin_top first, then separator_title, and passes them to the classId 2
     * constructor. A root that is not a ConstraintLayout throws ClassCastException at the cast.
     */
    public static ItemImageBinding bind(View rootView) {
        int id = R.id.separator_margin_top;
        Space space = (Space) ViewBindings.findChildViewById(rootView, R.id.separator_margin_top);
        if (space != null) {
            id = R.id.separator_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.separator_title);
            if (textView != null) {
                return new ItemImageBinding((ConstraintLayout) rootView, space, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates item_image without attaching, so the parent only provides layout params. The view
     * is added manually when attachToParent is true, which needs a non-null parent. The result is
     * a classId 0 instance.
     */
    public static ItemImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.item_image, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        // id is set before each lookup, so the exception names the first child not found.
        int id = R.id.iv_delete;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_delete);
        if (imageView != null) {
            id = R.id.iv_image;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_image);
            if (appCompatImageView != null) {
                return new ItemImageBinding((ConstraintLayout) inflate, imageView, appCompatImageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public final ViewGroup getRoot() {
        return this.rootView;
    }
}
