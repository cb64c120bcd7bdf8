/*
 * Holds the root ConstraintLayout and four child views of one row layout. Two constructors fill
 * the same fields, and classId records which of them ran.
 */
package com.cyrolix.bikeapp.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RowTripPoiBinding {
   // Tells which of the layouts sharing this binding class was bound.
   public final int classId;
   public final ConstraintLayout rootView;
   public final ImageButton checkedButton;
   public final TextView distance;
   public final ImageView icon;
   public final TextView label;

   /**
    * Java picks this overload when the ImageButton argument comes before the TextView, which
    * stores classId 0. Swapping those two arguments selects the classId 1 constructor instead.
    */
   public RowTripPoiBinding(ConstraintLayout rootView, ImageButton checkedButton, TextView distance, ImageView icon, TextView label) {
      classId = 0;
      this.rootView = rootView;
      this.checkedButton = checkedButton;
      this.distance = distance;
      this.icon = icon;
      this.label = label;
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public RowTripPoiBinding(ConstraintLayout rootView, TextView distance, ImageButton checkedButton, ImageView icon, TextView label) {
      classId = 1;
      this.rootView = rootView;
      this.distance = distance;
      this.checkedButton = checkedButton;
      this.icon = icon;
      this.label = label;
   }
}
