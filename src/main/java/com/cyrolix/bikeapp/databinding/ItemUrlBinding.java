/*
 * Holds the link text view of a URL item, found under a ConstraintLayout root by bind.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class ItemUrlBinding {
    public final ConstraintLayout rootView;
    public final TextView tvLink;

    public ItemUrlBinding(ConstraintLayout rootView, TextView tvLink) {
        this.rootView = rootView;
        this.tvLink = tvLink;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemUrlBinding bind(View rootView) {
        int id;
        missingId: {
            // Setting id before the lookup lets the throw below name tv_link. A null result breaks
            // out of the labelled block straight to that throw.
            id = R.id.tv_link;
            TextView tvLink = ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }
            // The root is cast only after tv_link is found, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view message.
            return new ItemUrlBinding((ConstraintLayout) rootView, tvLink);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
