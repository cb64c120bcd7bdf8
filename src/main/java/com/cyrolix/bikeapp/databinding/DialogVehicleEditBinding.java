/*
 * Holds references to a tree of views in one of three shapes, told apart by variant. inflate and
 * bind build only the shape with variant 0, from dialog_vehicle_edit. bind looks up 17 ids in
 * alphabetical order, throws at the first absent one, and passes the found views to the first
 * constructor. The other two constructors take the root and views directly and fix variant at 1
 * and 2. Every field is set once, in whichever constructor runs.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.ucdublin.R;

/**
 * One class serves three layouts. Fields are typed by the view class their constructors share
 * because the same name holds a different view type per layout. Callers must check variant, then
 * cast to the type that variant stores.
 */
public final class DialogVehicleEditBinding {
   /**
    * Typed ViewGroup because variants 0 and 2 pass a CoordinatorLayout and variant 1 passes a
    * NestedScrollView; the root's class alone therefore cannot separate variant 0 from variant 2.
    */
   public final ViewGroup rootView;

   public final View appbar;

   public final View batteryInput;

   public final View brandInput;

   public final View engineInput;

   public final View nicknameInput;

   public final View torqueInput;

   /**
    * Holds a TextInputLayout in variant 0, a CheckableImageButton in variant 1 and a
    * ContentLoadingProgressBar in variant 2. Example: casting it to TextInputLayout is correct
    * only when variant == 0.
    */
   public final View batteryLayout;

   /**
    * The only field whose parameter type is RecyclerView in all three constructors, so it needs no
    * variant check or cast.
    */
   public final RecyclerView bikeTypeRecyclerView;

   public final View toolbar;

   public final View brandLayout;

   public final View engineLayout;

   public final View nicknameLayout;

   public final View torqueLayout;

   /**
    * Typed TextView rather than MaterialButton because variants 0 and 1 pass a MaterialButton, a
    * TextView subclass, while variant 2 passes a plain TextView. Button-only calls therefore need
    * a variant check and a cast.
    */
   public final TextView delete;

   public final TextView save;

   /**
    * A SwitchMaterial in variants 0 and 1 and a plain TextView in variant 2, so isChecked is
    * reachable only after a cast guarded by variant.
    */
   public final TextView electricSwitch;

   /**
    * A Space only in variant 0; variants 1 and 2 store a TextView under this name.
    */
   public final View space;

   // Identifies which of the layouts sharing this class the binding holds
   public final int variant;

   /**
    * Variant 0, the shape bind produces. It takes five TextInputEditText and five TextInputLayout
    * arguments, so swapping two of them in bind's call still compiles but stores the wrong view.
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
      // Hard-coded rather than passed in, so variant always matches this constructor's parameter
      // types.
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
    * Variant 1, with a NestedScrollView root. Its parameter order differs from the field order and
    * from the other constructors: delete comes second and appbar third, so calls must follow this
    * signature, not the field list.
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
    * Variant 2, with a CoordinatorLayout root like variant 0, so only variant tells the two apart.
    * Here nicknameInput is a ConstraintLayout and torqueInput a CoordinatorLayout, so casting
    * either to an EditText, as is correct in variant 0, throws ClassCastException.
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

    /**
     * Returns the root as a ViewGroup whatever the variant; cast it only after checking variant.
     */
    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * parent supplies layout params during inflation and receives the root only when
     * attachToParent is true, in which case it must be non-null. The binding returned always has
     * variant 0.
     */
    public static DialogVehicleEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_vehicle_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the 17 ids alphabetically and stops at the first absent one. A view of the wrong
     * class at an id throws ClassCastException at its assignment instead.
     */
    public static DialogVehicleEditBinding bind(View rootView) {
        // Lives outside the labelled block so the throw can name the id being searched when the
        // break happened.
        int id;
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            id = R.id.battery_input;
            TextInputEditText batteryInput = ViewBindings.findChildViewById(rootView, id);
            if (batteryInput == null) {
                break missingId;
            }
            id = R.id.battery_layout;
            TextInputLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
            if (batteryLayout == null) {
                break missingId;
            }
            id = R.id.bike_type_recycler_view;
            RecyclerView bikeTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (bikeTypeRecyclerView == null) {
                break missingId;
            }
            id = R.id.brand_input;
            TextInputEditText brandInput = ViewBindings.findChildViewById(rootView, id);
            if (brandInput == null) {
                break missingId;
            }
            id = R.id.brand_layout;
            TextInputLayout brandLayout = ViewBindings.findChildViewById(rootView, id);
            if (brandLayout == null) {
                break missingId;
            }
            id = R.id.delete;
            MaterialButton delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }
            id = R.id.electric_switch;
            SwitchMaterial electricSwitch = ViewBindings.findChildViewById(rootView, id);
            if (electricSwitch == null) {
                break missingId;
            }
            id = R.id.engine_input;
            TextInputEditText engineInput = ViewBindings.findChildViewById(rootView, id);
            if (engineInput == null) {
                break missingId;
            }
            id = R.id.engine_layout;
            TextInputLayout engineLayout = ViewBindings.findChildViewById(rootView, id);
            if (engineLayout == null) {
                break missingId;
            }
            id = R.id.nickname_input;
            TextInputEditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
            if (nicknameInput == null) {
                break missingId;
            }
            id = R.id.nickname_layout;
            TextInputLayout nicknameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nicknameLayout == null) {
                break missingId;
            }
            id = R.id.save;
            MaterialButton save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }
            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.torque_input;
            TextInputEditText torqueInput = ViewBindings.findChildViewById(rootView, id);
            if (torqueInput == null) {
                break missingId;
            }
            id = R.id.torque_layout;
            TextInputLayout torqueLayout = ViewBindings.findChildViewById(rootView, id);
            if (torqueLayout == null) {
                break missingId;
            }
            // Argument order must follow the first constructor's signature, not the lookup order:
            // batteryLayout comes before bikeTypeRecyclerView and brandInput. The root must be a
            // CoordinatorLayout or the cast throws.
            return new DialogVehicleEditBinding((CoordinatorLayout) rootView, appbar, batteryInput, batteryLayout, bikeTypeRecyclerView, brandInput, brandLayout, delete, electricSwitch, engineInput, engineLayout, nicknameInput, nicknameLayout, save, space, toolbar, torqueInput, torqueLayout);
        }
        // Reports only the first absent id; ids after it in the order were never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
