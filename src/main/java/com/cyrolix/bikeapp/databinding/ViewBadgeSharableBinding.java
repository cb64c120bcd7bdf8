/*
 * Typed holder for a badge sharing view: an avatar ImageView, a nested RowMoreBinding for the
 * badge row and a badge name TextView under a LinearLayout root. Unlike the item bindings there is
 * no inflate method, so a holder is made either by bind on a view inflated elsewhere or by the
 * constructor directly.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class ViewBadgeSharableBinding {
    public final LinearLayout rootView;
    public final ImageView avatar;
    public final RowMoreBinding badgeLayout;
    public final TextView badgeName;

    public ViewBadgeSharableBinding(LinearLayout rootView, ImageView avatar, RowMoreBinding badgeLayout, TextView badgeName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.badgeLayout = badgeLayout;
        this.badgeName = badgeName;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static ViewBadgeSharableBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.badge_layout;
            View badgeLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (badgeLayoutView == null) {
                break missingId;
            }
            // The nested binding is built right after its container is found and before badge_name
            // is looked up, so failures surface in that order.
            RowMoreBinding badgeLayout = RowMoreBinding.bind(badgeLayoutView);
            id = R.id.badge_name;
            TextView badgeName = ViewBindings.findChildViewById(rootView, id);
            if (badgeName == null) {
                break missingId;
            }
            // The root is cast to LinearLayout unchecked; bind expects that root type.
            return new ViewBadgeSharableBinding((LinearLayout) rootView, avatar, badgeLayout, badgeName);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
