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

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentDisciplineBinding {
   public final CoordinatorLayout rootView;

   public final View badgeBackground;

   /**
    * A nested binding for an included row, not a View. Reach the row's views through this object's
    * own fields.
    */
   public final RowMoreBinding badgeLayout;

   public final View dividerVertical;

   /**
    * A ConstraintLayout Group applies its visibility to every view it references. Set visibility
    * on the group rather than on its members, or the group overrides them on the next layout pass.
    */
   public final Group groupLeaderboard;

   public final ImageView ivLeaderboard;

   public final ConstraintLayout mainLayout;

   public final ContentLoadingProgressBar pbLoading;

   /**
    * progressBadge and progressBarBadge are both ProgressBar and passed next to each other.
    * Swapping them compiles but drives the other bar.
    */
   public final ProgressBar progressBadge;

   public final ProgressBar progressBarBadge;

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
    * Helper views such as the guidelines, spaces, scrollView, appbar, ivRanking and tvRankingLabel
    * are accepted but not kept. Only views with a field are exposed.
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
}
