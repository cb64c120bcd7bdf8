/*
 * Holds a root and two child views for several layouts, and the chosen constructor overload fixes
 * the concrete types. bind delegates to bind$1, which expects a ConstraintLayout root holding icon
 * and level. inflate inflates row_more and passes it to bind$2, which expects a LinearLayout root
 * holding icon and primary_text. A view given to the wrong path fails with NullPointerException on
 * a missing id or ClassCastException on the root.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.cyrolix.ucdublin.R;

/**
 * There is no classId field, so callers must know which constructor built an instance before
 * casting its shared fields. The field types differ per constructor; for example, icon is a
 * MaterialButton in the RelativeLayout version.
 */
public final class RowMoreBinding {
   public final View icon;
   public final View primaryText;
   public final ViewGroup rootView;


   /**
    * Used by bind$1, where the level image fills primaryText, so in this shape primaryText is an
    * AppCompatImageView, not a text view.
    */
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
    * Checks icon, then level, setting id before each lookup, so the exception names whichever is
    * missing first. The root is cast only after both are found.
    */
   public static RowMoreBinding bind$1(View rootView) {
      int id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (icon != null) {
         id = R.id.level;
         AppCompatImageView level = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
         if (level != null) {
            return new RowMoreBinding((ConstraintLayout)rootView, icon, level);
         }
      }

      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }

    public static RowMoreBinding bind(View rootView) {
        return bind$1(rootView);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * The parent supplies layout params during inflation. The view is attached before binding, so
     * a failed bind$2 leaves it in the parent.
     */
    public static RowMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind$2(root);
    }

    /**
     * break jumps past the return to the throw with id naming the missing view. primary_text is
     * looked up only when icon was found, and the root is cast to LinearLayout only after both
     * were.
     */
    public static RowMoreBinding bind$2(View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }
            return new RowMoreBinding((LinearLayout) rootView, icon, primaryText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
