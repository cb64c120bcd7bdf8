package com.cyrolix.bikeapp.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyrolix.bikeapp.ui.games.BadgeRecycler;

/**
 * Typed references to the views of the public profile. avatarLayout is a nested binding, so the
 * avatar's own views are reached through it rather than through fields here.
 */
public final class ViewPublicProfileBinding {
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
     * Keeps only the arguments that have a matching field. The follow-button and
     * followers/following arguments are never read, so passing null for them changes nothing.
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
}
