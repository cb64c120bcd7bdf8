package com.cyrolix.bikeapp.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Both views come from the caller. Nothing is looked up or checked here.
 */
public final class PowerSavingInfoBinding {
   public final LinearLayout rootView;
   public final AppCompatImageButton powerSavingHide;

   public PowerSavingInfoBinding(LinearLayout rootView, AppCompatImageButton powerSavingHide) {
      this.rootView = rootView;
      this.powerSavingHide = powerSavingHide;
   }
}
