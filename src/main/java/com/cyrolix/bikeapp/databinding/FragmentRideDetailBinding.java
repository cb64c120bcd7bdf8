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

import com.google.android.material.button.MaterialButton;
import com.mapbox.mapboxsdk.maps.MapView;
import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView;
import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.bikeapp.views.LoadingErrorView;

/**
 * View-binding holder for the ride detail screen. It only stores references to views that are
 * already inflated and never looks anything up itself, so every argument must come from the same
 * inflated layout.
 */
public final class FragmentRideDetailBinding {
    /**
     * The top-level view of the layout. Callers use it as the fragment's content view.
     */
    public final ConstraintLayout rootView;
    public final ImageView buttonMore;
    public final ImageView buttonUp;
    public final LinearLayout competitionLayout;
    public final AppCompatImageView competitionLogo;
    public final ProgressBar competitionProgressWheel;
    public final MaterialButton defaultCompetitionButton;
    public final MaterialButton fromWorkButton;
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
     * Each passed view is stored in the field with the same name. The guideline and space
     * arguments (guidelineSwitcherEnd, guidelineSwitcherStart, spaceSwitcher, spaceSwitcherEnd,
     * spaceSwitcherStart, spaceTopBar, spaceTopBarMargin) are accepted but not stored. Code that
     * needs them must find them through rootView.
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
}
