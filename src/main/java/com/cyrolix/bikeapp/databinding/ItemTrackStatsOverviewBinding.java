/*
 * Binds the track stats overview item layout. Its LinearLayout root holds badge containers, a
 * LoadingErrorView for the badges, paired value and unit TextViews for distance and speed, a
 * duration label and value, date, header, a short-ride warning text and a share MaterialButton.
 * inflate builds the tree under an optional parent and delegates to bind, which looks up all
 * thirteen child views by id in alphabetical order and constructs the holder only when none is
 * missing. The constructor stores its arguments as final fields without validation, so bind is the
 * path that guarantees they are non-null.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

public final class ItemTrackStatsOverviewBinding {
    /**
     * Same object that getRoot returns; it is the view passed to bind, cast to LinearLayout.
     */
    public final LinearLayout rootView;
    public final LinearLayout badgesContainer;
    public final LinearLayout badgesIncome;
    public final LoadingErrorView badgesLoadingView;
    public final TextView distanceUnit;
    public final TextView distanceValue;
    public final TextView durationLabel;
    public final TextView durationValue;
    public final MaterialButton ivShare;
    public final TextView shortRideWarningText;
    public final TextView speedUnit;
    public final TextView speedValue;
    public final TextView tvDate;
    public final TextView tvHeader;

    public ItemTrackStatsOverviewBinding(LinearLayout rootView, LinearLayout badgesContainer, LinearLayout badgesIncome, LoadingErrorView badgesLoadingView, TextView distanceUnit, TextView distanceValue, TextView durationLabel, TextView durationValue, MaterialButton ivShare, TextView shortRideWarningText, TextView speedUnit, TextView speedValue, TextView tvDate, TextView tvHeader) {
        this.rootView = rootView;
        this.badgesContainer = badgesContainer;
        this.badgesIncome = badgesIncome;
        this.badgesLoadingView = badgesLoadingView;
        this.distanceUnit = distanceUnit;
        this.distanceValue = distanceValue;
        this.durationLabel = durationLabel;
        this.durationValue = durationValue;
        this.ivShare = ivShare;
        this.shortRideWarningText = shortRideWarningText;
        this.speedUnit = speedUnit;
        this.speedValue = speedValue;
        this.tvDate = tvDate;
        this.tvHeader = tvHeader;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemTrackStatsOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from that
        // parent; attachment is then done by addView only when attachToParent is true, and a null
        // parent with a true flag fails there.
        View root = inflater.inflate(R.layout.item_track_stats_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws even though the root may already
        // have been added to parent.
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static ItemTrackStatsOverviewBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so when a break leaves the block, id identifies
        // exactly the view that was null.
        missingId: {
            id = R.id.badges_container;
            LinearLayout badgesContainer = ViewBindings.findChildViewById(rootView, id);
            if (badgesContainer == null) {
                break missingId;
            }
            id = R.id.badges_income;
            LinearLayout badgesIncome = ViewBindings.findChildViewById(rootView, id);
            if (badgesIncome == null) {
                break missingId;
            }
            id = R.id.badges_loading_view;
            LoadingErrorView badgesLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (badgesLoadingView == null) {
                break missingId;
            }
            id = R.id.distance_unit;
            TextView distanceUnit = ViewBindings.findChildViewById(rootView, id);
            if (distanceUnit == null) {
                break missingId;
            }
            id = R.id.distance_value;
            TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
            if (distanceValue == null) {
                break missingId;
            }
            id = R.id.duration_label;
            TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
            if (durationLabel == null) {
                break missingId;
            }
            id = R.id.duration_value;
            TextView durationValue = ViewBindings.findChildViewById(rootView, id);
            if (durationValue == null) {
                break missingId;
            }
            id = R.id.iv_share;
            // The assignment casts the found view to MaterialButton; a view of another type under
            // this id raises ClassCastException instead of the missing-view message.
            MaterialButton ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }
            id = R.id.short_ride_warning_text;
            TextView shortRideWarningText = ViewBindings.findChildViewById(rootView, id);
            if (shortRideWarningText == null) {
                break missingId;
            }
            id = R.id.speed_unit;
            TextView speedUnit = ViewBindings.findChildViewById(rootView, id);
            if (speedUnit == null) {
                break missingId;
            }
            id = R.id.speed_value;
            TextView speedValue = ViewBindings.findChildViewById(rootView, id);
            if (speedValue == null) {
                break missingId;
            }
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tv_header;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups returned non-null views, so every field of
            // the new holder is set.
            return new ItemTrackStatsOverviewBinding((LinearLayout) rootView, badgesContainer, badgesIncome, badgesLoadingView, distanceUnit, distanceValue, durationLabel, durationValue, ivShare, shortRideWarningText, speedUnit, speedValue, tvDate, tvHeader);
        }
        // Built only after a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
