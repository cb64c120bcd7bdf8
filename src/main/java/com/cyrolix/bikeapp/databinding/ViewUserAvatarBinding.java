/*
 * Holds the views of the user avatar layout: an avatar ImageView, a FrameLayout for the avatar
 * button and two Space views, under a LinearLayout root. It offers only bind, which wraps an
 * already inflated view; each of the four lookups must succeed or bind throws.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class ViewUserAvatarBinding {
    public final LinearLayout rootView;
    public final ImageView avatar;
    public final FrameLayout avatarButton;
    /**
     * The two Space fields are bound like any other view, so both spacers must carry their ids in
     * the layout even though a Space draws nothing.
     */
    public final Space spaceLeft;
    public final Space spaceRight;

    public ViewUserAvatarBinding(LinearLayout rootView, ImageView avatar, FrameLayout avatarButton, Space spaceLeft, Space spaceRight) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarButton = avatarButton;
        this.spaceLeft = spaceLeft;
        this.spaceRight = spaceRight;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static ViewUserAvatarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.avatar_button;
            FrameLayout avatarButton = ViewBindings.findChildViewById(rootView, id);
            if (avatarButton == null) {
                break missingId;
            }
            id = R.id.space_left;
            Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
            if (spaceLeft == null) {
                break missingId;
            }
            id = R.id.space_right;
            Space spaceRight = ViewBindings.findChildViewById(rootView, id);
            if (spaceRight == null) {
                break missingId;
            }
            // Only reached when all four views were found; rootView is cast to LinearLayout
            // without a check.
            return new ViewUserAvatarBinding((LinearLayout) rootView, avatar, avatarButton, spaceLeft, spaceRight);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
