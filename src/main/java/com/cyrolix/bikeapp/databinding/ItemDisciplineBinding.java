/*
 * Holds direct references to the views of the discipline item layout: a nested RowMoreBinding for
 * the badge row, a progress bar, a ranking container and four TextViews. inflate creates the tree
 * under a parent and hands it to bind. bind looks up each view in a fixed order and builds the
 * holder. getRoot returns the LinearLayout root.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class ItemDisciplineBinding {
    public final LinearLayout rootView;
    /**
     * Binding for the included badge row, built from the view found under badge_layout rather than
     * kept as a plain view reference.
     */
    public final RowMoreBinding badgeLayout;
    public final ProgressBar progressBarBadge;
    public final LinearLayout ranking;
    public final TextView tvBadgeTitle;
    public final TextView tvCurrentValue;
    public final TextView tvMaxValue;
    public final TextView tvRanking;

    public ItemDisciplineBinding(LinearLayout rootView, RowMoreBinding badgeLayout, ProgressBar progressBarBadge, LinearLayout ranking, TextView tvBadgeTitle, TextView tvCurrentValue, TextView tvMaxValue, TextView tvRanking) {
        this.rootView = rootView;
        this.badgeLayout = badgeLayout;
        this.progressBarBadge = progressBarBadge;
        this.ranking = ranking;
        this.tvBadgeTitle = tvBadgeTitle;
        this.tvCurrentValue = tvCurrentValue;
        this.tvMaxValue = tvMaxValue;
        this.tvRanking = tvRanking;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemDisciplineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params while
        // attaching stays up to the flag; parent must be non-null when the flag is true, or
        // addView throws.
        View root = inflater.inflate(R.layout.item_discipline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static ItemDisciplineBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups run in this fixed order, so when several views are missing the message names
            // the first one in this sequence.
            id = R.id.badge_layout;
            View badgeLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (badgeLayoutView == null) {
                break missingId;
            }
            // Any failure inside the nested bind surfaces before the remaining lookups below run.
            RowMoreBinding badgeLayout = RowMoreBinding.bind(badgeLayoutView);
            id = R.id.progress_bar_badge;
            ProgressBar progressBarBadge = ViewBindings.findChildViewById(rootView, id);
            if (progressBarBadge == null) {
                break missingId;
            }
            id = R.id.ranking;
            LinearLayout ranking = ViewBindings.findChildViewById(rootView, id);
            if (ranking == null) {
                break missingId;
            }
            id = R.id.tv_badge_title;
            TextView tvBadgeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBadgeTitle == null) {
                break missingId;
            }
            id = R.id.tv_current_value;
            TextView tvCurrentValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentValue == null) {
                break missingId;
            }
            id = R.id.tv_max_value;
            TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxValue == null) {
                break missingId;
            }
            id = R.id.tv_ranking;
            TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
            if (tvRanking == null) {
                break missingId;
            }
            // The root is cast without a check, so bind expects a LinearLayout root; another type
            // raises ClassCastException rather than the missing-view error.
            return new ItemDisciplineBinding((LinearLayout) rootView, badgeLayout, progressBarBadge, ranking, tvBadgeTitle, tvCurrentValue, tvMaxValue, tvRanking);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
