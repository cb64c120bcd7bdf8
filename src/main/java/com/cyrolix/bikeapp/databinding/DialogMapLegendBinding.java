package com.cyrolix.bikeapp.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Only the root, the advanced map group, the toolbar and the simple map title are kept as fields.
 */
public final class DialogMapLegendBinding {
    public final Group groupAdvancedMap;
    public final Toolbar toolbar;
    public final TextView tvSimpleMapTitle;
    public final CoordinatorLayout rootView;

    /**
     * Takes every legend view in a fixed order, with toolbar placed between the image views and
     * the text views. Dozens of arguments share the ImageView or TextView type, so a misplaced
     * argument compiles but wires the wrong view.
     */
    public DialogMapLegendBinding(CoordinatorLayout rootView, AppBarLayout abl_toolbar, Group groupAdvancedMap, Guideline guideline12, Guideline guideline13, ImageView ivBicycleLane, ImageView ivBikePathMedium, ImageView ivBikePathRough, ImageView ivBikePathSoft, ImageView ivCycleLane, ImageView ivCycleRoute, ImageView ivCycleWay, ImageView ivDirtRoadMedium, ImageView ivDirtRoadRough, ImageView ivDirtRoadSoft, ImageView ivMarkedCyclePath, ImageView ivPictogram, ImageView ivRoadMedium, ImageView ivRoadRough, ImageView ivRoadSoft, ImageView ivSidewalkMedium, ImageView ivSidewalkRough, ImageView ivSidewalkSoft, ImageView ivSoftLane, ImageView ivStairs, Toolbar toolbar, TextView tvAdvancedMapTitle, TextView tvBicycleLane, TextView tvBikePathMedium, TextView tvBikePathRough, TextView tvBikePathSoft, TextView tvCycleLane, TextView tvCycleRoute, TextView tvCycleWay, TextView tvDirtRoadMedium, TextView tvDirtRoadRough, TextView tvDirtRoadSoft, TextView tvMarkedCyclePath, TextView tvPictogram, TextView tvRoadMedium, TextView tvRoadRough, TextView tvRoadSoft, TextView tvSidewalkMedium, TextView tvSidewalkRough, TextView tvSidewalkSoft, TextView tvSimpleMapTitle, TextView tvSoftLane, TextView tvStairs) {
        this.rootView = rootView;
        this.groupAdvancedMap = groupAdvancedMap;
        this.toolbar = toolbar;
        this.tvSimpleMapTitle = tvSimpleMapTitle;
    }
}
