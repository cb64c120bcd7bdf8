/*
 * Binds the challenge detail layout, rooted at a CoordinatorLayout, to fourteen typed view fields:
 * text views, three image views, a BadgeProgressView, a toolbar and two LinearLayout groups.
 * inflate turns the layout resource into a view tree and passes its root to bind. bind looks up
 * each child by id in the same order as the fields, stops at the first one absent and throws
 * naming it, and otherwise builds the instance.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.cyrolix.bikeapp.ui.user.badges.BadgeProgressView;
import com.cyrolix.ucdublin.R;

public final class FragmentChallengeDetailBinding {
    /**
     * bind casts its argument to CoordinatorLayout, so the layout's top element must be one.
     */
    public final CoordinatorLayout rootView;
    public final TextView challengeDays;
    public final LinearLayout challengeFriends;
    public final TextView challengeInfo;
    public final TextView challengeMaxValue;
    public final AppCompatImageView challengePriceLogo;
    public final BadgeProgressView challengeProgressBar;
    public final TextView challengeYourValue;
    public final AppCompatImageView disciplineLogo;
    public final LinearLayout groupSponsoredBy;
    public final TextView priceName;
    public final TextView sponsorLabel;
    public final AppCompatImageView sponsorLogo;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    /**
     * Assigns each argument without checks; bind is the route that ensures none is null.
     */
    public FragmentChallengeDetailBinding(CoordinatorLayout rootView, TextView challengeDays, LinearLayout challengeFriends, TextView challengeInfo, TextView challengeMaxValue, AppCompatImageView challengePriceLogo, BadgeProgressView challengeProgressBar, TextView challengeYourValue, AppCompatImageView disciplineLogo, LinearLayout groupSponsoredBy, TextView priceName, TextView sponsorLabel, AppCompatImageView sponsorLogo, Toolbar toolbar, TextView toolbarTitle) {
        this.rootView = rootView;
        this.challengeDays = challengeDays;
        this.challengeFriends = challengeFriends;
        this.challengeInfo = challengeInfo;
        this.challengeMaxValue = challengeMaxValue;
        this.challengePriceLogo = challengePriceLogo;
        this.challengeProgressBar = challengeProgressBar;
        this.challengeYourValue = challengeYourValue;
        this.disciplineLogo = disciplineLogo;
        this.groupSponsoredBy = groupSponsoredBy;
        this.priceName = priceName;
        this.sponsorLabel = sponsorLabel;
        this.sponsorLogo = sponsorLogo;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static FragmentChallengeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_challenge_detail, parent, false);
        // When attachToParent is true the root is added to parent here, after inflating with
        // attachToRoot false, so inflate still returns the layout's own root; a null parent then
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static FragmentChallengeDetailBinding bind(View rootView) {
        int id;
        // Every null lookup breaks out of this block to the throw below, with id still set to the
        // id that failed.
        missingId: {
            id = R.id.challenge_days;
            TextView challengeDays = ViewBindings.findChildViewById(rootView, id);
            if (challengeDays == null) {
                break missingId;
            }
            id = R.id.challenge_friends;
            LinearLayout challengeFriends = ViewBindings.findChildViewById(rootView, id);
            if (challengeFriends == null) {
                break missingId;
            }
            id = R.id.challenge_info;
            TextView challengeInfo = ViewBindings.findChildViewById(rootView, id);
            if (challengeInfo == null) {
                break missingId;
            }
            id = R.id.challenge_max_value;
            TextView challengeMaxValue = ViewBindings.findChildViewById(rootView, id);
            if (challengeMaxValue == null) {
                break missingId;
            }
            id = R.id.challenge_price_logo;
            AppCompatImageView challengePriceLogo = ViewBindings.findChildViewById(rootView, id);
            if (challengePriceLogo == null) {
                break missingId;
            }
            id = R.id.challenge_progress_bar;
            // findChildViewById returns its result cast to the declared type, so a
            // challenge_progress_bar that is not a BadgeProgressView throws ClassCastException
            // here rather than the missing-view error.
            BadgeProgressView challengeProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (challengeProgressBar == null) {
                break missingId;
            }
            id = R.id.challenge_your_value;
            TextView challengeYourValue = ViewBindings.findChildViewById(rootView, id);
            if (challengeYourValue == null) {
                break missingId;
            }
            id = R.id.discipline_logo;
            AppCompatImageView disciplineLogo = ViewBindings.findChildViewById(rootView, id);
            if (disciplineLogo == null) {
                break missingId;
            }
            id = R.id.group_sponsored_by;
            LinearLayout groupSponsoredBy = ViewBindings.findChildViewById(rootView, id);
            if (groupSponsoredBy == null) {
                break missingId;
            }
            id = R.id.price_name;
            TextView priceName = ViewBindings.findChildViewById(rootView, id);
            if (priceName == null) {
                break missingId;
            }
            id = R.id.sponsor_label;
            TextView sponsorLabel = ViewBindings.findChildViewById(rootView, id);
            if (sponsorLabel == null) {
                break missingId;
            }
            id = R.id.sponsor_logo;
            AppCompatImageView sponsorLogo = ViewBindings.findChildViewById(rootView, id);
            if (sponsorLogo == null) {
                break missingId;
            }
            id = R.id.toolbar;
            // This is the AppCompat Toolbar class, so the element under this id must be that type
            // and not the platform Toolbar, or the assignment throws ClassCastException.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }
            // Reached only when all fourteen lookups succeed; the root cast follows them, so a
            // wrong root type shows up last.
            return new FragmentChallengeDetailBinding((CoordinatorLayout) rootView, challengeDays, challengeFriends, challengeInfo, challengeMaxValue, challengePriceLogo, challengeProgressBar, challengeYourValue, disciplineLogo, groupSponsoredBy, priceName, sponsorLabel, sponsorLogo, toolbar, toolbarTitle);
        }
        // The message uses the full resource name of the failing id, for example one ending in
        // id/challenge_days when that lookup was the first to fail.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
