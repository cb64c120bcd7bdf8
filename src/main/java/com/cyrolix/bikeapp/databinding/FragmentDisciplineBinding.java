/*
 * Gives typed access to a tree whose root is a CoordinatorLayout and whose badge area is bound
 * through a nested RowMoreBinding. bind takes a tree that is already inflated and looks up 27
 * child ids in a fixed order. Partway through, it hands the badge_layout view to
 * RowMoreBinding.bind, and it throws naming the first id that is absent. The constructor keeps 20
 * of its 28 arguments; the views it drops must still exist for bind to succeed.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.cyrolix.ucdublin.R;

/**
 * Each instance refers to the views of one tree, and its badgeLayout binding is built from a view
 * inside that same tree.
 */
public final class FragmentDisciplineBinding {
   public final CoordinatorLayout rootView;

   public final View badgeBackground;

   /**
    * Not a view but the binding RowMoreBinding.bind returned for the view at R.id.badge_layout;
    * the raw view itself is not kept.
    */
   public final RowMoreBinding badgeLayout;

   public final View dividerVertical;

   public final Group groupLeaderboard;

   public final ImageView ivLeaderboard;

   public final ConstraintLayout mainLayout;

   public final ContentLoadingProgressBar pbLoading;

   /**
    * progressBadge and progressBarBadge come from two different ids, progress_badge and
    * progress_bar_badge; both must be ProgressBar instances.
    */
   public final ProgressBar progressBadge;

   public final ProgressBar progressBarBadge;

   /**
    * Typed as plain View, so a view of any class at R.id.ranking_ripple satisfies bind.
    */
   public final View rankingRipple;

   public final RecyclerView recyclerChallenges;

   public final Toolbar toolbar;

   public final TextView tvBadgeDescription;

   public final TextView tvBadgeTitle;

   public final TextView tvCurrentValue;

   public final TextView tvLeaderboard;

   public final TextView tvLeaderboardUnit;

   public final TextView tvMaxValue;

   public final TextView tvRanking;

   /**
    * Takes 28 arguments by position, including several adjacent TextViews and two Guidelines, so
    * swapping neighbours in bind's call compiles but binds the wrong views. Eight arguments, among
    * them appbar, scrollView and tvRankingLabel, have no field.
    */
   public FragmentDisciplineBinding(final CoordinatorLayout rootView,
         final AppBarLayout appbar, final View badgeBackground,
         final Space badgeBottomPading, final RowMoreBinding badgeLayout,
         final View dividerVertical, final Group groupLeaderboard,
         final Guideline guidelineProgressEnd, final Guideline guidelineProgressStart,
         final ImageView ivLeaderboard, final ImageView ivRanking,
         final ConstraintLayout mainLayout, final ContentLoadingProgressBar pbLoading,
         final ProgressBar progressBadge, final ProgressBar progressBarBadge,
         final View rankingRipple, final RecyclerView recyclerChallenges,
         final NestedScrollView scrollView, final Space spaceRanking,
         final Toolbar toolbar, final TextView tvBadgeDescription,
         final TextView tvBadgeTitle, final TextView tvCurrentValue,
         final TextView tvLeaderboard, final TextView tvLeaderboardUnit,
         final TextView tvMaxValue, final TextView tvRanking,
         final TextView tvRankingLabel) {
      this.rootView = rootView;
      this.badgeBackground = badgeBackground;
      this.badgeLayout = badgeLayout;
      this.dividerVertical = dividerVertical;
      this.groupLeaderboard = groupLeaderboard;
      this.ivLeaderboard = ivLeaderboard;
      this.mainLayout = mainLayout;
      this.pbLoading = pbLoading;
      this.progressBadge = progressBadge;
      this.progressBarBadge = progressBarBadge;
      this.rankingRipple = rankingRipple;
      this.recyclerChallenges = recyclerChallenges;
      this.toolbar = toolbar;
      this.tvBadgeDescription = tvBadgeDescription;
      this.tvBadgeTitle = tvBadgeTitle;
      this.tvCurrentValue = tvCurrentValue;
      this.tvLeaderboard = tvLeaderboard;
      this.tvLeaderboardUnit = tvLeaderboardUnit;
      this.tvMaxValue = tvMaxValue;
      this.tvRanking = tvRanking;
   }

    /**
     * Returns the root bind received, not mainLayout, which is a ConstraintLayout descendant.
     */
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Three kinds of failure: an absent id throws NullPointerException naming it, a view of
     * another class throws ClassCastException at its assignment, and a root that is not a
     * CoordinatorLayout throws at the final cast.
     */
    public static FragmentDisciplineBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            id = R.id.badge_background;
            View badgeBackground = ViewBindings.findChildViewById(rootView, id);
            if (badgeBackground == null) {
                break missingId;
            }
            // Required even though the constructor keeps no field for it; its absence alone makes
            // bind throw.
            id = R.id.badge_bottom_pading;
            Space badgeBottomPading = ViewBindings.findChildViewById(rootView, id);
            if (badgeBottomPading == null) {
                break missingId;
            }
            id = R.id.badge_layout;
            View badgeLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (badgeLayoutView == null) {
                break missingId;
            }
            // Runs as soon as badge_layout is found, before the remaining ids are checked.
            // Anything it throws leaves this method directly rather than through the missing-view
            // throw below, and if a later id such as divider_vertical is absent, the nested
            // binding already built is dropped with the throw.
            RowMoreBinding badgeLayout = RowMoreBinding.bind(badgeLayoutView);
            // id is reassigned only after the nested bind, so any break from here on names one of
            // the later ids.
            id = R.id.divider_vertical;
            View dividerVertical = ViewBindings.findChildViewById(rootView, id);
            if (dividerVertical == null) {
                break missingId;
            }
            id = R.id.group_leaderboard;
            Group groupLeaderboard = ViewBindings.findChildViewById(rootView, id);
            if (groupLeaderboard == null) {
                break missingId;
            }
            id = R.id.guideline_progress_end;
            Guideline guidelineProgressEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineProgressEnd == null) {
                break missingId;
            }
            id = R.id.guideline_progress_start;
            Guideline guidelineProgressStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineProgressStart == null) {
                break missingId;
            }
            id = R.id.iv_leaderboard;
            ImageView ivLeaderboard = ViewBindings.findChildViewById(rootView, id);
            if (ivLeaderboard == null) {
                break missingId;
            }
            id = R.id.iv_ranking;
            ImageView ivRanking = ViewBindings.findChildViewById(rootView, id);
            if (ivRanking == null) {
                break missingId;
            }
            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.pb_loading;
            ContentLoadingProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.progress_badge;
            ProgressBar progressBadge = ViewBindings.findChildViewById(rootView, id);
            if (progressBadge == null) {
                break missingId;
            }
            id = R.id.progress_bar_badge;
            ProgressBar progressBarBadge = ViewBindings.findChildViewById(rootView, id);
            if (progressBarBadge == null) {
                break missingId;
            }
            id = R.id.ranking_ripple;
            View rankingRipple = ViewBindings.findChildViewById(rootView, id);
            if (rankingRipple == null) {
                break missingId;
            }
            id = R.id.recycler_challenges;
            RecyclerView recyclerChallenges = ViewBindings.findChildViewById(rootView, id);
            if (recyclerChallenges == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.space_ranking;
            Space spaceRanking = ViewBindings.findChildViewById(rootView, id);
            if (spaceRanking == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_badge_description;
            TextView tvBadgeDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvBadgeDescription == null) {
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
            id = R.id.tv_leaderboard;
            TextView tvLeaderboard = ViewBindings.findChildViewById(rootView, id);
            if (tvLeaderboard == null) {
                break missingId;
            }
            id = R.id.tv_leaderboard_unit;
            TextView tvLeaderboardUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvLeaderboardUnit == null) {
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
            id = R.id.tv_ranking_label;
            TextView tvRankingLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRankingLabel == null) {
                break missingId;
            }
            // Passes the nested binding, not badgeLayoutView, in the badgeLayout position.
            return new FragmentDisciplineBinding((CoordinatorLayout) rootView, appbar, badgeBackground, badgeBottomPading, badgeLayout, dividerVertical, groupLeaderboard, guidelineProgressEnd, guidelineProgressStart, ivLeaderboard, ivRanking, mainLayout, pbLoading, progressBadge, progressBarBadge, rankingRipple, recyclerChallenges, scrollView, spaceRanking, toolbar, tvBadgeDescription, tvBadgeTitle, tvCurrentValue, tvLeaderboard, tvLeaderboardUnit, tvMaxValue, tvRanking, tvRankingLabel);
        }
        // id names the first absent view in lookup order. Example: if iv_ranking and tv_ranking
        // are both absent, iv_ranking is named.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
