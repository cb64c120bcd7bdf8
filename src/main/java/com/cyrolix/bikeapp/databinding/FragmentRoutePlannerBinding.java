/*
 * Holds typed references to the route planner screen's views, with a FrameLayout root and two
 * nested bindings built from found views. bind is the only factory here and takes an already built
 * view tree. It walks 43 ids in a fixed order and throws a NullPointerException naming the first
 * absent one. The views found under own_bike_box and planner_toggles are handed to
 * ItemRankedUserBinding.bind$3 and ViewFeedBinding.bind$7, and the returned bindings are stored
 * instead of the raw views. Everything is then passed to one constructor that fills final fields,
 * so the binding does not change afterwards.
 */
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import com.cyrolix.bikeapp.ui.sponsor.SponsorButton;
import com.cyrolix.ucdublin.R;

/**
 * One constructor and no classId, so when built by bind each field holds a view of its declared
 * class and needs no cast.
 */
public final class FragmentRoutePlannerBinding {
    /**
     * The view given to bind, cast to FrameLayout. The FrameLayout found by main_layout is a
     * different view below it.
     */
    public final FrameLayout rootView;

    /**
     * The parameters follow the alphabetical id order used by bind, and two of them are nested
     * bindings rather than views. Same-typed neighbours such as the four separator Views can be
     * swapped without a compile error, which would connect the wrong views to those fields.
     */
    public FragmentRoutePlannerBinding(FrameLayout rootView, TextView aboutPlannerLabel, Barrier barrierToolsPanel, LinearLayout bikeSharingBox, MaterialButton buttonRoute, ImageButton buttonSaved, MaterialButton buttonTrip, ImageButton buttonUp, ChipGroup chipGroup, TextView chipHint, TextView distanceLabel, ConstraintLayout distanceLayout, SeekBar distanceSlider, TextView distanceValue, ConstraintLayout fixedDestination, ImageView ivAddWaypoint, ImageView ivBikeType, ImageView ivDestinationPlaceIcon, ImageView ivExchangeDestinations, ImageView ivMapSelection, FrameLayout mainLayout, ItemRankedUserBinding ownBikeBox, LinearLayout ownSharedBox, TabLayout ownSharingTabs, ConstraintLayout placesLayout, Space placesSpace, ConstraintLayout plannerOptionsLayout, ViewFeedBinding plannerToggles, TextView poiSectionLabel, RecyclerView recyclerWaypoints, ScrollView scrollView, MaterialButton searchButton, SponsorButton searchSponsorButton, View separatorAbout, View separatorDistance, View separatorPoi, View separatorToolsPanel, TextView toggleSectionLabel, FrameLayout tripLocations, TextView tvBikeType, TextView tvBikeTypeDescription, TextView tvDestinationTitle, MaterialButtonToggleGroup typeToggle, ConstraintLayout wideBikeBox) {
        // Each statement sets a different final field once, so the order of these assignments does
        // not matter.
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
        this.tvBikeType = tvBikeType;
    }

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
     * Holds the binding returned by ItemRankedUserBinding.bind$3 for the view with id
     * own_bike_box, not that view itself.
     */
    public final ItemRankedUserBinding ownBikeBox;
    public final LinearLayout ownSharedBox;
    public final TabLayout ownSharingTabs;
    public final ConstraintLayout placesLayout;
    /**
     * Holds the binding returned by ViewFeedBinding.bind$7 for the view with id planner_toggles,
     * not that view itself.
     */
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
    public final TextView tvBikeType;

    /**
     * Returns the FrameLayout that bind received, without any further lookup.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses the same lookup pattern as the other bindings but expects a FrameLayout root. The tree
     * must already exist, since nothing in this class inflates it.
     */
    public static FragmentRoutePlannerBinding bind(View rootView) {
        // Overwritten before each lookup, so after a break it holds the id that returned null and
        // the error can name it.
        int id;
        // Breaking out of this labelled block is the only way to reach the throw; the block ends
        // with the return, so a normal pass never reaches it.
        missingId: {
            id = R.id.about_planner_label;
            // If rootView is not a ViewGroup, findChildViewById returns null at once, so this
            // first lookup fails and the message names about_planner_label.
            TextView aboutPlannerLabel = ViewBindings.findChildViewById(rootView, id);
            if (aboutPlannerLabel == null) {
                break missingId;
            }
            id = R.id.barrier_tools_panel;
            // A Barrier is a ConstraintLayout helper that is not drawn, yet bind still requires a
            // view with barrier_tools_panel before it continues.
            Barrier barrierToolsPanel = ViewBindings.findChildViewById(rootView, id);
            if (barrierToolsPanel == null) {
                break missingId;
            }
            id = R.id.bike_sharing_box;
            LinearLayout bikeSharingBox = ViewBindings.findChildViewById(rootView, id);
            if (bikeSharingBox == null) {
                break missingId;
            }
            id = R.id.button_route;
            MaterialButton buttonRoute = ViewBindings.findChildViewById(rootView, id);
            if (buttonRoute == null) {
                break missingId;
            }
            id = R.id.button_saved;
            ImageButton buttonSaved = ViewBindings.findChildViewById(rootView, id);
            if (buttonSaved == null) {
                break missingId;
            }
            id = R.id.button_trip;
            MaterialButton buttonTrip = ViewBindings.findChildViewById(rootView, id);
            if (buttonTrip == null) {
                break missingId;
            }
            id = R.id.button_up;
            ImageButton buttonUp = ViewBindings.findChildViewById(rootView, id);
            if (buttonUp == null) {
                break missingId;
            }
            id = R.id.chip_group;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }
            id = R.id.chip_hint;
            TextView chipHint = ViewBindings.findChildViewById(rootView, id);
            if (chipHint == null) {
                break missingId;
            }
            id = R.id.distance_label;
            TextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (distanceLabel == null) {
                break missingId;
            }
            id = R.id.distance_layout;
            ConstraintLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (distanceLayout == null) {
                break missingId;
            }
            id = R.id.distance_slider;
            // The view under distance_slider has to be a SeekBar or a subclass; any other class
            // throws ClassCastException instead of breaking out.
            SeekBar distanceSlider = ViewBindings.findChildViewById(rootView, id);
            if (distanceSlider == null) {
                break missingId;
            }
            id = R.id.distance_value;
            TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
            if (distanceValue == null) {
                break missingId;
            }
            id = R.id.fixed_destination;
            ConstraintLayout fixedDestination = ViewBindings.findChildViewById(rootView, id);
            if (fixedDestination == null) {
                break missingId;
            }
            id = R.id.iv_add_waypoint;
            ImageView ivAddWaypoint = ViewBindings.findChildViewById(rootView, id);
            if (ivAddWaypoint == null) {
                break missingId;
            }
            id = R.id.iv_bike_type;
            ImageView ivBikeType = ViewBindings.findChildViewById(rootView, id);
            if (ivBikeType == null) {
                break missingId;
            }
            id = R.id.iv_destination_place_icon;
            ImageView ivDestinationPlaceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDestinationPlaceIcon == null) {
                break missingId;
            }
            id = R.id.iv_exchange_destinations;
            ImageView ivExchangeDestinations = ViewBindings.findChildViewById(rootView, id);
            if (ivExchangeDestinations == null) {
                break missingId;
            }
            id = R.id.iv_map_selection;
            ImageView ivMapSelection = ViewBindings.findChildViewById(rootView, id);
            if (ivMapSelection == null) {
                break missingId;
            }
            id = R.id.main_layout;
            // Found only among the root's descendants, so even though both are FrameLayouts,
            // mainLayout and rootView are always different views.
            FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.own_bike_box;
            // Fetched as a plain View, so this lookup accepts any class and cannot throw
            // ClassCastException itself.
            View ownBikeBoxView = ViewBindings.findChildViewById(rootView, id);
            if (ownBikeBoxView == null) {
                break missingId;
            }
            // Runs at once, before own_shared_box is looked up, so any exception from this nested
            // call leaves this method directly rather than through the missing-id throw below.
            ItemRankedUserBinding ownBikeBox = ItemRankedUserBinding.bind$3(ownBikeBoxView);
            id = R.id.own_shared_box;
            LinearLayout ownSharedBox = ViewBindings.findChildViewById(rootView, id);
            if (ownSharedBox == null) {
                break missingId;
            }
            id = R.id.own_sharing_tabs;
            TabLayout ownSharingTabs = ViewBindings.findChildViewById(rootView, id);
            if (ownSharingTabs == null) {
                break missingId;
            }
            id = R.id.places_layout;
            ConstraintLayout placesLayout = ViewBindings.findChildViewById(rootView, id);
            if (placesLayout == null) {
                break missingId;
            }
            id = R.id.places_space;
            Space placesSpace = ViewBindings.findChildViewById(rootView, id);
            if (placesSpace == null) {
                break missingId;
            }
            id = R.id.planner_options_layout;
            ConstraintLayout plannerOptionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (plannerOptionsLayout == null) {
                break missingId;
            }
            id = R.id.planner_toggles;
            // Fetched as a plain View and only checked for null before it is passed on to the
            // nested bind call.
            View plannerTogglesView = ViewBindings.findChildViewById(rootView, id);
            if (plannerTogglesView == null) {
                break missingId;
            }
            // Like the call for own_bike_box, this runs before poi_section_label is searched, and
            // its result replaces the raw view in the constructor arguments.
            ViewFeedBinding plannerToggles = ViewFeedBinding.bind$7(plannerTogglesView);
            id = R.id.poi_section_label;
            TextView poiSectionLabel = ViewBindings.findChildViewById(rootView, id);
            if (poiSectionLabel == null) {
                break missingId;
            }
            id = R.id.recycler_waypoints;
            RecyclerView recyclerWaypoints = ViewBindings.findChildViewById(rootView, id);
            if (recyclerWaypoints == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.search_button;
            MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            id = R.id.search_sponsor_button;
            SponsorButton searchSponsorButton = ViewBindings.findChildViewById(rootView, id);
            if (searchSponsorButton == null) {
                break missingId;
            }
            id = R.id.separator_about;
            // The four separator lookups accept any View class, so only a missing separator id can
            // make them fail.
            View separatorAbout = ViewBindings.findChildViewById(rootView, id);
            if (separatorAbout == null) {
                break missingId;
            }
            id = R.id.separator_distance;
            View separatorDistance = ViewBindings.findChildViewById(rootView, id);
            if (separatorDistance == null) {
                break missingId;
            }
            id = R.id.separator_poi;
            View separatorPoi = ViewBindings.findChildViewById(rootView, id);
            if (separatorPoi == null) {
                break missingId;
            }
            id = R.id.separator_tools_panel;
            View separatorToolsPanel = ViewBindings.findChildViewById(rootView, id);
            if (separatorToolsPanel == null) {
                break missingId;
            }
            id = R.id.toggle_section_label;
            TextView toggleSectionLabel = ViewBindings.findChildViewById(rootView, id);
            if (toggleSectionLabel == null) {
                break missingId;
            }
            id = R.id.trip_locations;
            FrameLayout tripLocations = ViewBindings.findChildViewById(rootView, id);
            if (tripLocations == null) {
                break missingId;
            }
            id = R.id.tv_bike_type;
            TextView tvBikeType = ViewBindings.findChildViewById(rootView, id);
            if (tvBikeType == null) {
                break missingId;
            }
            id = R.id.tv_bike_type_description;
            TextView tvBikeTypeDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvBikeTypeDescription == null) {
                break missingId;
            }
            id = R.id.tv_destination_title;
            TextView tvDestinationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDestinationTitle == null) {
                break missingId;
            }
            id = R.id.type_toggle;
            MaterialButtonToggleGroup typeToggle = ViewBindings.findChildViewById(rootView, id);
            if (typeToggle == null) {
                break missingId;
            }
            id = R.id.wide_bike_box;
            // Last lookup. Reaching the return means all 43 ids were found with matching classes
            // and both nested bindings were created.
            ConstraintLayout wideBikeBox = ViewBindings.findChildViewById(rootView, id);
            if (wideBikeBox == null) {
                break missingId;
            }
            // The arguments follow the constructor's order. The FrameLayout cast on the root runs
            // last, so a root of another class fails here with ClassCastException after every
            // lookup has succeeded.
            return new FragmentRoutePlannerBinding((FrameLayout) rootView, aboutPlannerLabel, barrierToolsPanel, bikeSharingBox, buttonRoute, buttonSaved, buttonTrip, buttonUp, chipGroup, chipHint, distanceLabel, distanceLayout, distanceSlider, distanceValue, fixedDestination, ivAddWaypoint, ivBikeType, ivDestinationPlaceIcon, ivExchangeDestinations, ivMapSelection, mainLayout, ownBikeBox, ownSharedBox, ownSharingTabs, placesLayout, placesSpace, plannerOptionsLayout, plannerToggles, poiSectionLabel, recyclerWaypoints, scrollView, searchButton, searchSponsorButton, separatorAbout, separatorDistance, separatorPoi, separatorToolsPanel, toggleSectionLabel, tripLocations, tvBikeType, tvBikeTypeDescription, tvDestinationTitle, typeToggle, wideBikeBox);
        }
        // getResourceName turns the failing id into its resource name; for example, a tree without
        // search_button gives a message ending in id/search_button.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
