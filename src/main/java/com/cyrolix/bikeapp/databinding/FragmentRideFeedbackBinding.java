/*
 * Binds the ride feedback layout, rooted at a CoordinatorLayout, to eighteen views: three text
 * input and wrapper pairs, three CheckableImageButtons, text views, two MaterialButtons, a
 * RecyclerView and a view held as plain View. inflate builds the tree and passes it to bind. bind
 * looks up each id in a fixed order and either returns the filled instance or throws a
 * NullPointerException naming the first id absent.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.ucdublin.R;

public final class FragmentRideFeedbackBinding {
    public final CoordinatorLayout rootView;
    /**
     * Each TextInputEditText is bound separately from its TextInputLayout, so the input and its
     * wrapper each need their own id in the layout.
     */
    public final TextInputEditText bikeTypeInput;
    public final TextInputLayout bikeTypeLayout;
    public final TextInputEditText descriptionInput;
    public final TextInputLayout descriptionLayout;
    public final LinearLayout groupRating;
    /**
     * happy, neutral and sad use the app's own CheckableImageButton class; the views under those
     * ids must be that class or the lookup assignment throws ClassCastException.
     */
    public final CheckableImageButton happy;
    public final TextView motivationEpilogue;
    public final TextView motivationPrologue;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final CheckableImageButton neutral;
    public final MaterialButton rateAgainButton;
    public final RecyclerView recyclerPhotos;
    public final CheckableImageButton sad;
    /**
     * Held as plain View, so any view type under safety_alert is accepted.
     */
    public final View safetyAlert;
    public final MaterialButton save;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    /**
     * Nineteen parameters in field order, and bind passes them in that order, so adding a view
     * means changing the fields, this signature and the call in bind together.
     */
    public FragmentRideFeedbackBinding(CoordinatorLayout rootView, TextInputEditText bikeTypeInput, TextInputLayout bikeTypeLayout, TextInputEditText descriptionInput, TextInputLayout descriptionLayout, LinearLayout groupRating, CheckableImageButton happy, TextView motivationEpilogue, TextView motivationPrologue, TextInputEditText nameInput, TextInputLayout nameLayout, CheckableImageButton neutral, MaterialButton rateAgainButton, RecyclerView recyclerPhotos, CheckableImageButton sad, View safetyAlert, MaterialButton save, TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.bikeTypeInput = bikeTypeInput;
        this.bikeTypeLayout = bikeTypeLayout;
        this.descriptionInput = descriptionInput;
        this.descriptionLayout = descriptionLayout;
        this.groupRating = groupRating;
        this.happy = happy;
        this.motivationEpilogue = motivationEpilogue;
        this.motivationPrologue = motivationPrologue;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.neutral = neutral;
        this.rateAgainButton = rateAgainButton;
        this.recyclerPhotos = recyclerPhotos;
        this.sad = sad;
        this.safetyAlert = safetyAlert;
        this.save = save;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static FragmentRideFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ride_feedback, parent, false);
        // With attachToParent true, parent must be non-null; otherwise the root stays detached and
        // parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static FragmentRideFeedbackBinding bind(View rootView) {
        int id;
        // The eighteen lookups run in field order; a missing id breaks to the throw with id still
        // set, so if both happy and sad are absent the message names happy.
        missingId: {
            id = R.id.bike_type_input;
            TextInputEditText bikeTypeInput = ViewBindings.findChildViewById(rootView, id);
            if (bikeTypeInput == null) {
                break missingId;
            }
            id = R.id.bike_type_layout;
            TextInputLayout bikeTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (bikeTypeLayout == null) {
                break missingId;
            }
            id = R.id.description_input;
            TextInputEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
            if (descriptionInput == null) {
                break missingId;
            }
            id = R.id.description_layout;
            TextInputLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLayout == null) {
                break missingId;
            }
            id = R.id.group_rating;
            LinearLayout groupRating = ViewBindings.findChildViewById(rootView, id);
            if (groupRating == null) {
                break missingId;
            }
            id = R.id.happy;
            // findChildViewById returns its result cast to the declared type, so a wrong class
            // under happy fails here instead of breaking to the missing-view throw.
            CheckableImageButton happy = ViewBindings.findChildViewById(rootView, id);
            if (happy == null) {
                break missingId;
            }
            id = R.id.motivation_epilogue;
            TextView motivationEpilogue = ViewBindings.findChildViewById(rootView, id);
            if (motivationEpilogue == null) {
                break missingId;
            }
            id = R.id.motivation_prologue;
            TextView motivationPrologue = ViewBindings.findChildViewById(rootView, id);
            if (motivationPrologue == null) {
                break missingId;
            }
            id = R.id.name_input;
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }
            id = R.id.name_layout;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }
            id = R.id.neutral;
            CheckableImageButton neutral = ViewBindings.findChildViewById(rootView, id);
            if (neutral == null) {
                break missingId;
            }
            id = R.id.rate_again_button;
            MaterialButton rateAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (rateAgainButton == null) {
                break missingId;
            }
            id = R.id.recycler_photos;
            RecyclerView recyclerPhotos = ViewBindings.findChildViewById(rootView, id);
            if (recyclerPhotos == null) {
                break missingId;
            }
            id = R.id.sad;
            CheckableImageButton sad = ViewBindings.findChildViewById(rootView, id);
            if (sad == null) {
                break missingId;
            }
            id = R.id.safety_alert;
            // Any view under safety_alert passes this check, because it is read as View.
            View safetyAlert = ViewBindings.findChildViewById(rootView, id);
            if (safetyAlert == null) {
                break missingId;
            }
            id = R.id.save;
            MaterialButton save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Reached only when all eighteen lookups succeed; the CoordinatorLayout cast then
            // runs, so a wrong root type is the last failure that can occur.
            return new FragmentRideFeedbackBinding((CoordinatorLayout) rootView, bikeTypeInput, bikeTypeLayout, descriptionInput, descriptionLayout, groupRating, happy, motivationEpilogue, motivationPrologue, nameInput, nameLayout, neutral, rateAgainButton, recyclerPhotos, sad, safetyAlert, save, tvSubtitle, tvTitle);
        }
        // getResourceName turns the failing id into its full resource name, for example one ending
        // in id/tv_title when only that lookup came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
