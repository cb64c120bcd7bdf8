/*
 * Gives typed access to the statistics screen's view tree. inflate builds the tree from
 * R.layout.fragment_stats and passes its root to bind, which resolves forty-nine child views by id
 * in a fixed order and throws a NullPointerException naming the first one it cannot find. bind
 * then casts the root to CoordinatorLayout and passes every view to the single constructor, which
 * fills the public fields used for the metric views, chart, map, toolbars and loading and refresh
 * containers.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mapbox.mapboxsdk.maps.MapView;

import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView;
import com.cyrolix.ucdublin.R;

public final class FragmentStatsBinding {
    /**
     * bind casts the view it is given to this class, so only a tree whose root is a
     * CoordinatorLayout can be bound.
     */
    public final CoordinatorLayout rootView;
    /**
     * appBarLayout and appbar are two distinct views, filled from the ids app_bar_layout and
     * appbar; since a view carries one id they can never be the same object, so pick the field by
     * the id used in the layout.
     */
    public final AppBarLayout appBarLayout;
    public final AppBarLayout appbar;
    /**
     * The metric views come from ids in mixed styles, camelCase such as avgSpeed, rideTime and
     * ridesCount and snake_case such as max_speed and elevation_sum, so the R.id name does not
     * always match the field name letter for letter.
     */
    public final PlanMetricView avgSpeed;
    public final BarChart chart;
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
    /**
     * statsTitleHeader and toolbar are both Toolbars but are separate views, from the ids
     * stats_title_header and toolbar.
     */
    public final Toolbar statsTitleHeader;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final TextView tvBikeType;
    public final TextView tvChartLabel;
    public final TextView tvInterval;
    public final TextView tvRanking;
    public final TextView tvSponsorComparison;
    /**
     * Filled from layout_content, a ConstraintLayout; bind also requires content_layout, a
     * different view of class CoordinatorLayout, so the two ids must not be confused when editing
     * the layout.
     */
    public final ConstraintLayout layoutContent;
    public final LinearLayout progressLayout;

    /**
     * Parameters follow the order of bind's lookups, and many neighbours share a type, such as the
     * nine PlanMetricView and several TextView arguments; swapping two of the same type still
     * compiles but binds the wrong views, so a change here must be mirrored position by position
     * in bind's call.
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
        this.layoutContent = layoutContent;
        this.progressLayout = progressLayout;
    }

    /**
     * Returns the same CoordinatorLayout that bind cast, which after inflate with attachToParent
     * true is already a child of parent.
     */
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Whether or not attachToParent is set, the returned binding wraps the freshly inflated root;
     * the flag only decides whether that root also becomes a child of parent.
     */
    public static FragmentStatsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's LayoutParams
        // from parent's type without adding it; with a null parent the root's layout attributes
        // are ignored.
        View root = inflater.inflate(R.layout.fragment_stats, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path, or addView throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the id in id before the lookup, so a null result breaks out of the labeled
     * block with id still naming the missing view for the exception below. Only the first gap in
     * this order is reported: if both chart and toolbar are missing, chart is checked earlier and
     * the message names it.
     */
    public static FragmentStatsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.app_bar_layout;
            // The generic lookup casts to the declared type at this assignment, so a view of
            // another class under this id throws ClassCastException instead of reaching the null
            // check.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            id = R.id.avgSpeed;
            PlanMetricView avgSpeed = ViewBindings.findChildViewById(rootView, id);
            if (avgSpeed == null) {
                break missingId;
            }
            id = R.id.barrier_firstRow;
            // ConstraintLayout helpers such as this Barrier, and the Group and Guidelines below,
            // are checked like any other child: each must exist under its id or bind throws.
            Barrier barrierFirstRow = ViewBindings.findChildViewById(rootView, id);
            if (barrierFirstRow == null) {
                break missingId;
            }
            id = R.id.barrier_second_row;
            Barrier barrierSecondRow = ViewBindings.findChildViewById(rootView, id);
            if (barrierSecondRow == null) {
                break missingId;
            }
            id = R.id.barrier_third_row;
            Barrier barrierThirdRow = ViewBindings.findChildViewById(rootView, id);
            if (barrierThirdRow == null) {
                break missingId;
            }
            id = R.id.chart;
            BarChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }
            id = R.id.collapse_button;
            AppCompatImageButton collapseButton = ViewBindings.findChildViewById(rootView, id);
            if (collapseButton == null) {
                break missingId;
            }
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.content_layout;
            // The search covers descendants of the root, not the root itself, so content_layout
            // has to be a nested CoordinatorLayout rather than the root's own id.
            CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.distance;
            PlanMetricView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }
            id = R.id.elevation_sum;
            PlanMetricView elevationSum = ViewBindings.findChildViewById(rootView, id);
            if (elevationSum == null) {
                break missingId;
            }
            id = R.id.energy;
            PlanMetricView energy = ViewBindings.findChildViewById(rootView, id);
            if (energy == null) {
                break missingId;
            }
            id = R.id.expand_button;
            AppCompatImageButton expandButton = ViewBindings.findChildViewById(rootView, id);
            if (expandButton == null) {
                break missingId;
            }
            id = R.id.filter;
            ConstraintLayout filter = ViewBindings.findChildViewById(rootView, id);
            if (filter == null) {
                break missingId;
            }
            id = R.id.group_sponsor_banner;
            // The sponsor group, iv_sponsor and tv_sponsor_slogan are all required, so a layout
            // that drops the sponsor banner views cannot be bound here.
            Group groupSponsorBanner = ViewBindings.findChildViewById(rootView, id);
            if (groupSponsorBanner == null) {
                break missingId;
            }
            id = R.id.guideline_first;
            Guideline guidelineFirst = ViewBindings.findChildViewById(rootView, id);
            if (guidelineFirst == null) {
                break missingId;
            }
            id = R.id.guideline_second;
            Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSecond == null) {
                break missingId;
            }
            id = R.id.iv_filter;
            ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivFilter == null) {
                break missingId;
            }
            id = R.id.iv_sponsor;
            ImageView ivSponsor = ViewBindings.findChildViewById(rootView, id);
            if (ivSponsor == null) {
                break missingId;
            }
            id = R.id.layout_content;
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }
            id = R.id.longest_ride;
            PlanMetricView longestRide = ViewBindings.findChildViewById(rootView, id);
            if (longestRide == null) {
                break missingId;
            }
            id = R.id.map_layout;
            ConstraintLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
            if (mapLayout == null) {
                break missingId;
            }
            id = R.id.map_preview;
            ImageView mapPreview = ViewBindings.findChildViewById(rootView, id);
            if (mapPreview == null) {
                break missingId;
            }
            id = R.id.mapView;
            // The id is the camelCase R.id.mapView, unlike its neighbours map_layout and
            // map_preview, and the view must be a MapView from the Mapbox SDK.
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = R.id.max_elevation;
            PlanMetricView maxElevation = ViewBindings.findChildViewById(rootView, id);
            if (maxElevation == null) {
                break missingId;
            }
            id = R.id.max_speed;
            PlanMetricView maxSpeed = ViewBindings.findChildViewById(rootView, id);
            if (maxSpeed == null) {
                break missingId;
            }
            id = R.id.plus_ad;
            ConstraintLayout plusAd = ViewBindings.findChildViewById(rootView, id);
            if (plusAd == null) {
                break missingId;
            }
            id = R.id.plus_ad_text;
            TextView plusAdText = ViewBindings.findChildViewById(rootView, id);
            if (plusAdText == null) {
                break missingId;
            }
            id = R.id.plus_icon;
            ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
            if (plusIcon == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            // progress_bar, progress_layout and progress_status are each required; a layout must
            // keep all three for bind to succeed.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.progress_layout;
            LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            id = R.id.progress_status;
            TextView progressStatus = ViewBindings.findChildViewById(rootView, id);
            if (progressStatus == null) {
                break missingId;
            }
            id = R.id.rideTime;
            // rideTime and ridesCount differ by one letter and are both PlanMetricViews, so mixing
            // them up compiles without complaint.
            PlanMetricView rideTime = ViewBindings.findChildViewById(rootView, id);
            if (rideTime == null) {
                break missingId;
            }
            id = R.id.ridesCount;
            PlanMetricView ridesCount = ViewBindings.findChildViewById(rootView, id);
            if (ridesCount == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.space_filter_overlap;
            Space spaceFilterOverlap = ViewBindings.findChildViewById(rootView, id);
            if (spaceFilterOverlap == null) {
                break missingId;
            }
            id = R.id.space_title;
            Space spaceTitle = ViewBindings.findChildViewById(rootView, id);
            if (spaceTitle == null) {
                break missingId;
            }
            id = R.id.stats_title_header;
            Toolbar statsTitleHeader = ViewBindings.findChildViewById(rootView, id);
            if (statsTitleHeader == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_bike_type;
            TextView tvBikeType = ViewBindings.findChildViewById(rootView, id);
            if (tvBikeType == null) {
                break missingId;
            }
            id = R.id.tv_chart_label;
            TextView tvChartLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvChartLabel == null) {
                break missingId;
            }
            id = R.id.tv_interval;
            TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
            if (tvInterval == null) {
                break missingId;
            }
            id = R.id.tv_max_label;
            TextView tvMaxLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxLabel == null) {
                break missingId;
            }
            id = R.id.tv_ranking;
            TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
            if (tvRanking == null) {
                break missingId;
            }
            id = R.id.tv_sponsor_comparison;
            TextView tvSponsorComparison = ViewBindings.findChildViewById(rootView, id);
            if (tvSponsorComparison == null) {
                break missingId;
            }
            id = R.id.tv_sponsor_slogan;
            TextView tvSponsorSlogan = ViewBindings.findChildViewById(rootView, id);
            if (tvSponsorSlogan == null) {
                break missingId;
            }
            id = R.id.tv_statsLabel;
            TextView tvStatsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvStatsLabel == null) {
                break missingId;
            }
            // The root is cast only here, after all children were found, so a tree with a root of
            // another class fails with ClassCastException rather than the missing-view message.
            return new FragmentStatsBinding((CoordinatorLayout) rootView, appBarLayout, appbar, avgSpeed, barrierFirstRow, barrierSecondRow, barrierThirdRow, chart, collapseButton, collapsingToolbar, contentLayout, distance, elevationSum, energy, expandButton, filter, groupSponsorBanner, guidelineFirst, guidelineSecond, ivFilter, ivSponsor, layoutContent, longestRide, mapLayout, mapPreview, mapView, maxElevation, maxSpeed, plusAd, plusAdText, plusIcon, progressBar, progressLayout, progressStatus, rideTime, ridesCount, scrollView, spaceFilterOverlap, spaceTitle, statsTitleHeader, swipeRefresh, toolbar, tvBikeType, tvChartLabel, tvInterval, tvMaxLabel, tvRanking, tvSponsorComparison, tvSponsorSlogan, tvStatsLabel);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name, so the message identifies the view by name, for example the chart id when
        // chart was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
