package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.cyrolix.bikeapp.ui.sponsor.SponsorButton;

/**
 * Binding whose root is a FrameLayout. mainLayout is a separate FrameLayout field, and nothing
 * here ties it to rootView.
 */
public final class FragmentRoutePlannerBinding {
    public final FrameLayout rootView;

    /**
     * Parameters after rootView are in alphabetical order, so an added view changes the position
     * of every later argument. No argument is checked for null.
     */
    public FragmentRoutePlannerBinding(FrameLayout rootView, TextView aboutPlannerLabel, Barrier barrierToolsPanel, LinearLayout bikeSharingBox, MaterialButton buttonRoute, ImageButton buttonSaved, MaterialButton buttonTrip, ImageButton buttonUp, ChipGroup chipGroup, TextView chipHint, TextView distanceLabel, ConstraintLayout distanceLayout, SeekBar distanceSlider, TextView distanceValue, ConstraintLayout fixedDestination, ImageView ivAddWaypoint, ImageView ivBikeType, ImageView ivDestinationPlaceIcon, ImageView ivExchangeDestinations, ImageView ivMapSelection, FrameLayout mainLayout, ItemRankedUserBinding ownBikeBox, LinearLayout ownSharedBox, TabLayout ownSharingTabs, ConstraintLayout placesLayout, Space placesSpace, ConstraintLayout plannerOptionsLayout, ViewFeedBinding plannerToggles, TextView poiSectionLabel, RecyclerView recyclerWaypoints, ScrollView scrollView, MaterialButton searchButton, SponsorButton searchSponsorButton, View separatorAbout, View separatorDistance, View separatorPoi, View separatorToolsPanel, TextView toggleSectionLabel, FrameLayout tripLocations, TextView tvBikeType, TextView tvBikeTypeDescription, TextView tvDestinationTitle, MaterialButtonToggleGroup typeToggle, ConstraintLayout wideBikeBox) {
        this.rootView = rootView;
        this.aboutPlannerLabel = aboutPlannerLabel;
        this.bikeSharingBox = bikeSharingBox;
        this.buttonRoute = buttonRoute;
        this.buttonSaved = buttonSaved;
        this.buttonTrip = buttonTrip;
        this.buttonUp = buttonUp;
        this.chipGroup = chipGroup;
        this.chipHint = chipHint;
        this.distanceLabel = distanceLabel;
        this.distanceLayout = distanceLayout;
        this.distanceSlider = distanceSlider;
        this.distanceValue = distanceValue;
        this.fixedDestination = fixedDestination;
        this.ivAddWaypoint = ivAddWaypoint;
        this.ivExchangeDestinations = ivExchangeDestinations;
        this.ivMapSelection = ivMapSelection;
        this.mainLayout = mainLayout;
        this.ownBikeBox = ownBikeBox;
        this.ownSharedBox = ownSharedBox;
        this.ownSharingTabs = ownSharingTabs;
        this.placesLayout = placesLayout;
        this.plannerToggles = plannerToggles;
        this.poiSectionLabel = poiSectionLabel;
        this.recyclerWaypoints = recyclerWaypoints;
        this.searchButton = searchButton;
        this.searchSponsorButton = searchSponsorButton;
        this.separatorAbout = separatorAbout;
        this.separatorDistance = separatorDistance;
        this.separatorPoi = separatorPoi;
        this.separatorToolsPanel = separatorToolsPanel;
        this.toggleSectionLabel = toggleSectionLabel;
        this.tripLocations = tripLocations;
        this.tvDestinationTitle = tvDestinationTitle;
        this.typeToggle = typeToggle;
        this.wideBikeBox = wideBikeBox;
    }

    /**
     * Fields follow the same alphabetical order as the parameters, and each final one must be
     * assigned exactly once in the constructor.
     */
    public final TextView aboutPlannerLabel;
    public final LinearLayout bikeSharingBox;
    public final MaterialButton buttonRoute;
    public final ImageButton buttonSaved;
    public final MaterialButton buttonTrip;
    public final ImageButton buttonUp;
    public final ChipGroup chipGroup;
    public final TextView chipHint;
    public final TextView distanceLabel;
    public final ConstraintLayout distanceLayout;
    public final SeekBar distanceSlider;
    public final TextView distanceValue;
    public final ConstraintLayout fixedDestination;
    public final ImageView ivAddWaypoint;
    public final ImageView ivExchangeDestinations;
    public final ImageView ivMapSelection;
    public final FrameLayout mainLayout;
    /**
     * ownBikeBox and plannerToggles hold nested binding objects rather than views, so their views
     * are reached through those objects. The constructor stores them exactly as passed.
     */
    public final ItemRankedUserBinding ownBikeBox;
    public final LinearLayout ownSharedBox;
    public final TabLayout ownSharingTabs;
    public final ConstraintLayout placesLayout;
    public final ViewFeedBinding plannerToggles;
    public final TextView poiSectionLabel;
    public final RecyclerView recyclerWaypoints;
    public final MaterialButton searchButton;
    public final SponsorButton searchSponsorButton;
    public final View separatorAbout;
    public final View separatorDistance;
    public final View separatorPoi;
    public final View separatorToolsPanel;
    public final TextView toggleSectionLabel;
    public final FrameLayout tripLocations;
    public final TextView tvDestinationTitle;
    public final MaterialButtonToggleGroup typeToggle;
    public final ConstraintLayout wideBikeBox;
}
