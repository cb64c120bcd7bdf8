/*
 * Holds one root and five child views in View-typed fields shared across several different
 * layouts. Each constructor records a distinct $r8$classId and puts its own view types into
 * avatar, heroRibbon, avatarButton, text and userLevel, so a caller must know the classId before
 * casting a field. bind is the only factory here, and it builds the classId 8 shape from a
 * LinearLayout root. getRoot returns the root as a View, while getRoot_2 casts it to
 * ConstraintLayout.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.mapbox.mapboxsdk.maps.MapView;
import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

public final class Row1AvatarBinding {
   /**
    * Set once by whichever constructor ran. The values 2 through 11 and 13 occur, and the concrete
    * type behind each shared field depends on it.
    */
   public final int $r8$classId;
   public final View rootView;
   public final View avatar;
   public final View heroRibbon;
   public final View avatarButton;
   public final View text;
   public final View userLevel;
   /**
    * Every case and the fallback perform the same cast, so the result depends only on the root's
    * runtime type. For classIds 2 and 3 the root is a CoordinatorLayout, and for classId 8 it is a
    * LinearLayout; neither is a ConstraintLayout, so those instances throw ClassCastException here
    * and need getRoot instead.
    */
   public ConstraintLayout getRoot_2() {
      switch ($r8$classId) {
         case 4: return (ConstraintLayout) rootView;
         case 5: return (ConstraintLayout) rootView;
         case 6: return (ConstraintLayout) rootView;
         case 7: return (ConstraintLayout) rootView;
         case 9: return (ConstraintLayout) rootView;
         case 10: return (ConstraintLayout) rootView;
      }
      return (ConstraintLayout) rootView;
   }

   public View getRoot() {
      return this.rootView;
   }

   /**
    * The root is a plain View here, so getRoot_2 is not guaranteed to succeed for classId 13.
    */
   public Row1AvatarBinding(View rootView, ImageView avatar, ImageView heroRibbon, ImageView avatarButton, TextView text, View userLevel) {
      $r8$classId = 13;
      this.rootView = rootView;
      this.avatar = avatar;
      this.heroRibbon = heroRibbon;
      this.avatarButton = avatarButton;
      this.text = text;
      this.userLevel = userLevel;
   }

   /**
    * Built by bind, which passes leaderboard_icon as avatar, trophy as heroRibbon, user_position
    * as text, your_value as userLevel and your_value_unit as avatarButton. The parameter order
    * here differs from the field order.
    */
   public Row1AvatarBinding(LinearLayout rootView, AppCompatImageView avatar, AppCompatImageView heroRibbon, TextView text, TextView userLevel, TextView avatarButton) {
      $r8$classId = 8;
      this.rootView = rootView;
      this.avatar = avatar;
      this.heroRibbon = heroRibbon;
      this.text = text;
      this.userLevel = userLevel;
      this.avatarButton = avatarButton;
   }

   /**
    * All overloads but one take six views, so Java picks one, and with it the classId, from the
    * static types of the arguments. For example, a Group in second position can only match this
    * one.
    */
   public Row1AvatarBinding(ConstraintLayout rootView, Group heroRibbon, ImageView avatar, ConstraintLayout avatarButton, ProgressBar userLevel, TextView text) {
      $r8$classId = 4;
      this.rootView = rootView;
      this.heroRibbon = heroRibbon;
      this.avatar = avatar;
      this.avatarButton = avatarButton;
      this.userLevel = userLevel;
      this.text = text;
   }

   public Row1AvatarBinding(ConstraintLayout rootView, FloatingActionButton avatar, MaterialButton heroRibbon, ConstraintLayout avatarButton, Slider userLevel, TextView text) {
      $r8$classId = 7;
      this.rootView = rootView;
      this.avatar = avatar;
      this.heroRibbon = heroRibbon;
      this.avatarButton = avatarButton;
      this.userLevel = userLevel;
      this.text = text;
   }

   /**
    * Under classId 5, text holds a FloatingActionButton and userLevel a MapView, so neither is a
    * text view.
    */
   public Row1AvatarBinding(ConstraintLayout rootView, ImageButton avatar, Button heroRibbon, FloatingActionButton text, MapView userLevel, FrameLayout avatarButton) {
      $r8$classId = 5;
      this.rootView = rootView;
      this.avatar = avatar;
      this.heroRibbon = heroRibbon;
      this.text = text;
      this.userLevel = userLevel;
      this.avatarButton = avatarButton;
   }

   public Row1AvatarBinding(ConstraintLayout rootView, ImageView avatar, FrameLayout avatarButton, TextView text, MaterialButton heroRibbon, TextView userLevel) {
      $r8$classId = 9;
      this.rootView = rootView;
      this.avatar = avatar;
      this.avatarButton = avatarButton;
      this.text = text;
      this.heroRibbon = heroRibbon;
      this.userLevel = userLevel;
   }

   public Row1AvatarBinding(ConstraintLayout rootView, MaterialButton heroRibbon, ImageView avatar, TextView text, MaterialButton avatarButton, TextView userLevel) {
      $r8$classId = 10;
      this.rootView = rootView;
      this.heroRibbon = heroRibbon;
      this.avatar = avatar;
      this.text = text;
      this.avatarButton = avatarButton;
      this.userLevel = userLevel;
   }

   public Row1AvatarBinding(ConstraintLayout rootView, ImageView avatar, TextView text, ImageView heroRibbon, MaterialButton avatarButton, TextView userLevel) {
      $r8$classId = 11;
      this.rootView = rootView;
      this.avatar = avatar;
      this.text = text;
      this.heroRibbon = heroRibbon;
      this.avatarButton = avatarButton;
      this.userLevel = userLevel;
   }


   public Row1AvatarBinding(ConstraintLayout rootView, ImageView avatar, RecyclerView heroRibbon, TextView text, TextView userLevel, View avatarButton) {
      $r8$classId = 6;
      this.rootView = rootView;
      this.avatar = avatar;
      this.heroRibbon = heroRibbon;
      this.text = text;
      this.userLevel = userLevel;
      this.avatarButton = avatarButton;
   }

   /**
    * Shares its first three parameter types with the classId 2 constructor. The last three types
    * differ, and they decide which of the two runs.
    */
   public Row1AvatarBinding(CoordinatorLayout rootView, AppBarLayout avatar, CoordinatorLayout heroRibbon, ViewPager2 avatarButton, Toolbar text, TabLayout userLevel) {
      $r8$classId = 3;
      this.rootView = rootView;
      this.avatar = avatar;
      this.heroRibbon = heroRibbon;
      this.avatarButton = avatarButton;
      this.text = text;
      this.userLevel = userLevel;
   }

   public Row1AvatarBinding(CoordinatorLayout rootView, AppBarLayout avatar, CoordinatorLayout heroRibbon, ContentLoadingProgressBar avatarButton, RecyclerView text, Toolbar userLevel) {
      $r8$classId = 2;
      this.rootView = rootView;
      this.avatar = avatar;
      this.heroRibbon = heroRibbon;
      this.avatarButton = avatarButton;
      this.text = text;
      this.userLevel = userLevel;
   }

   /**
    * Requires five children in order and sets id before each lookup, so the exception names the
    * first one missing. The root must be a LinearLayout, or the cast in the return throws
    * ClassCastException after all five were found.
    */
   public static Row1AvatarBinding bind(View rootView) {
      int id = R.id.leaderboard_icon;
      AppCompatImageView leaderboardIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (leaderboardIcon != null) {
         id = R.id.trophy;
         AppCompatImageView trophy = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
         if (trophy != null) {
            id = R.id.user_position;
            TextView userPosition = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (userPosition != null) {
               id = R.id.your_value;
               TextView yourValue = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (yourValue != null) {
                  id = R.id.your_value_unit;
                  TextView yourValueUnit = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (yourValueUnit != null) {
                     return new Row1AvatarBinding((LinearLayout)rootView, leaderboardIcon, trophy, userPosition, yourValue, yourValueUnit);
                  }
               }
            }
         }
      }

      // Example: if leaderboard_icon and trophy are present but user_position is absent, id holds
      // R.id.user_position here and its resource name ends the message.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
