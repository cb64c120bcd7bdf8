/*
 * Binds the public profile layout, whose root is a LinearLayout. inflate creates the view tree and
 * delegates to bind, which looks up twenty-six required children in a fixed order and passes them
 * to the constructor. The avatar area is not kept as a plain view: the view found for it is
 * wrapped in a nested ItemAddImageBinding, which becomes avatarLayout. The first absent ID stops
 * the lookups and is named in the thrown exception. After construction the object only holds
 * references, and getRoot returns the bound view.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.cyrolix.bikeapp.ui.games.BadgeRecycler;
import com.cyrolix.ucdublin.R;

public final class ViewPublicProfileBinding {
    /**
     * A nested binding rather than a view, created inside bind from the view with ID
     * avatar_layout.
     */
    public final ItemAddImageBinding avatarLayout;
    public final LinearLayout badgesContent;
    public final BadgeRecycler badgesRecycler;
    public final TextView distanceUnit;
    public final TextView distanceValue;
    public final TextView editProfileButton;
    public final Space editProfileButtonSpace;
    public final AppCompatImageView feedErrorIcon;
    public final LinearLayout feedErrorLayout;
    public final TextView feedErrorText;
    public final LinearLayout followersBox;
    public final LinearLayout headerActivity;
    public final ImageView heroRibbon;
    public final TextView motto;
    public final TextView nickname;
    public final LinearLayout regionBox;
    public final TextView regionName;
    public final TextView ridesUnit;
    public final TextView ridesValue;
    public final LinearLayout rootView;

    /**
     * Stores twenty of the twenty-seven arguments. The follow-user button with its image and text,
     * and the followers and following buttons and their values, are passed in but not kept; they
     * can only be reached by looking them up again from rootView. Values are stored as given, with
     * no null checks.
     */
    public ViewPublicProfileBinding(LinearLayout rootView, ItemAddImageBinding avatarLayout, LinearLayout badgesContent, BadgeRecycler badgesRecycler, TextView distanceUnit, TextView distanceValue, TextView editProfileButton, Space editProfileButtonSpace, AppCompatImageView feedErrorIcon, LinearLayout feedErrorLayout, TextView feedErrorText, LinearLayout followUserButton, AppCompatImageView followUserButtonImage, TextView followUserButtonText, LinearLayout followersBox, LinearLayout followersButton, TextView followersValue, LinearLayout followingButton, TextView followingValue, LinearLayout headerActivity, ImageView heroRibbon, TextView motto, TextView nickname, LinearLayout regionBox, TextView regionName, TextView ridesUnit, TextView ridesValue) {
        this.rootView = rootView;
        this.avatarLayout = avatarLayout;
        this.badgesContent = badgesContent;
        this.badgesRecycler = badgesRecycler;
        this.distanceUnit = distanceUnit;
        this.distanceValue = distanceValue;
        this.editProfileButton = editProfileButton;
        this.editProfileButtonSpace = editProfileButtonSpace;
        this.feedErrorIcon = feedErrorIcon;
        this.feedErrorLayout = feedErrorLayout;
        this.feedErrorText = feedErrorText;
        this.followersBox = followersBox;
        this.headerActivity = headerActivity;
        this.heroRibbon = heroRibbon;
        this.motto = motto;
        this.nickname = nickname;
        this.regionBox = regionBox;
        this.regionName = regionName;
        this.ridesUnit = ridesUnit;
        this.ridesValue = ridesValue;
    }

    /**
     * Returns the view that was passed to bind.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout params, then adds the view
     * by hand when attachToParent is true; that path needs a non-null parent. The view is added
     * before bind runs, so a missing child throws after the view is already in the parent.
     */
    public static ViewPublicProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_public_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id first and breaks out of missingId on null, so the throw after the block
     * names the first missing ID in this order. Example: if every view up to feed_error_text
     * exists but follow_user_button does not, id equals R.id.follow_user_button and none of the
     * later lookups run.
     */
    public static ViewPublicProfileBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.avatar_layout;
            View avatarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (avatarLayoutView == null) {
                break missingId;
            }
            // The nested binding is created at once, before badges_content is checked, so anything
            // ItemAddImageBinding.bind throws surfaces here ahead of later missing-view checks.
            ItemAddImageBinding avatarLayout = ItemAddImageBinding.bind(avatarLayoutView);
            id = R.id.badges_content;
            LinearLayout badgesContent = ViewBindings.findChildViewById(rootView, id);
            if (badgesContent == null) {
                break missingId;
            }
            id = R.id.badges_recycler;
            // The target type comes from the assignment, so a view with this ID but another type
            // throws ClassCastException instead of being reported as missing.
            BadgeRecycler badgesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (badgesRecycler == null) {
                break missingId;
            }
            id = R.id.distance_unit;
            TextView distanceUnit = ViewBindings.findChildViewById(rootView, id);
            if (distanceUnit == null) {
                break missingId;
            }
            id = R.id.distance_value;
            TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
            if (distanceValue == null) {
                break missingId;
            }
            id = R.id.edit_profile_button;
            TextView editProfileButton = ViewBindings.findChildViewById(rootView, id);
            if (editProfileButton == null) {
                break missingId;
            }
            id = R.id.edit_profile_button_space;
            Space editProfileButtonSpace = ViewBindings.findChildViewById(rootView, id);
            if (editProfileButtonSpace == null) {
                break missingId;
            }
            id = R.id.feed_error_icon;
            AppCompatImageView feedErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (feedErrorIcon == null) {
                break missingId;
            }
            id = R.id.feed_error_layout;
            LinearLayout feedErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (feedErrorLayout == null) {
                break missingId;
            }
            id = R.id.feed_error_text;
            TextView feedErrorText = ViewBindings.findChildViewById(rootView, id);
            if (feedErrorText == null) {
                break missingId;
            }
            id = R.id.follow_user_button;
            LinearLayout followUserButton = ViewBindings.findChildViewById(rootView, id);
            if (followUserButton == null) {
                break missingId;
            }
            id = R.id.follow_user_button_image;
            AppCompatImageView followUserButtonImage = ViewBindings.findChildViewById(rootView, id);
            if (followUserButtonImage == null) {
                break missingId;
            }
            id = R.id.follow_user_button_text;
            TextView followUserButtonText = ViewBindings.findChildViewById(rootView, id);
            if (followUserButtonText == null) {
                break missingId;
            }
            id = R.id.followers_box;
            LinearLayout followersBox = ViewBindings.findChildViewById(rootView, id);
            if (followersBox == null) {
                break missingId;
            }
            id = R.id.followers_button;
            LinearLayout followersButton = ViewBindings.findChildViewById(rootView, id);
            if (followersButton == null) {
                break missingId;
            }
            id = R.id.followers_value;
            TextView followersValue = ViewBindings.findChildViewById(rootView, id);
            if (followersValue == null) {
                break missingId;
            }
            id = R.id.following_button;
            LinearLayout followingButton = ViewBindings.findChildViewById(rootView, id);
            if (followingButton == null) {
                break missingId;
            }
            id = R.id.following_value;
            TextView followingValue = ViewBindings.findChildViewById(rootView, id);
            if (followingValue == null) {
                break missingId;
            }
            id = R.id.header_activity;
            LinearLayout headerActivity = ViewBindings.findChildViewById(rootView, id);
            if (headerActivity == null) {
                break missingId;
            }
            id = R.id.hero_ribbon;
            ImageView heroRibbon = ViewBindings.findChildViewById(rootView, id);
            if (heroRibbon == null) {
                break missingId;
            }
            id = R.id.motto;
            TextView motto = ViewBindings.findChildViewById(rootView, id);
            if (motto == null) {
                break missingId;
            }
            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }
            id = R.id.region_box;
            LinearLayout regionBox = ViewBindings.findChildViewById(rootView, id);
            if (regionBox == null) {
                break missingId;
            }
            id = R.id.region_name;
            TextView regionName = ViewBindings.findChildViewById(rootView, id);
            if (regionName == null) {
                break missingId;
            }
            id = R.id.rides_unit;
            TextView ridesUnit = ViewBindings.findChildViewById(rootView, id);
            if (ridesUnit == null) {
                break missingId;
            }
            id = R.id.rides_value;
            TextView ridesValue = ViewBindings.findChildViewById(rootView, id);
            if (ridesValue == null) {
                break missingId;
            }
            // The root cast requires a LinearLayout; any other root type throws
            // ClassCastException, but only after all twenty-six lookups have succeeded.
            return new ViewPublicProfileBinding((LinearLayout) rootView, avatarLayout, badgesContent, badgesRecycler, distanceUnit, distanceValue, editProfileButton, editProfileButtonSpace, feedErrorIcon, feedErrorLayout, feedErrorText, followUserButton, followUserButtonImage, followUserButtonText, followersBox, followersButton, followersValue, followingButton, followingValue, headerActivity, heroRibbon, motto, nickname, regionBox, regionName, ridesUnit, ridesValue);
        }
        // Reached only by a break, so id holds the first ID whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
