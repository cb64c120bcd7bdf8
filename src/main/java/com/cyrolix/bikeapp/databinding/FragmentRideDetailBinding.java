/*
 * Gives code typed access to the views of the ride-detail layout without repeated ID lookups. The
 * static bind method walks a root view and looks up each required child by resource ID in a fixed
 * order. It passes every result to the constructor, which copies them into public final fields.
 * The root itself must be a ConstraintLayout, because bind casts it just before construction.
 * Nothing can be reassigned after construction, so a binding stays tied to the one view tree it
 * was built from, and a new tree needs a new call to bind.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mapbox.mapboxsdk.maps.MapView;

import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView;
import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

/**
 * Each field refers to a view inside the tree passed to bind. The class keeps no other state and
 * has no setters, so fields can be read from any point after bind returns.
 */
public final class FragmentRideDetailBinding {
    /**
     * Top of the bound tree, returned by getRoot. bind fills it by casting the View it receives,
     * so a root of any other class fails with ClassCastException before the constructor runs.
     */
    public final ConstraintLayout rootView;
    public final ImageView buttonMore;
    public final ImageView buttonUp;
    public final LinearLayout competitionLayout;
    public final AppCompatImageView competitionLogo;
    public final ProgressBar competitionProgressWheel;
    public final MaterialButton defaultCompetitionButton;
    public final MaterialButton fromWorkButton;
    /**
     * A ConstraintLayout Group, so changing its visibility applies to every view it references,
     * not only to the Group itself; the same holds for the two plan-view switcher groups below.
     */
    public final Group groupContent;
    public final AppCompatImageButton ibMaximizableMode;
    public final CheckableImageButton ivSelectedStyle;
    public final CheckableImageButton ivSwitchDefault;
    public final CheckableImageButton ivSwitchSpeed;
    public final CheckableImageButton ivSwitchSteepness;
    public final CheckableImageButton ivSwitchSurface;
    public final CheckableImageButton ivSwitchTraffic;
    public final LoadingErrorView loadingView;
    public final ConstraintLayout mainLayout;
    public final MapView mapView;
    public final Group planViewSwitcherExtension;
    public final Group planViewSwitcherSimple;
    public final RecyclerView recyclerLegend;
    public final Space spacePreview;
    public final View switcherBackground;
    public final MaterialButton toWorkButton;
    public final View topBar;
    public final PreviewRecyclerView trackPager;
    public final TextView trackUploadedToCompetition;

    /**
     * Arguments arrive in exactly the order bind passes them, so adding or removing a view means
     * editing both lists together. Only the views that have a field above are stored.
     */
    public FragmentRideDetailBinding(ConstraintLayout rootView, ImageView buttonMore, ImageView buttonUp, LinearLayout competitionLayout, AppCompatImageView competitionLogo, ProgressBar competitionProgressWheel, MaterialButton defaultCompetitionButton, MaterialButton fromWorkButton, Group groupContent, Guideline guidelineSwitcherEnd, Guideline guidelineSwitcherStart, AppCompatImageButton ibMaximizableMode, CheckableImageButton ivSelectedStyle, CheckableImageButton ivSwitchDefault, CheckableImageButton ivSwitchSpeed, CheckableImageButton ivSwitchSteepness, CheckableImageButton ivSwitchSurface, CheckableImageButton ivSwitchTraffic, LoadingErrorView loadingView, ConstraintLayout mainLayout, MapView mapView, Group planViewSwitcherExtension, Group planViewSwitcherSimple, RecyclerView recyclerLegend, Space spacePreview, Space spaceSwitcher, Space spaceSwitcherEnd, Space spaceSwitcherStart, Space spaceTopBar, Space spaceTopBarMargin, View switcherBackground, MaterialButton toWorkButton, View topBar, PreviewRecyclerView trackPager, TextView trackUploadedToCompetition) {
        this.rootView = rootView;
        this.buttonMore = buttonMore;
        this.buttonUp = buttonUp;
        this.competitionLayout = competitionLayout;
        this.competitionLogo = competitionLogo;
        this.competitionProgressWheel = competitionProgressWheel;
        this.defaultCompetitionButton = defaultCompetitionButton;
        this.fromWorkButton = fromWorkButton;
        this.groupContent = groupContent;
        this.ibMaximizableMode = ibMaximizableMode;
        this.ivSelectedStyle = ivSelectedStyle;
        this.ivSwitchDefault = ivSwitchDefault;
        this.ivSwitchSpeed = ivSwitchSpeed;
        this.ivSwitchSteepness = ivSwitchSteepness;
        this.ivSwitchSurface = ivSwitchSurface;
        this.ivSwitchTraffic = ivSwitchTraffic;
        this.loadingView = loadingView;
        this.mainLayout = mainLayout;
        this.mapView = mapView;
        this.planViewSwitcherExtension = planViewSwitcherExtension;
        this.planViewSwitcherSimple = planViewSwitcherSimple;
        this.recyclerLegend = recyclerLegend;
        this.spacePreview = spacePreview;
        this.switcherBackground = switcherBackground;
        this.toWorkButton = toWorkButton;
        this.topBar = topBar;
        this.trackPager = trackPager;
        this.trackUploadedToCompetition = trackUploadedToCompetition;
    }

    /**
     * Returns the same ConstraintLayout that bind received, typed so callers need no cast.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up every required child of rootView and builds the binding. If any lookup fails, it
     * throws NullPointerException naming the first missing ID in lookup order.
     */
    public static FragmentRideDetailBinding bind(View rootView) {
        // Records the ID being looked up, so that after an early exit it still names the view that
        // was not found.
        int id;
        // The labeled block lets each failed lookup jump straight to the throw after the block
        // with break, instead of nesting one if per view. Reaching the return inside the block
        // means every lookup found a view.
        missingId: {
            id = R.id.button_more;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has the ID. The generic result is cast to the declared type on assignment, so a view
            // of another class under this ID fails with ClassCastException rather than null.
            ImageView buttonMore = ViewBindings.findChildViewById(rootView, id);
            if (buttonMore == null) {
                break missingId;
            }
            id = R.id.button_up;
            ImageView buttonUp = ViewBindings.findChildViewById(rootView, id);
            if (buttonUp == null) {
                break missingId;
            }
            id = R.id.competition_layout;
            LinearLayout competitionLayout = ViewBindings.findChildViewById(rootView, id);
            if (competitionLayout == null) {
                break missingId;
            }
            id = R.id.competition_logo;
            AppCompatImageView competitionLogo = ViewBindings.findChildViewById(rootView, id);
            if (competitionLogo == null) {
                break missingId;
            }
            id = R.id.competition_progress_wheel;
            ProgressBar competitionProgressWheel = ViewBindings.findChildViewById(rootView, id);
            if (competitionProgressWheel == null) {
                break missingId;
            }
            id = R.id.default_competition_button;
            MaterialButton defaultCompetitionButton = ViewBindings.findChildViewById(rootView, id);
            if (defaultCompetitionButton == null) {
                break missingId;
            }
            id = R.id.from_work_button;
            MaterialButton fromWorkButton = ViewBindings.findChildViewById(rootView, id);
            if (fromWorkButton == null) {
                break missingId;
            }
            id = R.id.group_content;
            Group groupContent = ViewBindings.findChildViewById(rootView, id);
            if (groupContent == null) {
                break missingId;
            }
            // Guidelines are required like every other view: a layout that lacks either guideline
            // makes bind throw here.
            id = R.id.guideline_switcher_end;
            Guideline guidelineSwitcherEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSwitcherEnd == null) {
                break missingId;
            }
            id = R.id.guideline_switcher_start;
            Guideline guidelineSwitcherStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSwitcherStart == null) {
                break missingId;
            }
            id = R.id.ib_maximizable_mode;
            AppCompatImageButton ibMaximizableMode = ViewBindings.findChildViewById(rootView, id);
            if (ibMaximizableMode == null) {
                break missingId;
            }
            id = R.id.iv_selected_style;
            CheckableImageButton ivSelectedStyle = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectedStyle == null) {
                break missingId;
            }
            // IDs are used exactly as the layout spells them, mixing underscore and camel-case
            // forms, so renaming one in the layout means renaming the R.id reference here.
            id = R.id.iv_switchDefault;
            CheckableImageButton ivSwitchDefault = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchDefault == null) {
                break missingId;
            }
            id = R.id.iv_switch_speed;
            CheckableImageButton ivSwitchSpeed = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchSpeed == null) {
                break missingId;
            }
            id = R.id.iv_switchSteepness;
            CheckableImageButton ivSwitchSteepness = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchSteepness == null) {
                break missingId;
            }
            id = R.id.iv_switchSurface;
            CheckableImageButton ivSwitchSurface = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchSurface == null) {
                break missingId;
            }
            id = R.id.iv_switchTraffic;
            CheckableImageButton ivSwitchTraffic = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchTraffic == null) {
                break missingId;
            }
            id = R.id.loading_view;
            LoadingErrorView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            // A MapView found like any other view; an absent or differently typed map view fails
            // binding at this step.
            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = R.id.plan_view_switcher_extension;
            Group planViewSwitcherExtension = ViewBindings.findChildViewById(rootView, id);
            if (planViewSwitcherExtension == null) {
                break missingId;
            }
            id = R.id.plan_view_switcher_simple;
            Group planViewSwitcherSimple = ViewBindings.findChildViewById(rootView, id);
            if (planViewSwitcherSimple == null) {
                break missingId;
            }
            id = R.id.recycler_legend;
            RecyclerView recyclerLegend = ViewBindings.findChildViewById(rootView, id);
            if (recyclerLegend == null) {
                break missingId;
            }
            id = R.id.space_preview;
            Space spacePreview = ViewBindings.findChildViewById(rootView, id);
            if (spacePreview == null) {
                break missingId;
            }
            // The Space lookups must each succeed. A layout missing any of these five spacers
            // makes bind throw at the first one absent.
            id = R.id.space_switcher;
            Space spaceSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (spaceSwitcher == null) {
                break missingId;
            }
            id = R.id.space_switcher_end;
            Space spaceSwitcherEnd = ViewBindings.findChildViewById(rootView, id);
            if (spaceSwitcherEnd == null) {
                break missingId;
            }
            id = R.id.space_switcher_start;
            Space spaceSwitcherStart = ViewBindings.findChildViewById(rootView, id);
            if (spaceSwitcherStart == null) {
                break missingId;
            }
            id = R.id.space_top_bar;
            Space spaceTopBar = ViewBindings.findChildViewById(rootView, id);
            if (spaceTopBar == null) {
                break missingId;
            }
            id = R.id.space_top_bar_margin;
            Space spaceTopBarMargin = ViewBindings.findChildViewById(rootView, id);
            if (spaceTopBarMargin == null) {
                break missingId;
            }
            id = R.id.switcherBackground;
            View switcherBackground = ViewBindings.findChildViewById(rootView, id);
            if (switcherBackground == null) {
                break missingId;
            }
            id = R.id.to_work_button;
            MaterialButton toWorkButton = ViewBindings.findChildViewById(rootView, id);
            if (toWorkButton == null) {
                break missingId;
            }
            id = R.id.top_bar;
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.track_pager;
            PreviewRecyclerView trackPager = ViewBindings.findChildViewById(rootView, id);
            if (trackPager == null) {
                break missingId;
            }
            id = R.id.track_uploaded_to_competition;
            TextView trackUploadedToCompetition = ViewBindings.findChildViewById(rootView, id);
            if (trackUploadedToCompetition == null) {
                break missingId;
            }
            // Every lookup passed. The root is cast to ConstraintLayout only now, and the
            // arguments follow the constructor's parameter list one for one.
            return new FragmentRideDetailBinding((ConstraintLayout) rootView, buttonMore, buttonUp, competitionLayout, competitionLogo, competitionProgressWheel, defaultCompetitionButton, fromWorkButton, groupContent, guidelineSwitcherEnd, guidelineSwitcherStart, ibMaximizableMode, ivSelectedStyle, ivSwitchDefault, ivSwitchSpeed, ivSwitchSteepness, ivSwitchSurface, ivSwitchTraffic, loadingView, mainLayout, mapView, planViewSwitcherExtension, planViewSwitcherSimple, recyclerLegend, spacePreview, spaceSwitcher, spaceSwitcherEnd, spaceSwitcherStart, spaceTopBar, spaceTopBarMargin, switcherBackground, toWorkButton, topBar, trackPager, trackUploadedToCompetition);
        }
        // Reached only through break. At that point id still holds the ID whose lookup returned
        // null, and getResourceName turns that integer into its package:type/entry name. For
        // example, a missing track pager produces a message ending in id/track_pager.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
