/*
 * Holds typed references for the trip filter dialog under a LinearLayout root. They cover area and
 * bike-type buttons, a length RangeSlider with its min and max labels, and a sponsor-only switch.
 * inflate builds the layout and passes its root to bind. bind looks the six views up in a fixed
 * order and stops at the first one missing.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.cyrolix.ucdublin.R;

public final class DialogTripFilterBinding {
    public final LinearLayout rootView;
    public final MaterialButton areaButton;
    public final MaterialButton bikeTypeButton;
    public final RangeSlider lengthSlider;
    public final TextView maxLabel;
    public final TextView minLabel;
    public final SwitchMaterial sponsorOnly;

    public DialogTripFilterBinding(LinearLayout rootView, MaterialButton areaButton, MaterialButton bikeTypeButton, RangeSlider lengthSlider, TextView maxLabel, TextView minLabel, SwitchMaterial sponsorOnly) {
        this.rootView = rootView;
        this.areaButton = areaButton;
        this.bikeTypeButton = bikeTypeButton;
        this.lengthSlider = lengthSlider;
        this.maxLabel = maxLabel;
        this.minLabel = minLabel;
        this.sponsorOnly = sponsorOnly;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The layout is inflated unattached, with the parent used only for layout parameters; it is
     * added to parent only when attachToParent is true, which needs a non-null parent.
     */
    public static DialogTripFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_trip_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static DialogTripFilterBinding bind(View rootView) {
        // Tracks the id currently being looked up so the exception can name the missing view.
        int id;
        // A null lookup breaks out of this block. For example, if min_label is missing, the four
        // lookups before it succeed, id becomes R.id.min_label and the exception names it, and
        // sponsor_only is never checked.
        missingId: {
            id = R.id.area_button;
            MaterialButton areaButton = ViewBindings.findChildViewById(rootView, id);
            if (areaButton == null) {
                break missingId;
            }
            id = R.id.bike_type_button;
            MaterialButton bikeTypeButton = ViewBindings.findChildViewById(rootView, id);
            if (bikeTypeButton == null) {
                break missingId;
            }
            id = R.id.length_slider;
            // findChildViewById returns its generic type without checking it. A view of another
            // class under this id therefore throws ClassCastException at this assignment, not at
            // the null check.
            RangeSlider lengthSlider = ViewBindings.findChildViewById(rootView, id);
            if (lengthSlider == null) {
                break missingId;
            }
            id = R.id.max_label;
            TextView maxLabel = ViewBindings.findChildViewById(rootView, id);
            if (maxLabel == null) {
                break missingId;
            }
            id = R.id.min_label;
            TextView minLabel = ViewBindings.findChildViewById(rootView, id);
            if (minLabel == null) {
                break missingId;
            }
            id = R.id.sponsor_only;
            SwitchMaterial sponsorOnly = ViewBindings.findChildViewById(rootView, id);
            if (sponsorOnly == null) {
                break missingId;
            }
            // All six views were found; the root is cast to LinearLayout, which throws for any
            // other root type.
            return new DialogTripFilterBinding((LinearLayout) rootView, areaButton, bikeTypeButton, lengthSlider, maxLabel, minLabel, sponsorOnly);
        }
        // getResourceName converts the numeric id of the missing view into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
