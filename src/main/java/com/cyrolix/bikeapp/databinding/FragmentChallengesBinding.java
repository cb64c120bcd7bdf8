package com.cyrolix.bikeapp.databinding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentChallengesBinding {
   public final CoordinatorLayout rootView;

   public final CoordinatorLayout mainLayout;

   public final ContentLoadingProgressBar pbLoading;

   public final RecyclerView recyclerChallenges;

   public final Toolbar toolbar;

   public final TextView tvEmptyView;

   // Identifies which of the layouts sharing this class the binding holds
   public final int variant;

   /**
    * variant is stored exactly as passed, with no range check. Both paths below assign the same
    * six fields from the same arguments, so the value affects only what variant reports. The
    * AppBarLayout argument is not kept.
    */
   public FragmentChallengesBinding(final CoordinatorLayout rootView,
         final AppBarLayout layout, final CoordinatorLayout mainLayout,
         final ContentLoadingProgressBar pbLoading, final RecyclerView recyclerChallenges,
         final Toolbar toolbar, final TextView tvEmptyView, final int variant) {
      this.variant = variant;
      if (variant != 1) {
         this.rootView = rootView;
         this.mainLayout = mainLayout;
         this.pbLoading = pbLoading;
         this.recyclerChallenges = recyclerChallenges;
         this.toolbar = toolbar;
         this.tvEmptyView = tvEmptyView;
         return;
      }
      this.rootView = rootView;
      this.mainLayout = mainLayout;
      this.pbLoading = pbLoading;
      this.recyclerChallenges = recyclerChallenges;
      this.toolbar = toolbar;
      this.tvEmptyView = tvEmptyView;
   }
}
