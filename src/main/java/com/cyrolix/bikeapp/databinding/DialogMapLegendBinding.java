/*
 * Binds the map legend dialog layout. inflate builds the view tree against an optional parent,
 * attaches it when asked and passes it to bind. bind resolves the app bar, a constraint Group, two
 * guidelines, twenty legend icons with their labels, the toolbar and two section titles, then
 * hands them to the constructor. Callers reach the CoordinatorLayout root, the advanced-map Group,
 * the toolbar and the simple-map title through public fields.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.cyrolix.ucdublin.R;
import androidx.viewbinding.ViewBindings;

public final class DialogMapLegendBinding {
    /**
     * A ConstraintLayout Group, so changing its visibility shows or hides all the views it
     * references together.
     */
    public final Group groupAdvancedMap;
    /**
     * The Toolbar with ID toolbar, found somewhere below the root; bind does not check that it
     * sits inside the app bar.
     */
    public final Toolbar toolbar;
    /**
     * Holds the view with ID tv_simple_map_title, the one section title exposed as a field.
     */
    public final TextView tvSimpleMapTitle;
    /**
     * The exact view passed to bind. After inflate with attachToParent false, it has no parent
     * until the caller adds it.
     */
    public final CoordinatorLayout rootView;

    /**
     * Argument order must match the single call at the end of bind. Twenty ImageView and
     * twenty-two TextView parameters sit side by side, so swapping two of the same type still
     * compiles and stores the wrong view.
     */
    public DialogMapLegendBinding(CoordinatorLayout rootView, AppBarLayout abl_toolbar, Group groupAdvancedMap, Guideline guideline12, Guideline guideline13, ImageView ivBicycleLane, ImageView ivBikePathMedium, ImageView ivBikePathRough, ImageView ivBikePathSoft, ImageView ivCycleLane, ImageView ivCycleRoute, ImageView ivCycleWay, ImageView ivDirtRoadMedium, ImageView ivDirtRoadRough, ImageView ivDirtRoadSoft, ImageView ivMarkedCyclePath, ImageView ivPictogram, ImageView ivRoadMedium, ImageView ivRoadRough, ImageView ivRoadSoft, ImageView ivSidewalkMedium, ImageView ivSidewalkRough, ImageView ivSidewalkSoft, ImageView ivSoftLane, ImageView ivStairs, Toolbar toolbar, TextView tvAdvancedMapTitle, TextView tvBicycleLane, TextView tvBikePathMedium, TextView tvBikePathRough, TextView tvBikePathSoft, TextView tvCycleLane, TextView tvCycleRoute, TextView tvCycleWay, TextView tvDirtRoadMedium, TextView tvDirtRoadRough, TextView tvDirtRoadSoft, TextView tvMarkedCyclePath, TextView tvPictogram, TextView tvRoadMedium, TextView tvRoadRough, TextView tvRoadSoft, TextView tvSidewalkMedium, TextView tvSidewalkRough, TextView tvSidewalkSoft, TextView tvSimpleMapTitle, TextView tvSoftLane, TextView tvStairs) {
        this.rootView = rootView;
        this.groupAdvancedMap = groupAdvancedMap;
        this.toolbar = toolbar;
        this.tvSimpleMapTitle = tvSimpleMapTitle;
    }
    public static DialogMapLegendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the real parent with attachToRoot false gives the root layout params generated
        // by that parent without attaching it yet. parent may be null only when attachToParent is
        // false, since addView would otherwise throw NullPointerException.
        View root = inflater.inflate(R.layout.dialog_map_legend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a lookup fails, the root stays attached to
        // parent while the exception propagates.
        return bind(root);
    }

    /**
     * Every view the constructor takes must be in the layout; the exception names the first one
     * that is not.
     */
    public static DialogMapLegendBinding bind(View rootView) {
        // id tracks the lookup in progress; break missingId skips the constructor call and lands
        // on the failure path after the block.
        int id;
        missingId: {
            id = R.id.abl_toolbar;
            // findChildViewById starts at rootView's children, so abl_toolbar must be a descendant
            // and the root's own ID never matches. The lookups then follow the constructor's
            // parameter order rather than the view tree.
            AppBarLayout abl_toolbar = ViewBindings.findChildViewById(rootView, id);
            if (abl_toolbar == null) {
                break missingId;
            }
            id = R.id.group_advanced_map;
            // The generic lookup casts to Group at the assignment, so a view of another class with
            // this ID throws ClassCastException instead of reaching the break.
            Group groupAdvancedMap = ViewBindings.findChildViewById(rootView, id);
            if (groupAdvancedMap == null) {
                break missingId;
            }
            id = R.id.guideline12;
            // Both guidelines must exist as Guideline views for bind to succeed, although a
            // Guideline draws nothing itself.
            Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
            if (guideline12 == null) {
                break missingId;
            }
            id = R.id.guideline13;
            Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
            if (guideline13 == null) {
                break missingId;
            }
            id = R.id.iv_bicycle_lane;
            // From here, twenty ImageView lookups run in alphabetical ID order, one per legend
            // entry. Each pairs with a TextView looked up later under the same suffix, with tv_ in
            // place of iv_.
            ImageView ivBicycleLane = ViewBindings.findChildViewById(rootView, id);
            if (ivBicycleLane == null) {
                break missingId;
            }
            id = R.id.iv_bike_path_medium;
            // The bike path, dirt road, road and sidewalk entries each come in medium, rough and
            // soft variants, always looked up in that order.
            ImageView ivBikePathMedium = ViewBindings.findChildViewById(rootView, id);
            if (ivBikePathMedium == null) {
                break missingId;
            }
            id = R.id.iv_bike_path_rough;
            ImageView ivBikePathRough = ViewBindings.findChildViewById(rootView, id);
            if (ivBikePathRough == null) {
                break missingId;
            }
            id = R.id.iv_bike_path_soft;
            ImageView ivBikePathSoft = ViewBindings.findChildViewById(rootView, id);
            if (ivBikePathSoft == null) {
                break missingId;
            }
            id = R.id.iv_cycle_lane;
            ImageView ivCycleLane = ViewBindings.findChildViewById(rootView, id);
            if (ivCycleLane == null) {
                break missingId;
            }
            id = R.id.iv_cycle_route;
            // cycle_route and cycle_way follow cycle_lane as separate required icons, and a
            // missing one stops bind before the dirt road icons are checked.
            ImageView ivCycleRoute = ViewBindings.findChildViewById(rootView, id);
            if (ivCycleRoute == null) {
                break missingId;
            }
            id = R.id.iv_cycle_way;
            ImageView ivCycleWay = ViewBindings.findChildViewById(rootView, id);
            if (ivCycleWay == null) {
                break missingId;
            }
            id = R.id.iv_dirt_road_medium;
            ImageView ivDirtRoadMedium = ViewBindings.findChildViewById(rootView, id);
            if (ivDirtRoadMedium == null) {
                break missingId;
            }
            id = R.id.iv_dirt_road_rough;
            ImageView ivDirtRoadRough = ViewBindings.findChildViewById(rootView, id);
            if (ivDirtRoadRough == null) {
                break missingId;
            }
            id = R.id.iv_dirt_road_soft;
            ImageView ivDirtRoadSoft = ViewBindings.findChildViewById(rootView, id);
            if (ivDirtRoadSoft == null) {
                break missingId;
            }
            id = R.id.iv_marked_cycle_path;
            ImageView ivMarkedCyclePath = ViewBindings.findChildViewById(rootView, id);
            if (ivMarkedCyclePath == null) {
                break missingId;
            }
            id = R.id.iv_pictogram;
            // The pictogram entry falls between marked_cycle_path and road_medium only because of
            // the alphabetical order.
            ImageView ivPictogram = ViewBindings.findChildViewById(rootView, id);
            if (ivPictogram == null) {
                break missingId;
            }
            id = R.id.iv_road_medium;
            ImageView ivRoadMedium = ViewBindings.findChildViewById(rootView, id);
            if (ivRoadMedium == null) {
                break missingId;
            }
            id = R.id.iv_road_rough;
            ImageView ivRoadRough = ViewBindings.findChildViewById(rootView, id);
            if (ivRoadRough == null) {
                break missingId;
            }
            id = R.id.iv_road_soft;
            ImageView ivRoadSoft = ViewBindings.findChildViewById(rootView, id);
            if (ivRoadSoft == null) {
                break missingId;
            }
            id = R.id.iv_sidewalk_medium;
            ImageView ivSidewalkMedium = ViewBindings.findChildViewById(rootView, id);
            if (ivSidewalkMedium == null) {
                break missingId;
            }
            id = R.id.iv_sidewalk_rough;
            ImageView ivSidewalkRough = ViewBindings.findChildViewById(rootView, id);
            if (ivSidewalkRough == null) {
                break missingId;
            }
            id = R.id.iv_sidewalk_soft;
            ImageView ivSidewalkSoft = ViewBindings.findChildViewById(rootView, id);
            if (ivSidewalkSoft == null) {
                break missingId;
            }
            id = R.id.iv_soft_lane;
            ImageView ivSoftLane = ViewBindings.findChildViewById(rootView, id);
            if (ivSoftLane == null) {
                break missingId;
            }
            id = R.id.iv_stairs;
            // iv_stairs is the last icon; if it is the one reported missing, every earlier icon
            // was already found.
            ImageView ivStairs = ViewBindings.findChildViewById(rootView, id);
            if (ivStairs == null) {
                break missingId;
            }
            id = R.id.toolbar;
            // Sits between the icon and label runs because Toolbar comes at that point in the
            // constructor's parameters.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_advanced_map_title;
            // tv_advanced_map_title opens the label run because the run is alphabetical, and
            // tv_simple_map_title later falls between the sidewalk and soft lane labels for the
            // same reason.
            TextView tvAdvancedMapTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAdvancedMapTitle == null) {
                break missingId;
            }
            id = R.id.tv_bicycle_lane;
            // Apart from the two titles, the labels repeat the icon order exactly, so each iv_
            // lookup has its tv_ partner at the same position in its run.
            TextView tvBicycleLane = ViewBindings.findChildViewById(rootView, id);
            if (tvBicycleLane == null) {
                break missingId;
            }
            id = R.id.tv_bike_path_medium;
            TextView tvBikePathMedium = ViewBindings.findChildViewById(rootView, id);
            if (tvBikePathMedium == null) {
                break missingId;
            }
            id = R.id.tv_bike_path_rough;
            TextView tvBikePathRough = ViewBindings.findChildViewById(rootView, id);
            if (tvBikePathRough == null) {
                break missingId;
            }
            id = R.id.tv_bike_path_soft;
            TextView tvBikePathSoft = ViewBindings.findChildViewById(rootView, id);
            if (tvBikePathSoft == null) {
                break missingId;
            }
            id = R.id.tv_cycle_lane;
            TextView tvCycleLane = ViewBindings.findChildViewById(rootView, id);
            if (tvCycleLane == null) {
                break missingId;
            }
            id = R.id.tv_cycle_route;
            TextView tvCycleRoute = ViewBindings.findChildViewById(rootView, id);
            if (tvCycleRoute == null) {
                break missingId;
            }
            id = R.id.tv_cycle_way;
            TextView tvCycleWay = ViewBindings.findChildViewById(rootView, id);
            if (tvCycleWay == null) {
                break missingId;
            }
            id = R.id.tv_dirt_road_medium;
            TextView tvDirtRoadMedium = ViewBindings.findChildViewById(rootView, id);
            if (tvDirtRoadMedium == null) {
                break missingId;
            }
            id = R.id.tv_dirt_road_rough;
            TextView tvDirtRoadRough = ViewBindings.findChildViewById(rootView, id);
            if (tvDirtRoadRough == null) {
                break missingId;
            }
            id = R.id.tv_dirt_road_soft;
            TextView tvDirtRoadSoft = ViewBindings.findChildViewById(rootView, id);
            if (tvDirtRoadSoft == null) {
                break missingId;
            }
            id = R.id.tv_marked_cycle_path;
            TextView tvMarkedCyclePath = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkedCyclePath == null) {
                break missingId;
            }
            id = R.id.tv_pictogram;
            TextView tvPictogram = ViewBindings.findChildViewById(rootView, id);
            if (tvPictogram == null) {
                break missingId;
            }
            id = R.id.tv_road_medium;
            TextView tvRoadMedium = ViewBindings.findChildViewById(rootView, id);
            if (tvRoadMedium == null) {
                break missingId;
            }
            id = R.id.tv_road_rough;
            TextView tvRoadRough = ViewBindings.findChildViewById(rootView, id);
            if (tvRoadRough == null) {
                break missingId;
            }
            id = R.id.tv_road_soft;
            TextView tvRoadSoft = ViewBindings.findChildViewById(rootView, id);
            if (tvRoadSoft == null) {
                break missingId;
            }
            id = R.id.tv_sidewalk_medium;
            TextView tvSidewalkMedium = ViewBindings.findChildViewById(rootView, id);
            if (tvSidewalkMedium == null) {
                break missingId;
            }
            id = R.id.tv_sidewalk_rough;
            TextView tvSidewalkRough = ViewBindings.findChildViewById(rootView, id);
            if (tvSidewalkRough == null) {
                break missingId;
            }
            id = R.id.tv_sidewalk_soft;
            TextView tvSidewalkSoft = ViewBindings.findChildViewById(rootView, id);
            if (tvSidewalkSoft == null) {
                break missingId;
            }
            id = R.id.tv_simple_map_title;
            // The constructor copies this view into the public tvSimpleMapTitle field.
            TextView tvSimpleMapTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSimpleMapTitle == null) {
                break missingId;
            }
            id = R.id.tv_soft_lane;
            TextView tvSoftLane = ViewBindings.findChildViewById(rootView, id);
            if (tvSoftLane == null) {
                break missingId;
            }
            id = R.id.tv_stairs;
            // tv_stairs is the last required view; once it resolves, no null check remains before
            // the constructor.
            TextView tvStairs = ViewBindings.findChildViewById(rootView, id);
            if (tvStairs == null) {
                break missingId;
            }
            // rootView is cast to CoordinatorLayout only after all forty-seven lookups pass, so a
            // root of another type survives every check and then throws ClassCastException here.
            return new DialogMapLegendBinding((CoordinatorLayout) rootView, abl_toolbar, groupAdvancedMap, guideline12, guideline13, ivBicycleLane, ivBikePathMedium, ivBikePathRough, ivBikePathSoft, ivCycleLane, ivCycleRoute, ivCycleWay, ivDirtRoadMedium, ivDirtRoadRough, ivDirtRoadSoft, ivMarkedCyclePath, ivPictogram, ivRoadMedium, ivRoadRough, ivRoadSoft, ivSidewalkMedium, ivSidewalkRough, ivSidewalkSoft, ivSoftLane, ivStairs, toolbar, tvAdvancedMapTitle, tvBicycleLane, tvBikePathMedium, tvBikePathRough, tvBikePathSoft, tvCycleLane, tvCycleRoute, tvCycleWay, tvDirtRoadMedium, tvDirtRoadRough, tvDirtRoadSoft, tvMarkedCyclePath, tvPictogram, tvRoadMedium, tvRoadRough, tvRoadSoft, tvSidewalkMedium, tvSidewalkRough, tvSidewalkSoft, tvSimpleMapTitle, tvSoftLane, tvStairs);
        }
        // The resource name is built only on failure. getResourceName gives the ID as a
        // package:type/name string, so the message points at the layout entry.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
