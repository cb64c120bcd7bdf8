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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.mapboxsdk.maps.MapView;

/**
 * Holds the views of the explore screen. Every field is final and set once by the constructor,
 * which stores each argument exactly as given, null included.
 */
public final class FragmentExploreBinding {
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
    public final View viewMapDiscoveryHelper;

    /**
     * Arguments are matched by position only. Many share a type (ImageView, FloatingActionButton,
     * TextView), so swapping two of them still compiles but binds the wrong view to a field.
     */
    public FragmentExploreBinding(CoordinatorLayout rootView, ConstraintLayout activeChallenge, AppBarLayout layoutAppBar, ImageView avatar, ImageView becomeHeroIcon, ExtendedFloatingActionButton buttonPlanner, FloatingActionButton currentLocationButton, TextView debugZoomLevel, CoordinatorLayout fragmentCoordinator, TextView heroAdFirstRow, TextView heroAdSecondRow, ImageView ivAvatar, ImageView ivChallenge, ImageView ivCloseChallenge, ImageView ivPlusBadge, FloatingActionButton layerButton, ImageView logoNkp1, ImageView logoNkp2, LinearLayout logos, ConstraintLayout mapFloats, MapView mapView, ConstraintLayout plusAd, RelativeLayout progressOverlay, FloatingActionButton searchFab, FrameLayout searchFabBox, TextView title, Toolbar toolbar, FloatingActionButton tripsButton, TextView tvChallengeMessage, View viewMapDiscoveryHelper) {
        this.activeChallenge = activeChallenge;
        // The layoutAppBar argument is exposed under the field name appbar.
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
}
