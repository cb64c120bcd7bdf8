/*
 * Holds references to the views of a route preview card, so callers can fill them without repeated
 * lookups. inflate creates the card from its layout and looks up fourteen ids with findViewById.
 * It passes those views positionally into the single constructor, with null for every other
 * parameter. All fields are final, so which ones are null is fixed when inflate runs.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyrolix.ucdublin.R;

public final class ItemRoutePreviewBinding {
    public final CoordinatorLayout rootView;
    public final LinearLayout badgesContainer;
    public final HorizontalScrollView badgesIncome;
    public final LinearLayout condensedLegs;
    public final Group cycled;
    public final Group departure;
    public final Group distance;
    public final Group duration;
    public final TextView gamePointsError;
    public final ImageView ivChoose;
    public final ImageView ivInfo;
    public final AppCompatImageView ivLockedPlan;
    public final ConstraintLayout plusAd;
    public final Group rideTime;
    public final Group suitability;
    public final TextView tvCycledUnit;
    public final TextView tvCycledValue;
    public final TextView tvDepartureValue;
    public final TextView tvDistanceUnit;
    public final TextView tvDistanceValue;
    public final TextView tvDurationUnit;
    public final TextView tvDurationValue;
    public final TextView tvHeader;
    public final TextView tvRideTime;
    public final TextView tvRideTimeValue;
    public final TextView tvSuitability;
    public final TextView tvSuitabilityUnit;
    public final TextView tvSuitabilityValue;
    public final TextView tvWalkedUnit;
    public final TextView tvWalkedValue;
    public final View viewBackground;
    public final View viewShadow;
    public final Group walked;

    /**
     * After rootView, the parameters follow alphabetical id order, and inflate's long positional
     * argument list depends on that order. Reordering parameters would silently shift views into
     * the wrong fields.
     */
    public ItemRoutePreviewBinding(CoordinatorLayout rootView, LinearLayout badgesContainer, HorizontalScrollView badgesIncome, LinearLayout condensedLegs, Group cycled, Group departure, Group distance, Group duration, TextView gamePointsError, ImageView ivChoose, ImageView ivInfo, AppCompatImageView ivLockedPlan, Guideline lineCenter, ConstraintLayout mainLayout, ConstraintLayout plusAd, TextView plusAdText, ImageView plusIcon, Group rideTime, Space spaceBoxBottom, Space spaceShadowBottom, Group suitability, TextView tvCycled, TextView tvCycledUnit, TextView tvCycledValue, TextView tvDeparture, TextView tvDepartureUnit, TextView tvDepartureValue, TextView tvDistance, TextView tvDistanceUnit, TextView tvDistanceValue, TextView tvDuration, TextView tvDurationUnit, TextView tvDurationValue, TextView tvHeader, TextView tvRideTime, TextView tvRideTimeValue, TextView tvSuitability, TextView tvSuitabilityUnit, TextView tvSuitabilityValue, TextView tvWalked, TextView tvWalkedUnit, TextView tvWalkedValue, View viewBackground, View viewShadow, Group walked) {
        this.rootView = rootView;
        this.badgesContainer = badgesContainer;
        this.badgesIncome = badgesIncome;
        this.condensedLegs = condensedLegs;
        this.cycled = cycled;
        this.departure = departure;
        this.distance = distance;
        this.duration = duration;
        this.gamePointsError = gamePointsError;
        this.ivChoose = ivChoose;
        this.ivInfo = ivInfo;
        this.ivLockedPlan = ivLockedPlan;
        this.plusAd = plusAd;
        this.rideTime = rideTime;
        this.suitability = suitability;
        this.tvCycledUnit = tvCycledUnit;
        this.tvCycledValue = tvCycledValue;
        this.tvDepartureValue = tvDepartureValue;
        this.tvDistanceUnit = tvDistanceUnit;
        this.tvDistanceValue = tvDistanceValue;
        this.tvDurationUnit = tvDurationUnit;
        this.tvDurationValue = tvDurationValue;
        this.tvHeader = tvHeader;
        this.tvRideTime = tvRideTime;
        this.tvRideTimeValue = tvRideTimeValue;
        this.tvSuitability = tvSuitability;
        this.tvSuitabilityUnit = tvSuitabilityUnit;
        this.tvSuitabilityValue = tvSuitabilityValue;
        this.tvWalkedUnit = tvWalkedUnit;
        this.tvWalkedValue = tvWalkedValue;
        this.viewBackground = viewBackground;
        this.viewShadow = viewShadow;
        this.walked = walked;
    }

    /**
     * The card layout holds only the views the route choice adapter fills; the other fields stay
     * null.
     */
    public static ItemRoutePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater.inflate returns the parent rather than the new
        // card, so the card has to be found in the parent afterwards. parent must then be
        // non-null, or getChildAt below fails.
        View view = inflater.inflate(R.layout.item_route_preview, parent, attachToParent);
        if (attachToParent) {
            // inflate appends the card as the parent's last child. For a parent that held 3
            // children, the count becomes 4 and the card is at index 3.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        // findViewById returns null for an id not in the layout, and nothing here checks the
        // result, so a missing id leaves that field null instead of throwing. The root must be a
        // CoordinatorLayout or the cast throws. Positions matter: for example, tv_distance_unit is
        // the 29th argument, matching tvDistanceUnit in the constructor.
        return new ItemRoutePreviewBinding((CoordinatorLayout) view, view.findViewById(R.id.badges_container), null, null, null, null, null, null, view.findViewById(R.id.game_points_error), view.findViewById(R.id.iv_choose), view.findViewById(R.id.iv_info), view.findViewById(R.id.iv_locked_plan), null, view.findViewById(R.id.main_layout), null, null, null, null, null, null, null, null, null, null, null, null, null, null, view.findViewById(R.id.tv_distance_unit), view.findViewById(R.id.tv_distance_value), null, view.findViewById(R.id.tv_duration_unit), view.findViewById(R.id.tv_duration_value), view.findViewById(R.id.tv_header), null, null, null, view.findViewById(R.id.tv_suitability_unit), view.findViewById(R.id.tv_suitability_value), null, null, null, view.findViewById(R.id.view_background), null, null);
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
