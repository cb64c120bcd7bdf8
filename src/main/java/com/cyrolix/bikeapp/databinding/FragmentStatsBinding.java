package com.cyrolix.bikeapp.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mapbox.mapboxsdk.maps.MapView;
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView;

/**
 * Holds only the views read after inflation. The constructor receives every view in the layout but
 * keeps a subset.
 */
public final class FragmentStatsBinding {
    public final CoordinatorLayout rootView;
    /**
     * appBarLayout and appbar are both AppBarLayout, just as toolbar and statsTitleHeader are both
     * Toolbar, so only argument position keeps each pair apart.
     */
    public final AppBarLayout appBarLayout;
    public final AppBarLayout appbar;
    /**
     * The nine PlanMetricView fields are distinguished only by argument position. Reordering the
     * constructor parameters still compiles but swaps the metrics shown.
     */
    public final PlanMetricView avgSpeed;
    public final BarChart chart;
    /**
     * collapseButton and expandButton share a type, so swapping their arguments compiles and binds
     * each name to the other button.
     */
    public final AppCompatImageButton collapseButton;
    public final PlanMetricView distance;
    public final PlanMetricView elevationSum;
    public final PlanMetricView energy;
    public final AppCompatImageButton expandButton;
    public final ConstraintLayout filter;
    public final PlanMetricView longestRide;
    public final ConstraintLayout mapLayout;
    public final ImageView mapPreview;
    public final MapView mapView;
    public final PlanMetricView maxElevation;
    public final PlanMetricView maxSpeed;
    public final ConstraintLayout plusAd;
    public final PlanMetricView rideTime;
    public final PlanMetricView ridesCount;
    public final Toolbar statsTitleHeader;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final TextView tvBikeType;
    public final TextView tvChartLabel;
    public final TextView tvInterval;
    public final TextView tvRanking;
    public final TextView tvSponsorComparison;

    /**
     * Arguments not assigned below, such as the barriers, guidelines, progress views and sponsor
     * banner views, are not kept. Code that needs them must find them through rootView.
     */
    public FragmentStatsBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, AppBarLayout appbar, PlanMetricView avgSpeed, Barrier barrierFirstRow, Barrier barrierSecondRow, Barrier barrierThirdRow, BarChart chart, AppCompatImageButton collapseButton, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout contentLayout, PlanMetricView distance, PlanMetricView elevationSum, PlanMetricView energy, AppCompatImageButton expandButton, ConstraintLayout filter, Group groupSponsorBanner, Guideline guidelineFirst, Guideline guidelineSecond, ImageView ivFilter, ImageView ivSponsor, ConstraintLayout layoutContent, PlanMetricView longestRide, ConstraintLayout mapLayout, ImageView mapPreview, MapView mapView, PlanMetricView maxElevation, PlanMetricView maxSpeed, ConstraintLayout plusAd, TextView plusAdText, ImageView plusIcon, ProgressBar progressBar, LinearLayout progressLayout, TextView progressStatus, PlanMetricView rideTime, PlanMetricView ridesCount, NestedScrollView scrollView, Space spaceFilterOverlap, Space spaceTitle, Toolbar statsTitleHeader, SwipeRefreshLayout swipeRefresh, Toolbar toolbar, TextView tvBikeType, TextView tvChartLabel, TextView tvInterval, TextView tvMaxLabel, TextView tvRanking, TextView tvSponsorComparison, TextView tvSponsorSlogan, TextView tvStatsLabel) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.appbar = appbar;
        this.avgSpeed = avgSpeed;
        this.chart = chart;
        this.collapseButton = collapseButton;
        this.distance = distance;
        this.elevationSum = elevationSum;
        this.energy = energy;
        this.expandButton = expandButton;
        this.filter = filter;
        this.longestRide = longestRide;
        this.mapLayout = mapLayout;
        this.mapPreview = mapPreview;
        this.mapView = mapView;
        this.maxElevation = maxElevation;
        this.maxSpeed = maxSpeed;
        this.plusAd = plusAd;
        this.rideTime = rideTime;
        this.ridesCount = ridesCount;
        this.statsTitleHeader = statsTitleHeader;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.tvBikeType = tvBikeType;
        this.tvChartLabel = tvChartLabel;
        this.tvInterval = tvInterval;
        this.tvRanking = tvRanking;
        this.tvSponsorComparison = tvSponsorComparison;
    }
}
