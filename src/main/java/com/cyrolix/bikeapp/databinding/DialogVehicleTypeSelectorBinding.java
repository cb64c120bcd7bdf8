/*
 * Holds direct references to the views of the vehicle type selector dialog layout, so callers
 * reach them without repeated lookups. A caller either calls inflate, which inflates the layout
 * and passes the result to bind, or calls bind on a view it has already inflated. bind looks up
 * each required child by id in a fixed order and builds the instance from them. Once built, the
 * object hands out only the view references it was given.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.cyrolix.ucdublin.R;

public final class DialogVehicleTypeSelectorBinding {
    /**
     * Top-level view of the layout; bind casts the view it receives to LinearLayout, so the
     * layout's root element has to be one.
     */
    public final LinearLayout rootView;
    public final MaterialButton buttonBike;
    public final MaterialButton buttonConfirm;
    public final MaterialButton buttonScooter;
    public final MaterialButton buttonWalk;
    public final LinearLayout groupMyVehicles;
    public final ImageView ivVehiclesEdit;
    public final RecyclerView recyclerMyVehicles;
    public final RecyclerView recyclerVehicleTypes;
    public final SwitchMaterial switchElectric;
    public final TextView tvBikesTypes;

    /**
     * Stores the given views as they are, with no null checks; going through bind is what
     * guarantees that every argument is non-null.
     */
    public DialogVehicleTypeSelectorBinding(LinearLayout rootView, MaterialButton buttonBike, MaterialButton buttonConfirm, MaterialButton buttonScooter, MaterialButton buttonWalk, LinearLayout groupMyVehicles, ImageView ivVehiclesEdit, RecyclerView recyclerMyVehicles, RecyclerView recyclerVehicleTypes, SwitchMaterial switchElectric, TextView tvBikesTypes) {
        this.rootView = rootView;
        this.buttonBike = buttonBike;
        this.buttonConfirm = buttonConfirm;
        this.buttonScooter = buttonScooter;
        this.buttonWalk = buttonWalk;
        this.groupMyVehicles = groupMyVehicles;
        this.ivVehiclesEdit = ivVehiclesEdit;
        this.recyclerMyVehicles = recyclerMyVehicles;
        this.recyclerVehicleTypes = recyclerVehicleTypes;
        this.switchElectric = switchElectric;
        this.tvBikesTypes = tvBikesTypes;
    }

    /**
     * Returns the view that bind received, cast to LinearLayout, giving callers the top of the
     * bound tree.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogVehicleTypeSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout parameters but leaves
        // attaching to the explicit addView below, so root is the layout's own top view rather
        // than parent.
        View root = inflater.inflate(R.layout.dialog_vehicle_type_selector, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException; with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static DialogVehicleTypeSelectorBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labelled block and falls through to the throw;
        // reaching the return means all ten views were found.
        missingId: {
            // Lookups run in this order, so when several ids are missing only the first is
            // reported: if button_bike and tv_bikes_types are both absent, the message names
            // button_bike.
            id = R.id.button_bike;
            MaterialButton buttonBike = ViewBindings.findChildViewById(rootView, id);
            if (buttonBike == null) {
                break missingId;
            }
            id = R.id.button_confirm;
            MaterialButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }
            id = R.id.button_scooter;
            MaterialButton buttonScooter = ViewBindings.findChildViewById(rootView, id);
            if (buttonScooter == null) {
                break missingId;
            }
            id = R.id.button_walk;
            MaterialButton buttonWalk = ViewBindings.findChildViewById(rootView, id);
            if (buttonWalk == null) {
                break missingId;
            }
            id = R.id.group_my_vehicles;
            LinearLayout groupMyVehicles = ViewBindings.findChildViewById(rootView, id);
            if (groupMyVehicles == null) {
                break missingId;
            }
            id = R.id.iv_vehicles_edit;
            ImageView ivVehiclesEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivVehiclesEdit == null) {
                break missingId;
            }
            id = R.id.recycler_my_vehicles;
            RecyclerView recyclerMyVehicles = ViewBindings.findChildViewById(rootView, id);
            if (recyclerMyVehicles == null) {
                break missingId;
            }
            id = R.id.recycler_vehicle_types;
            RecyclerView recyclerVehicleTypes = ViewBindings.findChildViewById(rootView, id);
            if (recyclerVehicleTypes == null) {
                break missingId;
            }
            id = R.id.switch_electric;
            SwitchMaterial switchElectric = ViewBindings.findChildViewById(rootView, id);
            if (switchElectric == null) {
                break missingId;
            }
            id = R.id.tv_bikes_types;
            TextView tvBikesTypes = ViewBindings.findChildViewById(rootView, id);
            if (tvBikesTypes == null) {
                break missingId;
            }
            // The cast comes only after every lookup succeeds, so a root that is not a
            // LinearLayout fails with ClassCastException instead of the missing-view message.
            return new DialogVehicleTypeSelectorBinding((LinearLayout) rootView, buttonBike, buttonConfirm, buttonScooter, buttonWalk, groupMyVehicles, ivVehiclesEdit, recyclerMyVehicles, recyclerVehicleTypes, switchElectric, tvBikesTypes);
        }
        // The message joins the fixed prefix with the full resource name from getResourceName, in
        // package:type/entry form, for example one ending in id/button_bike.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
