/*
 * Holds typed references to the child views of one inflated layout, so callers reach them through
 * fields instead of repeated id lookups. The static bind method is the entry point. It looks up a
 * fixed sequence of view ids under the given root, in the order listed. If every view is found, it
 * passes them all to the constructor; at the first id with no view, it throws a
 * NullPointerException naming that id. The constructor only copies its arguments into public final
 * fields, so an instance never changes after it is built.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.mapboxsdk.maps.MapView;

import com.cyrolix.ucdublin.R;

/**
 * The fields reference views owned by the bound view tree. Replacing or re-inflating that tree
 * needs a new bind call, because the final fields keep pointing at the old views.
 */
public final class FragmentExploreBinding {
    /**
     * Each field is filled once in the constructor. appbar is the view found under the id
     * layout_app_bar. avatar and ivAvatar come from two distinct ids, avatar and ivAvatar.
     */
    public final ConstraintLayout activeChallenge;
    public final AppBarLayout appbar;
    public final ImageView avatar;
    public final ExtendedFloatingActionButton buttonPlanner;
    public final FloatingActionButton currentLocationButton;
    public final TextView debugZoomLevel;
    public final CoordinatorLayout fragmentCoordinator;
    public final ImageView ivAvatar;
    public final ImageView ivChallenge;
    public final ImageView ivCloseChallenge;
    public final ImageView ivPlusBadge;
    public final FloatingActionButton layerButton;
    public final ImageView logoNkp1;
    public final ImageView logoNkp2;
    public final LinearLayout logos;
    public final ConstraintLayout mapFloats;
    public final MapView mapView;
    public final ConstraintLayout plusAd;
    public final RelativeLayout progressOverlay;
    public final FloatingActionButton searchFab;
    public final FloatingActionButton tripsButton;
    public final TextView tvChallengeMessage;
    /**
     * Declared as plain View, so a view of any class under this id satisfies bind.
     */
    public final View viewMapDiscoveryHelper;

    /**
     * Stores the views bind found, with parameters in bind's lookup order after the root;
     * layoutAppBar is stored as appbar. It checks nothing, so a direct caller that passes null
     * gets a null field instead of the exception bind would raise.
     */
    public FragmentExploreBinding(CoordinatorLayout rootView, ConstraintLayout activeChallenge, AppBarLayout layoutAppBar, ImageView avatar, ImageView becomeHeroIcon, ExtendedFloatingActionButton buttonPlanner, FloatingActionButton currentLocationButton, TextView debugZoomLevel, CoordinatorLayout fragmentCoordinator, TextView heroAdFirstRow, TextView heroAdSecondRow, ImageView ivAvatar, ImageView ivChallenge, ImageView ivCloseChallenge, ImageView ivPlusBadge, FloatingActionButton layerButton, ImageView logoNkp1, ImageView logoNkp2, LinearLayout logos, ConstraintLayout mapFloats, MapView mapView, ConstraintLayout plusAd, RelativeLayout progressOverlay, FloatingActionButton searchFab, FrameLayout searchFabBox, TextView title, Toolbar toolbar, FloatingActionButton tripsButton, TextView tvChallengeMessage, View viewMapDiscoveryHelper) {
        this.activeChallenge = activeChallenge;
        this.appbar = layoutAppBar;
        this.avatar = avatar;
        this.buttonPlanner = buttonPlanner;
        this.currentLocationButton = currentLocationButton;
        this.debugZoomLevel = debugZoomLevel;
        this.fragmentCoordinator = fragmentCoordinator;
        this.ivAvatar = ivAvatar;
        this.ivChallenge = ivChallenge;
        this.ivCloseChallenge = ivCloseChallenge;
        this.ivPlusBadge = ivPlusBadge;
        this.layerButton = layerButton;
        this.logoNkp1 = logoNkp1;
        this.logoNkp2 = logoNkp2;
        this.logos = logos;
        this.mapFloats = mapFloats;
        this.mapView = mapView;
        this.plusAd = plusAd;
        this.progressOverlay = progressOverlay;
        this.searchFab = searchFab;
        this.tripsButton = tripsButton;
        this.tvChallengeMessage = tvChallengeMessage;
        this.viewMapDiscoveryHelper = viewMapDiscoveryHelper;
    }

    /**
     * Builds the binding only when every lookup under rootView succeeds. rootView must itself be a
     * CoordinatorLayout, since the final step casts it; a root of another class throws
     * ClassCastException after all lookups have passed. A missing view ends the search at once, so
     * only the first absent id is reported, even if several are missing.
     */
    public static FragmentExploreBinding bind(View rootView) {
        // Declared outside the labeled block so the throw after it can still read it. Each step
        // assigns the id before its lookup, so after a break it holds exactly the id that was not
        // found.
        int id;
        // A break from this block jumps straight to the throw at its end. Reaching the return
        // inside means every lookup found a view.
        missingId: {
            id = R.id.active_challenge;
            // findChildViewById returns a generic type that this assignment casts. A view that has
            // this id but is not a ConstraintLayout therefore throws ClassCastException here,
            // instead of taking the missing-view path.
            ConstraintLayout activeChallenge = ViewBindings.findChildViewById(rootView, id);
            if (activeChallenge == null) {
                break missingId;
            }
            id = R.id.layout_app_bar;
            AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppBar == null) {
                break missingId;
            }
            // Worked case: if no view has the id avatar, id already holds R.id.avatar when the
            // break runs. The remaining lookups are skipped, and the exception message ends with
            // that id's full resource name, of the form package:id/avatar.
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            // Every lookup in the chain is required, with none optional. Removing any of these ids
            // from the layout makes bind throw.
            id = R.id.become_hero_icon;
            ImageView becomeHeroIcon = ViewBindings.findChildViewById(rootView, id);
            if (becomeHeroIcon == null) {
                break missingId;
            }
            id = R.id.button_planner;
            ExtendedFloatingActionButton buttonPlanner = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlanner == null) {
                break missingId;
            }
            id = R.id.current_location_button;
            FloatingActionButton currentLocationButton = ViewBindings.findChildViewById(rootView, id);
            if (currentLocationButton == null) {
                break missingId;
            }
            id = R.id.debug_zoom_level;
            TextView debugZoomLevel = ViewBindings.findChildViewById(rootView, id);
            if (debugZoomLevel == null) {
                break missingId;
            }
            id = R.id.fragment_coordinator;
            CoordinatorLayout fragmentCoordinator = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCoordinator == null) {
                break missingId;
            }
            id = R.id.hero_ad_first_row;
            TextView heroAdFirstRow = ViewBindings.findChildViewById(rootView, id);
            if (heroAdFirstRow == null) {
                break missingId;
            }
            id = R.id.hero_ad_second_row;
            TextView heroAdSecondRow = ViewBindings.findChildViewById(rootView, id);
            if (heroAdSecondRow == null) {
                break missingId;
            }
            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.iv_challenge;
            ImageView ivChallenge = ViewBindings.findChildViewById(rootView, id);
            if (ivChallenge == null) {
                break missingId;
            }
            id = R.id.iv_close_challenge;
            ImageView ivCloseChallenge = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseChallenge == null) {
                break missingId;
            }
            id = R.id.iv_plus_badge;
            ImageView ivPlusBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivPlusBadge == null) {
                break missingId;
            }
            id = R.id.layer_button;
            FloatingActionButton layerButton = ViewBindings.findChildViewById(rootView, id);
            if (layerButton == null) {
                break missingId;
            }
            id = R.id.logo_nkp1;
            ImageView logoNkp1 = ViewBindings.findChildViewById(rootView, id);
            if (logoNkp1 == null) {
                break missingId;
            }
            id = R.id.logo_nkp2;
            ImageView logoNkp2 = ViewBindings.findChildViewById(rootView, id);
            if (logoNkp2 == null) {
                break missingId;
            }
            id = R.id.logos;
            LinearLayout logos = ViewBindings.findChildViewById(rootView, id);
            if (logos == null) {
                break missingId;
            }
            id = R.id.map_floats;
            ConstraintLayout mapFloats = ViewBindings.findChildViewById(rootView, id);
            if (mapFloats == null) {
                break missingId;
            }
            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = R.id.plus_ad;
            ConstraintLayout plusAd = ViewBindings.findChildViewById(rootView, id);
            if (plusAd == null) {
                break missingId;
            }
            id = R.id.progress_overlay;
            RelativeLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
            if (progressOverlay == null) {
                break missingId;
            }
            id = R.id.search_fab;
            FloatingActionButton searchFab = ViewBindings.findChildViewById(rootView, id);
            if (searchFab == null) {
                break missingId;
            }
            id = R.id.search_fab_box;
            FrameLayout searchFabBox = ViewBindings.findChildViewById(rootView, id);
            if (searchFabBox == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.trips_button;
            FloatingActionButton tripsButton = ViewBindings.findChildViewById(rootView, id);
            if (tripsButton == null) {
                break missingId;
            }
            id = R.id.tv_challenge_message;
            TextView tvChallengeMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvChallengeMessage == null) {
                break missingId;
            }
            id = R.id.view_map_discovery_helper;
            View viewMapDiscoveryHelper = ViewBindings.findChildViewById(rootView, id);
            if (viewMapDiscoveryHelper == null) {
                break missingId;
            }
            // Reached only when all lookups succeed. The root is cast for the constructor, and the
            // found views are passed in lookup order.
            return new FragmentExploreBinding((CoordinatorLayout) rootView, activeChallenge, layoutAppBar, avatar, becomeHeroIcon, buttonPlanner, currentLocationButton, debugZoomLevel, fragmentCoordinator, heroAdFirstRow, heroAdSecondRow, ivAvatar, ivChallenge, ivCloseChallenge, ivPlusBadge, layerButton, logoNkp1, logoNkp2, logos, mapFloats, mapView, plusAd, progressOverlay, searchFab, searchFabBox, title, toolbar, tripsButton, tvChallengeMessage, viewMapDiscoveryHelper);
        }
        // getResourceName turns the stored id into its full package:type/entry name, so the
        // message tells which id was absent. If the id has no resource name, that call throws
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
