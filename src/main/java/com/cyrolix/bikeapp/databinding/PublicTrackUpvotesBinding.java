/*
 * Binds an upvote row: bind requires three children (the upvote button, its count text and the
 * stacked items view) and hands them to the constructor, which keeps each in a public final field.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.bikeapp.views.StackedItemsView;
import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

public final class PublicTrackUpvotesBinding {
   public final CheckableImageButton upvoteButton;
   public final TextView upvoteCount;
   public final StackedItemsView upvotesView;

   public PublicTrackUpvotesBinding(LinearLayout layout, CheckableImageButton upvoteButton, TextView upvoteCount, StackedItemsView upvotesView, int classId) {
      if (classId != 1) {
         this.upvoteButton = upvoteButton;
         this.upvoteCount = upvoteCount;
         this.upvotesView = upvotesView;
         return;
      }
      this.upvoteButton = upvoteButton;
      this.upvoteCount = upvoteCount;
      this.upvotesView = upvotesView;
   }

   /**
    * id is set before each lookup, so the exception names whichever of upvote_button, upvote_count
    * and upvotes_view is missing first in that order. If the button is absent, the other two are
    * never looked up.
    */
   public static PublicTrackUpvotesBinding bind(View rootView) {
      int id = R.id.upvote_button;
      CheckableImageButton upvoteButton = (CheckableImageButton)ViewBindings.findChildViewById(rootView, id);
      if (upvoteButton != null) {
         id = R.id.upvote_count;
         TextView upvoteCount = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (upvoteCount != null) {
            id = R.id.upvotes_view;
            StackedItemsView upvotesView = (StackedItemsView)ViewBindings.findChildViewById(rootView, id);
            if (upvotesView != null) {
               // The root is cast to LinearLayout here, so a root of another type throws
               // ClassCastException after all three children were found.
               return new PublicTrackUpvotesBinding((LinearLayout)rootView, upvoteButton, upvoteCount, upvotesView, 0);
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
