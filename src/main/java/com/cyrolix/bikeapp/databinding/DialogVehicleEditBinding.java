package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolix.bikeapp.views.CheckableImageButton;

/**
 * One class serves three layouts. Fields are typed Object because the same name holds a different
 * view type per layout. Callers must check variant, then cast to the type that variant stores.
 */
public final class DialogVehicleEditBinding {
   /**
    * Example: save is a MaterialButton when variant is 0 but a TextView in variants 1 and 2.
    * Casting it without checking variant throws ClassCastException.
    */
   public final Object rootView;

   public final Object appbar;

   public final Object batteryInput;

   public final Object brandInput;

   public final Object engineInput;

   public final Object nicknameInput;

   public final Object torqueInput;

   public final Object batteryLayout;

   /**
    * The only typed view field. All three constructors pass a RecyclerView here, so it can be used
    * without checking variant.
    */
   public final RecyclerView bikeTypeRecyclerView;

   public final Object toolbar;

   public final Object brandLayout;

   public final Object engineLayout;

   public final Object nicknameLayout;

   public final Object torqueLayout;

   public final Object delete;

   public final Object save;

   public final Object electricSwitch;

   public final Object space;

   // Identifies which of the layouts sharing this class the binding holds
   public final int variant;

   /**
    * Variant 0 is the only one whose field names match their view types. Inputs are
    * TextInputEditText, layouts are TextInputLayout, and delete and save are MaterialButton.
    */
   public DialogVehicleEditBinding(final CoordinatorLayout rootView,
         final AppBarLayout appbar, final TextInputEditText batteryInput,
         final TextInputLayout batteryLayout, final RecyclerView bikeTypeRecyclerView,
         final TextInputEditText brandInput, final TextInputLayout brandLayout,
         final MaterialButton delete, final SwitchMaterial electricSwitch,
         final TextInputEditText engineInput, final TextInputLayout engineLayout,
         final TextInputEditText nicknameInput, final TextInputLayout nicknameLayout,
         final MaterialButton save, final Space space, final Toolbar toolbar,
         final TextInputEditText torqueInput, final TextInputLayout torqueLayout) {
      this.variant = 0;
      this.rootView = rootView;
      this.appbar = appbar;
      this.batteryInput = batteryInput;
      this.batteryLayout = batteryLayout;
      this.bikeTypeRecyclerView = bikeTypeRecyclerView;
      this.brandInput = brandInput;
      this.brandLayout = brandLayout;
      this.delete = delete;
      this.electricSwitch = electricSwitch;
      this.engineInput = engineInput;
      this.engineLayout = engineLayout;
      this.nicknameInput = nicknameInput;
      this.nicknameLayout = nicknameLayout;
      this.save = save;
      this.space = space;
      this.toolbar = toolbar;
      this.torqueInput = torqueInput;
      this.torqueLayout = torqueLayout;
   }

   /**
    * Variant 1. Parameter order does not follow field order, and names carry other types. appbar
    * is a Group, brandInput a CheckableImageButton, and brandLayout and engineLayout are
    * SwitchMaterial. Adjacent same-typed arguments can be swapped without a compile error.
    */
   public DialogVehicleEditBinding(final NestedScrollView rootView,
         final MaterialButton delete, final Group appbar,
         final Group batteryInput, final CheckableImageButton brandInput,
         final CheckableImageButton engineInput, final CheckableImageButton nicknameInput,
         final CheckableImageButton torqueInput, final CheckableImageButton batteryLayout,
         final RecyclerView bikeTypeRecyclerView, final SwitchMaterial electricSwitch,
         final SwitchMaterial brandLayout, final SwitchMaterial engineLayout,
         final View nicknameLayout, final TextView torqueLayout,
         final TextView save, final TextView space, final TextView toolbar) {
      this.variant = 1;
      this.rootView = rootView;
      this.delete = delete;
      this.appbar = appbar;
      this.batteryInput = batteryInput;
      this.brandInput = brandInput;
      this.engineInput = engineInput;
      this.nicknameInput = nicknameInput;
      this.torqueInput = torqueInput;
      this.batteryLayout = batteryLayout;
      this.bikeTypeRecyclerView = bikeTypeRecyclerView;
      this.electricSwitch = electricSwitch;
      this.brandLayout = brandLayout;
      this.engineLayout = engineLayout;
      this.nicknameLayout = nicknameLayout;
      this.torqueLayout = torqueLayout;
      this.save = save;
      this.space = space;
      this.toolbar = toolbar;
   }

   /**
    * Variant 2. Names again don't describe types: torqueInput is a CoordinatorLayout and
    * batteryLayout a ContentLoadingProgressBar. delete, save and electricSwitch are TextViews.
    */
   public DialogVehicleEditBinding(final CoordinatorLayout rootView,
         final AppBarLayout appbar, final ImageView batteryInput,
         final ImageView brandInput, final ImageView engineInput,
         final ConstraintLayout nicknameInput, final CoordinatorLayout torqueInput,
         final ContentLoadingProgressBar batteryLayout,
         final RecyclerView bikeTypeRecyclerView, final Toolbar toolbar,
         final TextView brandLayout, final TextView engineLayout,
         final TextView nicknameLayout, final TextView torqueLayout,
         final TextView delete, final TextView save,
         final TextView electricSwitch, final TextView space) {
      this.variant = 2;
      this.rootView = rootView;
      this.appbar = appbar;
      this.batteryInput = batteryInput;
      this.brandInput = brandInput;
      this.engineInput = engineInput;
      this.nicknameInput = nicknameInput;
      this.torqueInput = torqueInput;
      this.batteryLayout = batteryLayout;
      this.bikeTypeRecyclerView = bikeTypeRecyclerView;
      this.toolbar = toolbar;
      this.brandLayout = brandLayout;
      this.engineLayout = engineLayout;
      this.nicknameLayout = nicknameLayout;
      this.torqueLayout = torqueLayout;
      this.delete = delete;
      this.save = save;
      this.electricSwitch = electricSwitch;
      this.space = space;
   }
}
