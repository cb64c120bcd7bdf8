/*
 * Holds a root and four child views for five layouts that share this class, and classId names
 * which one was bound. bind reads the new_comment ids and builds the classId 3 form, and bind$3
 * forwards to it. inflate inflates activity_profile_setup with no parent and passes the root to
 * bind$1, which reads the trip ids and builds the classId 1 form. Each factory throws a
 * NullPointerException naming the first id whose view is missing.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import com.cyrolix.ucdublin.R;

/**
 * Fields are typed by their shared view class because each of the five layouts puts a different
 * widget type under each name. For example, tripPhoto is an AppCompatImageView for classId 0, a
 * ProgressBar for 1, a ViewPager2 for 2, an EditText for 3 and a MaterialButton for 4.
 */
public final class TripItemBinding {
   // Tells which of the layouts sharing this binding class was bound.
   public final int classId;
   /**
    * A ViewGroup because the root is a LinearLayout for classIds 0 and 3, a CoordinatorLayout for
    * 1 and 2, and a ConstraintLayout for 4.
    */
   public final ViewGroup rootView;
   public final View tripCharacteristic;
   public final View tripName;
   public final View tripToStart;
   public final View tripPhoto;

   /**
    * The overloads differ only in parameter types, so the argument types a caller passes decide
    * which classId is stored. For example, a LinearLayout root followed by an ImageView, a
    * FrameLayout, an ImageButton and an EditText selects classId 3, not 0.
    */
   public TripItemBinding(LinearLayout rootView, TextView tripCharacteristic, TextView tripName,
         AppCompatImageView tripPhoto, TextView tripToStart) {
      classId = 0;
      this.rootView = rootView;
      this.tripCharacteristic = tripCharacteristic;
      this.tripName = tripName;
      this.tripPhoto = tripPhoto;
      this.tripToStart = tripToStart;
   }

   public TripItemBinding(CoordinatorLayout rootView, RelativeLayout tripToStart, TextView tripCharacteristic,
         ProgressBar tripPhoto, TextView tripName) {
      classId = 1;
      this.rootView = rootView;
      this.tripToStart = tripToStart;
      this.tripCharacteristic = tripCharacteristic;
      this.tripPhoto = tripPhoto;
      this.tripName = tripName;
   }

   public TripItemBinding(CoordinatorLayout rootView, AppBarLayout tripCharacteristic, CoordinatorLayout tripName,
         TabLayout tripToStart, ViewPager2 tripPhoto) {
      classId = 2;
      this.rootView = rootView;
      this.tripCharacteristic = tripCharacteristic;
      this.tripName = tripName;
      this.tripToStart = tripToStart;
      this.tripPhoto = tripPhoto;
   }

   public TripItemBinding(LinearLayout rootView, ImageView tripCharacteristic, FrameLayout tripName,
         ImageButton tripToStart, EditText tripPhoto) {
      classId = 3;
      this.rootView = rootView;
      this.tripCharacteristic = tripCharacteristic;
      this.tripName = tripName;
      this.tripToStart = tripToStart;
      this.tripPhoto = tripPhoto;
   }

   public TripItemBinding(ConstraintLayout rootView, ImageView tripToStart, TextView tripCharacteristic,
         MaterialButton tripPhoto, TextView tripName) {
      classId = 4;
      this.rootView = rootView;
      this.tripToStart = tripToStart;
      this.tripCharacteristic = tripCharacteristic;
      this.tripPhoto = tripPhoto;
      this.tripName = tripName;
   }

   /**
    * Builds the classId 3 form. The avatar becomes tripCharacteristic, its FrameLayout becomes
    * tripName, the send button becomes tripToStart and the text field becomes tripPhoto.
    */
   public static TripItemBinding bind(View rootView) {
      // id tracks the lookup in progress so the throw below names the first missing view; for
      // example, it names new_comment_send when only the avatar and its layout exist.
      int id = R.id.new_comment_avatar;
      ImageView newCommentAvatar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.new_comment_avatar);
      if (newCommentAvatar != null) {
         id = R.id.new_comment_avatar_layout;
         FrameLayout newCommentAvatarLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.new_comment_avatar_layout);
         if (newCommentAvatarLayout != null) {
            id = R.id.new_comment_send;
            ImageButton newCommentSend = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.new_comment_send);
            if (newCommentSend != null) {
               id = R.id.new_comment_text;
               EditText newCommentText = (EditText) ViewBindings.findChildViewById(rootView, R.id.new_comment_text);
               if (newCommentText != null) {
                  // Reached after all four lookups succeed. The cast requires a LinearLayout root.
                  return new TripItemBinding((LinearLayout) rootView, newCommentAvatar, newCommentAvatarLayout, newCommentSend, newCommentText);
               }
            }
         }
      }
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

    /**
     * Gives the same result as bind for the same view.
     */
    public static TripItemBinding bind$3(View rootView) {
        return bind(rootView);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent with attach set to false, so the root's layout_ attributes are not
     * applied and the inflated tree is not attached anywhere.
     */
    public static TripItemBinding inflate(LayoutInflater inflater) {
        return bind$1(inflater.inflate(R.layout.activity_profile_setup, null, false));
    }

    /**
     * Builds the classId 1 form, reading trip_to_start first as a RelativeLayout. The final cast
     * to CoordinatorLayout throws ClassCastException for any other root.
     */
    public static TripItemBinding bind$1(View rootView) {
        int id;
        missingId: {
            id = R.id.trip_to_start;
            RelativeLayout tripToStart = ViewBindings.findChildViewById(rootView, id);
            if (tripToStart == null) {
                break missingId;
            }
            id = R.id.trip_characteristic;
            TextView tripCharacteristic = ViewBindings.findChildViewById(rootView, id);
            if (tripCharacteristic == null) {
                break missingId;
            }
            id = R.id.trip_photo;
            ProgressBar tripPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tripPhoto == null) {
                break missingId;
            }
            id = R.id.trip_name;
            TextView tripName = ViewBindings.findChildViewById(rootView, id);
            if (tripName == null) {
                break missingId;
            }
            return new TripItemBinding((CoordinatorLayout) rootView, tripToStart, tripCharacteristic, tripPhoto, tripName);
        }
        // Reached only through break, so id holds the first trip id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
