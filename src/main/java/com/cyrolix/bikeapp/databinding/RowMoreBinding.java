package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyrolix.ucdublin.R;

import okio.Okio__OkioKt;

/**
 * There is no classId field, so callers must know which constructor built an instance before
 * casting its Object fields. The field types differ per constructor; for example, icon is a
 * MaterialButton in the RelativeLayout version.
 */
public final class RowMoreBinding {
   public final Object icon;
   public final Object primaryText;
   public final Object rootView;


   public RowMoreBinding(ConstraintLayout rootView, AppCompatImageView icon, AppCompatImageView primaryText) {
      this.rootView = rootView;
      this.icon = icon;
      this.primaryText = primaryText;
   }

   public RowMoreBinding(ConstraintLayout rootView, View icon, TextView primaryText) {
      this.rootView = rootView;
      this.icon = icon;
      this.primaryText = primaryText;
   }

   public RowMoreBinding(LinearLayout rootView, ImageView icon, TextView primaryText) {
      this.rootView = rootView;
      this.icon = icon;
      this.primaryText = primaryText;
   }

   public RowMoreBinding(RelativeLayout rootView, MaterialButton icon, RecyclerView primaryText) {
      this.rootView = rootView;
      this.icon = icon;
      this.primaryText = primaryText;
   }

   /**
    * Both child views are required, and the first one missing throws with its id. The view with id
    * level is stored in primaryText. The root must be a ConstraintLayout.
    */
   public static RowMoreBinding bind$1(View rootView) {
      int id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView)Okio__OkioKt.findChildViewById(rootView, id);
      if (icon != null) {
         id = R.id.level;
         AppCompatImageView level = (AppCompatImageView)Okio__OkioKt.findChildViewById(rootView, id);
         if (level != null) {
            return new RowMoreBinding((ConstraintLayout)rootView, icon, level);
         }
      }

      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
