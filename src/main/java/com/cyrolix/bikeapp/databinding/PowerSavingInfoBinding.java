/*
 * Binds a layout whose LinearLayout root holds one required image button, power_saving_hide, and
 * keeps both.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class PowerSavingInfoBinding {
   public final LinearLayout rootView;
   public final AppCompatImageButton powerSavingHide;

   public PowerSavingInfoBinding(LinearLayout rootView, AppCompatImageButton powerSavingHide) {
      this.rootView = rootView;
      this.powerSavingHide = powerSavingHide;
   }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PowerSavingInfoBinding bind(View rootView) {
        int id;
        // The labelled block gives a single failure exit: break skips the return and lands on the
        // throw below, with id still holding power_saving_hide's resource id for the message.
        missingId: {
            id = R.id.power_saving_hide;
            AppCompatImageButton powerSavingHide = ViewBindings.findChildViewById(rootView, id);
            if (powerSavingHide == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new PowerSavingInfoBinding((LinearLayout) rootView, powerSavingHide);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
