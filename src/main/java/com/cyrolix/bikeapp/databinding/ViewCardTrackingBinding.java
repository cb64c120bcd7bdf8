/*
 * Binds the tracking card layout. bind looks up each child of an inflated view by ID in a fixed
 * order and hands the results to the constructor. The constructor keeps the views a caller
 * updates: the action button and its animation, the finish and collapse controls, the distance,
 * speed and time readouts, and the background. Required lookups are chained, so the first absent
 * view stops the walk and is named in the exception; four helper views may be absent. After
 * construction the object only holds references, and getRoot returns the view that was bound.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

public final class ViewCardTrackingBinding {
    public final FloatingActionButton actionFab;
    public final LottieAnimationView actionFabAnimation;
    public final ImageView buttonFinish;
    public final ImageButton collapseTracking;
    public final TextView distanceUnit;
    public final TextView distanceValue;
    public final TextView speedUnit;
    public final TextView speedValue;
    public final TextView timeUnit;
    /**
     * timeValue is a TextSwitcher rather than a TextView, so new text goes through the switcher's
     * setText or setCurrentText instead of being set on one child TextView.
     */
    public final TextSwitcher timeValue;
    public final View viewBackground;
    /**
     * The same object that was passed to bind, cast to ConstraintLayout there.
     */
    public final ConstraintLayout rootView;

    /**
     * Receives every view bind looked up but stores only twelve of the twenty arguments.
     * barrierDistance, distanceLabel, flowValues, layoutDistance, layoutTime, speedLabel,
     * timeLabel and tvHeader are not kept, so code needing them must find them again from
     * rootView. Arguments are stored as given with no null checks; bind guarantees non-null values
     * only for the required views.
     */
    public ViewCardTrackingBinding(ConstraintLayout rootView, FloatingActionButton actionFab, LottieAnimationView actionFabAnimation, Barrier barrierDistance, ImageView buttonFinish, ImageButton collapseTracking, TextView distanceLabel, TextView distanceUnit, TextView distanceValue, Flow flowValues, ConstraintLayout layoutDistance, ConstraintLayout layoutTime, TextView speedLabel, TextView speedUnit, TextView speedValue, TextView timeLabel, TextView timeUnit, TextSwitcher timeValue, TextView tvHeader, View viewBackground) {
        this.rootView = rootView;
        this.actionFab = actionFab;
        this.actionFabAnimation = actionFabAnimation;
        this.buttonFinish = buttonFinish;
        this.collapseTracking = collapseTracking;
        this.distanceUnit = distanceUnit;
        this.distanceValue = distanceValue;
        this.speedUnit = speedUnit;
        this.speedValue = speedValue;
        this.timeUnit = timeUnit;
        this.timeValue = timeValue;
        this.viewBackground = viewBackground;
    }

    /**
     * Each required lookup is nested inside the previous null check, so the constructor runs only
     * when all fifteen required views were found. Before each required lookup, i is set to that
     * ID. When a lookup returns null, control falls out of every enclosing if to the final throw,
     * which therefore names the first missing view in this order. Example: if action_fab and
     * action_fab_animation exist but button_finish does not, i holds R.id.button_finish when the
     * throw runs and no later IDs are checked.
     */
    public static ViewCardTrackingBinding bind(View view) {
        // i starts at the first required ID, so the message is right even when the very first
        // lookup fails.
        int i = R.id.action_fab;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.action_fab);
        if (floatingActionButton != null) {
            i = R.id.action_fab_animation;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.action_fab_animation);
            if (lottieAnimationView != null) {
                // Optional view: not required to be present in the layout
                Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.barrier_distance);
                i = R.id.button_finish;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.button_finish);
                if (imageView != null) {
                    i = R.id.collapse_tracking;
                    ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.collapse_tracking);
                    if (imageButton != null) {
                        i = R.id.distance_label;
                        TextView distanceLabel = (TextView) ViewBindings.findChildViewById(view, R.id.distance_label);
                        if (distanceLabel != null) {
                            i = R.id.distance_unit;
                            TextView distanceUnit = (TextView) ViewBindings.findChildViewById(view, R.id.distance_unit);
                            if (distanceUnit != null) {
                                i = R.id.distance_value;
                                TextView distanceValue = (TextView) ViewBindings.findChildViewById(view, R.id.distance_value);
                                if (distanceValue != null) {
                                    // Optional views: not required to be present in the layout
                                    Flow flow = (Flow) ViewBindings.findChildViewById(view, R.id.flow_values);
                                    // Like flow, layoutDistance and layoutTime may be null here
                                    // without stopping the bind.
                                    ConstraintLayout layoutDistance = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_distance);
                                    ConstraintLayout layoutTime = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_time);
                                    i = R.id.speed_label;
                                    TextView speedLabel = (TextView) ViewBindings.findChildViewById(view, R.id.speed_label);
                                    if (speedLabel != null) {
                                        i = R.id.speed_unit;
                                        TextView speedUnit = (TextView) ViewBindings.findChildViewById(view, R.id.speed_unit);
                                        if (speedUnit != null) {
                                            i = R.id.speed_value;
                                            TextView speedValue = (TextView) ViewBindings.findChildViewById(view, R.id.speed_value);
                                            if (speedValue != null) {
                                                i = R.id.time_label;
                                                TextView timeLabel = (TextView) ViewBindings.findChildViewById(view, R.id.time_label);
                                                if (timeLabel != null) {
                                                    i = R.id.time_unit;
                                                    TextView timeUnit = (TextView) ViewBindings.findChildViewById(view, R.id.time_unit);
                                                    if (timeUnit != null) {
                                                        i = R.id.time_value;
                                                        TextSwitcher textSwitcher = (TextSwitcher) ViewBindings.findChildViewById(view, R.id.time_value);
                                                        if (textSwitcher != null) {
                                                            i = R.id.tv_header;
                                                            TextView tvHeader = (TextView) ViewBindings.findChildViewById(view, R.id.tv_header);
                                                            if (tvHeader != null) {
                                                                i = R.id.view_background;
                                                                // Fetched as a plain View, so a view of any type
                                                                // with this ID satisfies the check.
                                                                View viewBackground = ViewBindings.findChildViewById(view, R.id.view_background);
                                                                if (viewBackground != null) {
                                                                    // The root cast requires the passed view itself to
                                                                    // be a ConstraintLayout. Any other root type throws
                                                                    // ClassCastException here, but only after every
                                                                    // required child has been found.
                                                                    return new ViewCardTrackingBinding((ConstraintLayout) view, floatingActionButton, lottieAnimationView, barrier, imageView, imageButton, distanceLabel, distanceUnit, distanceValue, flow, layoutDistance, layoutTime, speedLabel, speedUnit, speedValue, timeLabel, timeUnit, textSwitcher, tvHeader, viewBackground);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required lookup returned null. getResourceName turns the int ID
        // into its full package:type/entry name for the message. The failure is signalled as a
        // NullPointerException, so callers that want to catch it must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns exactly the view that was handed to bind.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
