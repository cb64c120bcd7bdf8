/*
 * Keeps the root ConstraintLayout and the next button, with classId recording the layout variant
 * that the caller names.
 */
package com.cyrolix.bikeapp.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class SlideRoutesBinding {
   // Tells which of the layouts sharing this binding class was bound.
   public final int classId;
   public final ConstraintLayout rootView;
   public final MaterialButton next;

   public SlideRoutesBinding(ConstraintLayout rootView, ImageView icon, TextView label,
         MaterialButton next, TextView caption, int classId) {
      // classId comes from the argument rather than from the overload, so the caller must pass the
      // value matching the layout it inflated.
      this.classId = classId;
      if (classId != 1) {
         this.rootView = rootView;
         this.next = next;
         return;
      }
      this.rootView = rootView;
      this.next = next;
   }
}
