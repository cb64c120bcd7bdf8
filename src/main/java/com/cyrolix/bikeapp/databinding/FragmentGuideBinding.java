/*
 * Gives typed access to views of the layout inflated from R.layout.fragment_guide. inflate
 * inflates it, optionally adds it to a parent, and passes the root to bind. bind looks up a fixed
 * list of ids in order, wraps the appbar view in an AppbarBinding, and builds the instance through
 * the constructor that sets classId to 0. The other four constructors store unrelated view or
 * binding classes in the same fields. That is why most fields are typed View or Object, and why
 * callers read classId before casting them.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import com.cyrolix.ucdublin.R;

/**
 * Five constructors reuse the same field names for unrelated views. classId records which
 * constructor built the instance, so a caller can tell which types the shared fields hold.
 */
public final class FragmentGuideBinding {
    /**
     * Set to 0 by the constructor bind uses, and to 1 and 2 by the next two. The fourth-declared
     * constructor sets 4 and the last one sets 3, so match on these values, not on declaration
     * order.
     */
    public final int classId;
    public final ViewGroup rootView;
    public final View feedLink;
    public final View friendsLink;
    public final View gamesLink;
    /**
     * Typed Object because the classId 4 constructor stores a RowMoreBinding here, while the
     * others store views.
     */
    public final Object mainLayout;
    public final View guideContents;
    public final View aboutButton;
    /**
     * Object for the same reason: classId 0 stores an AppbarBinding, while the others store an
     * ImageButton, an ImageView or a MaterialButton.
     */
    public final Object appbar;
    /**
     * The one field declared TextView, since every constructor passes a TextView here. It can be
     * used without a cast whatever classId is.
     */
    public final TextView bikeRecommendations;
    public final View plannerLink;
    public final View ttfLink;

    /**
     * Used by bind, with a CoordinatorLayout root. mainLayout holds the CoordinatorLayout found
     * under main_layout, and appbar holds a binding object rather than a view.
     */
    public FragmentGuideBinding(CoordinatorLayout rootView, Button aboutButton, AppbarBinding appbar, TextView bikeRecommendations, LinearLayout feedLink, LinearLayout friendsLink, LinearLayout gamesLink, LinearLayout guideContents, CoordinatorLayout mainLayout, LinearLayout plannerLink, LinearLayout ttfLink) {
        this.classId = 0;
        this.rootView = rootView;
        this.aboutButton = aboutButton;
        this.appbar = appbar;
        this.bikeRecommendations = bikeRecommendations;
        this.feedLink = feedLink;
        this.friendsLink = friendsLink;
        this.gamesLink = gamesLink;
        this.guideContents = guideContents;
        this.mainLayout = mainLayout;
        this.plannerLink = plannerLink;
        this.ttfLink = ttfLink;
    }

    public FragmentGuideBinding(ConstraintLayout rootView, LinearLayout feedLink, LinearLayout friendsLink, LinearLayout gamesLink, MaterialButton mainLayout, LinearLayout guideContents, MaterialButton aboutButton, ImageButton appbar, TextView bikeRecommendations, TextView plannerLink, ProgressBar ttfLink) {
        this.classId = 1;
        this.rootView = rootView;
        this.feedLink = feedLink;
        this.friendsLink = friendsLink;
        this.gamesLink = gamesLink;
        this.mainLayout = mainLayout;
        this.guideContents = guideContents;
        this.aboutButton = aboutButton;
        this.appbar = appbar;
        this.bikeRecommendations = bikeRecommendations;
        this.plannerLink = plannerLink;
        this.ttfLink = ttfLink;
    }

    public FragmentGuideBinding(ConstraintLayout rootView, MaterialButton mainLayout, Group aboutButton, ImageView appbar, ImageView feedLink, ConstraintLayout friendsLink, ProgressBar gamesLink, RecyclerView guideContents, SwitchCompat plannerLink, TextView bikeRecommendations, View ttfLink) {
        this.classId = 2;
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.aboutButton = aboutButton;
        this.appbar = appbar;
        this.feedLink = feedLink;
        this.friendsLink = friendsLink;
        this.gamesLink = gamesLink;
        this.guideContents = guideContents;
        this.plannerLink = plannerLink;
        this.bikeRecommendations = bikeRecommendations;
        this.ttfLink = ttfLink;
    }

    /**
     * The only constructor that stores a binding, a RowMoreBinding, in mainLayout. It sets classId
     * to 4 even though it is declared before the classId 3 constructor.
     */
    public FragmentGuideBinding(ConstraintLayout rootView, RowMoreBinding mainLayout, ImageView aboutButton, ImageView appbar, ProgressBar feedLink, Group friendsLink, TextView bikeRecommendations, TextView gamesLink, TextView guideContents, TextView plannerLink, TextView ttfLink) {
        this.classId = 4;
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.aboutButton = aboutButton;
        this.appbar = appbar;
        this.feedLink = feedLink;
        this.friendsLink = friendsLink;
        this.bikeRecommendations = bikeRecommendations;
        this.gamesLink = gamesLink;
        this.guideContents = guideContents;
        this.plannerLink = plannerLink;
        this.ttfLink = ttfLink;
    }

    public FragmentGuideBinding(ConstraintLayout rootView, MaterialButton mainLayout, MaterialButton aboutButton, MaterialButton appbar, MaterialButton feedLink, NumberPicker friendsLink, NumberPicker gamesLink, RecyclerView guideContents, MaterialButtonToggleGroup plannerLink, TextView bikeRecommendations, TextView ttfLink) {
        this.classId = 3;
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.aboutButton = aboutButton;
        this.appbar = appbar;
        this.feedLink = feedLink;
        this.friendsLink = friendsLink;
        this.gamesLink = gamesLink;
        this.guideContents = guideContents;
        this.plannerLink = plannerLink;
        this.bikeRecommendations = bikeRecommendations;
        this.ttfLink = ttfLink;
    }

    /**
     * The root is a CoordinatorLayout when classId is 0 and a ConstraintLayout for every other
     * classId.
     */
    public final ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching so the parent can supply layout params, then adds the root only
     * if asked. parent must be non-null when attachToParent is true. The add happens before bind,
     * so a throw from bind leaves the root already in the parent.
     */
    public static FragmentGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each id under rootView in order and stops at the first one missing, reporting it in
     * the exception. When all are found, it builds a classId 0 instance, which requires rootView
     * to be a CoordinatorLayout.
     */
    public static FragmentGuideBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.about_button;
            Button aboutButton = ViewBindings.findChildViewById(rootView, id);
            if (aboutButton == null) {
                break missingId;
            }
            id = R.id.appbar;
            // Fetched as a plain View because it is handed to AppbarBinding.bind rather than
            // stored. This null check is what turns a missing appbar into this method's exception.
            View appbarView = ViewBindings.findChildViewById(rootView, id);
            if (appbarView == null) {
                break missingId;
            }
            // id still holds R.id.appbar while this runs, but anything AppbarBinding.bind throws
            // leaves this method directly. It is not reported through the missing-id message.
            AppbarBinding appbar = AppbarBinding.bind(appbarView);
            id = R.id.bike_recommendations;
            TextView bikeRecommendations = ViewBindings.findChildViewById(rootView, id);
            if (bikeRecommendations == null) {
                break missingId;
            }
            id = R.id.feed_link;
            LinearLayout feedLink = ViewBindings.findChildViewById(rootView, id);
            if (feedLink == null) {
                break missingId;
            }
            id = R.id.friends_link;
            LinearLayout friendsLink = ViewBindings.findChildViewById(rootView, id);
            if (friendsLink == null) {
                break missingId;
            }
            id = R.id.games_link;
            LinearLayout gamesLink = ViewBindings.findChildViewById(rootView, id);
            if (gamesLink == null) {
                break missingId;
            }
            id = R.id.guide_contents;
            LinearLayout guideContents = ViewBindings.findChildViewById(rootView, id);
            if (guideContents == null) {
                break missingId;
            }
            id = R.id.main_layout;
            CoordinatorLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.planner_link;
            LinearLayout plannerLink = ViewBindings.findChildViewById(rootView, id);
            if (plannerLink == null) {
                break missingId;
            }
            id = R.id.ttf_link;
            LinearLayout ttfLink = ViewBindings.findChildViewById(rootView, id);
            if (ttfLink == null) {
                break missingId;
            }
            // The cast to CoordinatorLayout means bound instances always have classId 0. A root of
            // another class throws ClassCastException here.
            return new FragmentGuideBinding((CoordinatorLayout) rootView, aboutButton, appbar, bikeRecommendations, feedLink, friendsLink, gamesLink, guideContents, mainLayout, plannerLink, ttfLink);
        }
        // Names the first absent id by its full resource name. getResourceName throws
        // Resources.NotFoundException if the id has none.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
