/*
 * Binds the views of one row layout: bind1 looks each child up by resource id under the given
 * root, null-checks the required ones and passes them in a fixed order to the constructor, which
 * keeps most of them in public final fields. A binding is returned only when every required view
 * was found. Otherwise the first missing required id is named in the exception message. Four views
 * are looked up without a null check and can therefore be null in the result. Callers reach the
 * root through getRoot.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one row layout. Each field is typed by the view that bind1 stores. Field names
 * do not match the ids looked up: for example, bsDetailsPanel holds the view with id action_fab.
 */
public final class LegDetailsRowBinding {
   /**
    * The view given to bind1, cast to ConstraintLayout. A root of any other type makes bind1 throw
    * ClassCastException before a binding exists.
    */
   public final ConstraintLayout rootView;
   public final FloatingActionButton bsDetailsPanel;
   public final LottieAnimationView bsFromFreeBikesPanel;
   /**
    * Like stopsPanel, ptLine and ptTo, this field is filled by a lookup that bind1 never
    * null-checks (barrier_distance, flow_values, layout_distance, layout_time), so it is null when
    * the layout lacks that id.
    */
   public final Barrier bsToEmptySlotsPanel;
   public final ImageView bsProviderLogo;
   public final TextView bsFromFreeBikes;
   public final TextView bsFromLabel;
   public final Flow stopsPanel;
   public final Group ptFrom;
   public final ConstraintLayout ptLine;
   public final ConstraintLayout ptTo;
   public final ConstraintLayout legPhone;
   public final ImageView legWarning;
   public final TextView bsToLabel;
   public final TextView durationStops;
   public final TextView ptFare;
   public final TextSwitcher legWeb;
   public final View ptTypeIcon;

   // Some of the passed views are only looked up, not kept.
   public LegDetailsRowBinding(ConstraintLayout rootView, FloatingActionButton bsDetailsPanel, LottieAnimationView bsFromFreeBikesPanel, Barrier bsToEmptySlotsPanel, ImageView bsProviderLogo, TextView distanceLabel, TextView bsFromFreeBikes, TextView bsFromLabel, Flow stopsPanel, Group ptFrom, ConstraintLayout ptLine, ConstraintLayout ptTo, ConstraintLayout legPhone, TextView plusAdText, ImageView legWarning, TextView speedLabel, TextView bsToLabel, TextView durationStops, TextView timeLabel, TextView ptFare, TextSwitcher legWeb, TextView header, View ptTypeIcon) {
      this.rootView = rootView;
      this.bsDetailsPanel = bsDetailsPanel;
      this.bsFromFreeBikesPanel = bsFromFreeBikesPanel;
      this.bsToEmptySlotsPanel = bsToEmptySlotsPanel;
      this.bsProviderLogo = bsProviderLogo;
      this.bsFromFreeBikes = bsFromFreeBikes;
      this.bsFromLabel = bsFromLabel;
      this.stopsPanel = stopsPanel;
      this.ptFrom = ptFrom;
      this.ptLine = ptLine;
      this.ptTo = ptTo;
      this.legPhone = legPhone;
      this.legWarning = legWarning;
      this.bsToLabel = bsToLabel;
      this.durationStops = durationStops;
      this.ptFare = ptFare;
      this.legWeb = legWeb;
      this.ptTypeIcon = ptTypeIcon;
   }

   /**
    * Each required lookup is nested inside the previous one's null check, and the only return is
    * in the innermost branch. Before every required lookup, id is set to that lookup's resource
    * id. When a check fails, control falls out of the nest to the throw with id still naming the
    * missing view. Optional lookups pass R.id directly and leave id unchanged.
    */
   public static LegDetailsRowBinding bind1(View rootView) {
      int id = R.id.action_fab;
      FloatingActionButton actionFab = (FloatingActionButton)ViewBindings.findChildViewById(rootView, id);
      if (actionFab != null) {
         id = R.id.action_fab_animation;
         LottieAnimationView actionFabAnimation = (LottieAnimationView)ViewBindings.findChildViewById(rootView, id);
         if (actionFabAnimation != null) {
            // Optional lookup with no null check. Because it does not touch id, it can never be
            // the view named in the exception.
            Barrier barrierDistance = (Barrier)ViewBindings.findChildViewById(rootView, R.id.barrier_distance);
            id = R.id.button_closeNavigation;
            ImageView closeNavigationButton = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (closeNavigationButton != null) {
               id = R.id.distance_label;
               TextView distanceLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (distanceLabel != null) {
                  id = R.id.distance_unit;
                  TextView distanceUnit = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (distanceUnit != null) {
                     id = R.id.distance_value;
                     TextView distanceValue = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (distanceValue != null) {
                        Flow flowValues = (Flow)ViewBindings.findChildViewById(rootView, R.id.flow_values);
                        id = R.id.group_full_navigation;
                        Group groupFullNavigation = (Group)ViewBindings.findChildViewById(rootView, id);
                        if (groupFullNavigation != null) {
                           ConstraintLayout layoutDistance = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.layout_distance);
                           ConstraintLayout layoutTime = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.layout_time);
                           id = R.id.plus_ad;
                           ConstraintLayout plusAd = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                           if (plusAd != null) {
                              id = R.id.plus_ad_text;
                              TextView plusAdText = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if (plusAdText != null) {
                                 id = R.id.plus_icon;
                                 ImageView plusIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                 if (plusIcon != null) {
                                    id = R.id.speed_label;
                                    TextView speedLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (speedLabel != null) {
                                       id = R.id.speed_unit;
                                       TextView speedUnit = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (speedUnit != null) {
                                          id = R.id.speed_value;
                                          TextView speedValue = (TextView)ViewBindings.findChildViewById(rootView, id);
                                          if (speedValue != null) {
                                             id = R.id.time_label;
                                             TextView timeLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                             if (timeLabel != null) {
                                                id = R.id.time_unit;
                                                TextView timeUnit = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                if (timeUnit != null) {
                                                   id = R.id.time_value;
                                                   TextSwitcher timeValue = (TextSwitcher)ViewBindings.findChildViewById(rootView, id);
                                                   if (timeValue != null) {
                                                      id = R.id.tv_header;
                                                      TextView header = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                      if (header != null) {
                                                         id = R.id.view_background;
                                                         // Fetched as a plain View, so no cast can fail here
                                                         // whatever type the layout gives view_background.
                                                         View background = ViewBindings.findChildViewById(rootView, id);
                                                         if (background != null) {
                                                            // Arguments bind by position, so each field's
                                                            // content follows from parameter order. For example,
                                                            // distanceUnit becomes bsFromFreeBikes, speedValue
                                                            // becomes durationStops, timeValue becomes legWeb
                                                            // and background becomes ptTypeIcon. The root cast
                                                            // here means a non-ConstraintLayout root throws
                                                            // ClassCastException only after every required child
                                                            // was found.
                                                            return new LegDetailsRowBinding((ConstraintLayout)rootView, actionFab, actionFabAnimation, barrierDistance, closeNavigationButton, distanceLabel, distanceUnit, distanceValue, flowValues, groupFullNavigation, layoutDistance, layoutTime, plusAd, plusAdText, plusIcon, speedLabel, speedUnit, speedValue, timeLabel, timeUnit, timeValue, header, background);
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached when any required check fails. Example: if action_fab and action_fab_animation
      // exist but button_closeNavigation does not, id was set to R.id.button_closeNavigation just
      // before that lookup, so getResourceName puts that entry in the message. Failure is an
      // exception, never a null return.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }

   /**
    * Returns the same root object passed to bind1, already typed as ConstraintLayout.
    */
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
