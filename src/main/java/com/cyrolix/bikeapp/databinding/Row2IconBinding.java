/*
 * Keeps a root and four child views for layouts distinguished by $r8$classId. Each constructor
 * fixes the classId and the concrete types behind the View-typed fields. inflate is the only
 * factory here: it inflates row_2_icon, optionally attaches it, looks up three required children
 * and builds a classId 0 instance in which the root also fills buttonLayout.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

/**
 * Each constructor sets $r8$classId for a different layout, and the shared fields change view type
 * with it. Under classId 3, the fourth parameter fills twoLineSecondaryText and the fifth fills
 * twoLinePrimaryText.
 */
public final class Row2IconBinding {
   /**
    * Set by the constructor: 0 for the FrameLayout root that inflate builds, 1 and 2 for
    * CoordinatorLayout roots, 3 for a ConstraintLayout root.
    */
   public final int $r8$classId;
   public final ViewGroup rootView;
   public final View buttonLayout;
   public final View icon;
   public final View twoLinePrimaryText;
   public final View twoLineSecondaryText;


   /**
    * classIds 1 and 2 share a CoordinatorLayout root. Java tells them apart by argument types, for
    * example a Toolbar second argument here versus an AppBarLayout there.
    */
   public Row2IconBinding(CoordinatorLayout rootView, Toolbar buttonLayout, AppBarLayout icon, RecyclerView twoLinePrimaryText, LoadingErrorView twoLineSecondaryText) {
      $r8$classId = 1;
      this.rootView = rootView;
      this.buttonLayout = buttonLayout;
      this.icon = icon;
      this.twoLinePrimaryText = twoLinePrimaryText;
      this.twoLineSecondaryText = twoLineSecondaryText;
   }

   public Row2IconBinding(CoordinatorLayout rootView, AppBarLayout buttonLayout, WebView icon, TextView twoLinePrimaryText, Toolbar twoLineSecondaryText) {
      $r8$classId = 2;
      this.rootView = rootView;
      this.buttonLayout = buttonLayout;
      this.icon = icon;
      this.twoLinePrimaryText = twoLinePrimaryText;
      this.twoLineSecondaryText = twoLineSecondaryText;
   }

   public Row2IconBinding(ConstraintLayout rootView, Group buttonLayout, ConstraintLayout icon, RecyclerView twoLineSecondaryText, TextView twoLinePrimaryText) {
      $r8$classId = 3;
      this.rootView = rootView;
      this.buttonLayout = buttonLayout;
      this.icon = icon;
      this.twoLineSecondaryText = twoLineSecondaryText;
      this.twoLinePrimaryText = twoLinePrimaryText;
   }

   public Row2IconBinding(FrameLayout rootView, FrameLayout buttonLayout, ImageView icon, TextView twoLinePrimaryText, TextView twoLineSecondaryText) {
      $r8$classId = 0;
      this.rootView = rootView;
      this.buttonLayout = buttonLayout;
      this.icon = icon;
      this.twoLinePrimaryText = twoLinePrimaryText;
      this.twoLineSecondaryText = twoLineSecondaryText;
   }

   public static Row2IconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing the parent with attach false still lets it supply layout params. The view is then
      // added by hand, and a null parent with attachToParent true throws NullPointerException at
      // addView.
      View view = inflater.inflate(R.layout.row_2_icon, parent, false);
      // Attachment happens before the child lookups, so when a required child is missing the
      // exception comes after the parent already holds the view.
      if (attachToParent) {
         parent.addView(view);
      }

      FrameLayout layout = (FrameLayout)view;
      int id = R.id.icon;
      ImageView icon = (ImageView)ViewBindings.findChildViewById(view, id);
      if (icon != null) {
         id = R.id.two_line_primary_text;
         TextView primaryText = (TextView)ViewBindings.findChildViewById(view, id);
         if (primaryText != null) {
            id = R.id.two_line_secondary_text;
            TextView secondaryText = (TextView)ViewBindings.findChildViewById(view, id);
            if (secondaryText != null) {
               // The same FrameLayout is passed as both rootView and buttonLayout, so under
               // classId 0 those two fields hold one object.
               return new Row2IconBinding(layout, layout, icon, primaryText, secondaryText);
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
   }

    public ViewGroup getRoot() {
        return this.rootView;
    }
}
