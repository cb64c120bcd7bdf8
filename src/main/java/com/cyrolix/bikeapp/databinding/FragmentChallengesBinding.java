/*
 * Holds the views of the fragment_challenges layout. inflate builds the tree and hands it to bind,
 * which requires six children in a fixed order, throws naming the first absent one, and otherwise
 * builds a binding with variant 0.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.cyrolix.ucdublin.R;

public final class FragmentChallengesBinding {
   /**
    * The root passed to bind, cast to CoordinatorLayout; mainLayout is a separate descendant of
    * the same type.
    */
   public final CoordinatorLayout rootView;

   public final CoordinatorLayout mainLayout;

   public final ContentLoadingProgressBar pbLoading;

   public final RecyclerView recyclerChallenges;

   public final Toolbar toolbar;

   public final TextView tvEmptyView;

   // Identifies which of the layouts sharing this class the binding holds
   public final int variant;

   /**
    * Receives the app bar as layout but keeps no field for it, although bind still requires it.
    * The stored fields are the same whichever variant is passed, and variant is kept exactly as
    * given.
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

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because the root is added to it
     * directly after inflating.
     */
    public static FragmentChallengesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_challenges, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first absent id in lookup order is the one reported. Example: if both pb_loading and
     * toolbar are absent, the exception names pb_loading, since the search ends there.
     */
    public static FragmentChallengesBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.layout;
            AppBarLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }
            id = R.id.main_layout;
            CoordinatorLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.pb_loading;
            ContentLoadingProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.recycler_challenges;
            RecyclerView recyclerChallenges = ViewBindings.findChildViewById(rootView, id);
            if (recyclerChallenges == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_emptyView;
            TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyView == null) {
                break missingId;
            }
            // Always passes variant 0, so every binding built by bind or inflate reports variant
            // 0.
            return new FragmentChallengesBinding((CoordinatorLayout) rootView, layout, mainLayout, pbLoading, recyclerChallenges, toolbar, tvEmptyView, 0);
        }
        // id still holds the lookup that failed, and it is turned into its full resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
