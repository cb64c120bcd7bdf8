/*
 * Gives typed access to the trip detail screen's views. bind resolves twenty-one children of a
 * LinearLayout root by id, throws a NullPointerException naming the first one it cannot find, and
 * passes them to the constructor whose parameter classes match those lookups. The other
 * constructor accepts a different set of classes for the same fields, which is why many fields are
 * declared only as View or ViewGroup, and no field records which of the two built an object.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.mapboxsdk.maps.MapView;

import com.cyrolix.bikeapp.ui.sponsor.SponsorButton;
import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

public final class FragmentTripDetailBinding {
    /**
     * rootView is a LinearLayout under both constructors, so getRoot can return it without a cast.
     */
    public final LinearLayout rootView;
    /**
     * These fields are typed by the view class their constructors share because the two
     * constructors store different types here. For example, mapview is a Space in one and a MapView
     * in the other, and elevationRow is a HorizontalScrollView or a LinearLayout.
     */
    public final View appbar;
    public final View bikeChipGroup;
    public final View directionsButton;
    /**
     * Declared as ViewGroup, which both HorizontalScrollView and LinearLayout are, so adding or
     * removing children works under either constructor without a cast.
     */
    public final ViewGroup elevationRow;
    /**
     * The fields declared as TextView, LoadingErrorView or ConstraintLayout accept what both
     * constructors pass, so they can be used without knowing which constructor ran.
     */
    public final TextView elevationUnitAndValue;
    public final LoadingErrorView loadingView;
    /**
     * Because nothing records the constructor used, test with instanceof before casting a
     * View-typed field such as mapview, which is a MapView only for a binding from bind.
     */
    public final View mapview;
    /**
     * Declared TextView since one constructor passes a plain TextView and the other a
     * MaterialButton, which extends TextView; button-specific calls need a cast.
     */
    public final TextView planDetailsDefault;
    public final View planDetailsSponsored;
    public final View sponsorPopup;
    public final View sponsorPopupLogo;
    public final ConstraintLayout sponsorPopupOverlay;
    public final View toolbar;
    public final TextView tripCharacteristic;
    public final View tripDetailContent;
    public final TextView tripDescription;
    public final TextView tripName;
    public final View tripPhoto;
    public final TextView tripPois;
    public final TextView tripToStart;

    /**
     * bind never calls this constructor. Its parameters come in a different order from both the
     * fields and the other constructor, and it fills the View-typed fields with other classes,
     * such as an ImageView in tripDetailContent, a Guideline in bikeChipGroup and TextViews in the
     * sponsor popup fields.
     */
    public FragmentTripDetailBinding(ConstraintLayout sponsorPopupOverlay, LinearLayout rootView, HorizontalScrollView elevationRow, LoadingErrorView loadingView, TextView elevationUnitAndValue, TextView tripCharacteristic, TextView tripDescription, TextView tripName, TextView tripPois, ImageView view, ImageView tripDetailContent, ImageView appbar, Guideline bikeChipGroup, ConstraintLayout directionsButton, TextView tripToStart, Space mapview, TextView planDetailsDefault, TextView planDetailsSponsored, TextView sponsorPopup, TextView sponsorPopupLogo, TextView tripPhoto, View toolbar) {
        this.sponsorPopupOverlay = sponsorPopupOverlay;
        this.rootView = rootView;
        this.elevationRow = elevationRow;
        this.loadingView = loadingView;
        this.elevationUnitAndValue = elevationUnitAndValue;
        this.tripCharacteristic = tripCharacteristic;
        this.tripDescription = tripDescription;
        this.tripName = tripName;
        this.tripPois = tripPois;
        this.tripDetailContent = tripDetailContent;
        this.appbar = appbar;
        this.bikeChipGroup = bikeChipGroup;
        this.directionsButton = directionsButton;
        this.tripToStart = tripToStart;
        this.mapview = mapview;
        this.planDetailsDefault = planDetailsDefault;
        this.planDetailsSponsored = planDetailsSponsored;
        this.sponsorPopup = sponsorPopup;
        this.sponsorPopupLogo = sponsorPopupLogo;
        this.tripPhoto = tripPhoto;
        this.toolbar = toolbar;
    }

    /**
     * Any cast of the shared fields must match the types in this parameter list for objects built
     * here, such as a ChipGroup for bikeChipGroup.
     */
    public FragmentTripDetailBinding(LinearLayout rootView, AppBarLayout appbar, ImageView view, ChipGroup bikeChipGroup, FloatingActionButton directionsButton, LinearLayout elevationRow, TextView elevationUnitAndValue, LoadingErrorView loadingView, MapView mapview, MaterialButton planDetailsDefault, SponsorButton planDetailsSponsored, FrameLayout sponsorPopup, AppCompatImageView sponsorPopupLogo, ConstraintLayout sponsorPopupOverlay, Toolbar toolbar, TextView tripCharacteristic, TextView tripDescription, LinearLayout tripDetailContent, TextView tripName, AppCompatImageView tripPhoto, TextView tripPois, TextView tripToStart) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.bikeChipGroup = bikeChipGroup;
        this.directionsButton = directionsButton;
        this.elevationRow = elevationRow;
        this.elevationUnitAndValue = elevationUnitAndValue;
        this.loadingView = loadingView;
        this.mapview = mapview;
        this.planDetailsDefault = planDetailsDefault;
        this.planDetailsSponsored = planDetailsSponsored;
        this.sponsorPopup = sponsorPopup;
        this.sponsorPopupLogo = sponsorPopupLogo;
        this.sponsorPopupOverlay = sponsorPopupOverlay;
        this.toolbar = toolbar;
        this.tripCharacteristic = tripCharacteristic;
        this.tripDescription = tripDescription;
        this.tripDetailContent = tripDetailContent;
        this.tripName = tripName;
        this.tripPhoto = tripPhoto;
        this.tripPois = tripPois;
        this.tripToStart = tripToStart;
    }

    /**
     * Returns the LinearLayout root; for a binding from bind it is the same view that was cast
     * there.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * id is set before each lookup, so a null result breaks out of the labeled block with id
     * naming the missing view for the exception below. Lookups run in a fixed order and only the
     * first gap is reported: if both mapview and toolbar are absent, mapview is checked earlier
     * and the message names it.
     */
    public static FragmentTripDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.appbar;
            // The generic lookup casts to the declared type here, so a view of another class under
            // this id throws ClassCastException rather than reaching the null check.
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            id = R.id.view;
            // The id named simply view must resolve to an ImageView or bind fails.
            ImageView view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            id = R.id.bike_chip_group;
            ChipGroup bikeChipGroup = ViewBindings.findChildViewById(rootView, id);
            if (bikeChipGroup == null) {
                break missingId;
            }
            id = R.id.directions_button;
            FloatingActionButton directionsButton = ViewBindings.findChildViewById(rootView, id);
            if (directionsButton == null) {
                break missingId;
            }
            id = R.id.elevation_row;
            LinearLayout elevationRow = ViewBindings.findChildViewById(rootView, id);
            if (elevationRow == null) {
                break missingId;
            }
            id = R.id.elevation_unit_and_value;
            TextView elevationUnitAndValue = ViewBindings.findChildViewById(rootView, id);
            if (elevationUnitAndValue == null) {
                break missingId;
            }
            id = R.id.loading_view;
            LoadingErrorView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.mapview;
            MapView mapview = ViewBindings.findChildViewById(rootView, id);
            if (mapview == null) {
                break missingId;
            }
            id = R.id.plan_details_default;
            // The default MaterialButton and the SponsorButton are both required, so the layout
            // has to contain both plan-details controls at once.
            MaterialButton planDetailsDefault = ViewBindings.findChildViewById(rootView, id);
            if (planDetailsDefault == null) {
                break missingId;
            }
            id = R.id.plan_details_sponsored;
            SponsorButton planDetailsSponsored = ViewBindings.findChildViewById(rootView, id);
            if (planDetailsSponsored == null) {
                break missingId;
            }
            id = R.id.sponsor_popup;
            // The sponsor popup pieces, the FrameLayout, the logo image and the overlay
            // ConstraintLayout, are each required.
            FrameLayout sponsorPopup = ViewBindings.findChildViewById(rootView, id);
            if (sponsorPopup == null) {
                break missingId;
            }
            id = R.id.sponsor_popup_logo;
            AppCompatImageView sponsorPopupLogo = ViewBindings.findChildViewById(rootView, id);
            if (sponsorPopupLogo == null) {
                break missingId;
            }
            id = R.id.sponsor_popup_overlay;
            ConstraintLayout sponsorPopupOverlay = ViewBindings.findChildViewById(rootView, id);
            if (sponsorPopupOverlay == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.trip_characteristic;
            TextView tripCharacteristic = ViewBindings.findChildViewById(rootView, id);
            if (tripCharacteristic == null) {
                break missingId;
            }
            id = R.id.trip_description;
            TextView tripDescription = ViewBindings.findChildViewById(rootView, id);
            if (tripDescription == null) {
                break missingId;
            }
            id = R.id.trip_detail_content;
            LinearLayout tripDetailContent = ViewBindings.findChildViewById(rootView, id);
            if (tripDetailContent == null) {
                break missingId;
            }
            id = R.id.trip_name;
            TextView tripName = ViewBindings.findChildViewById(rootView, id);
            if (tripName == null) {
                break missingId;
            }
            id = R.id.trip_photo;
            AppCompatImageView tripPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tripPhoto == null) {
                break missingId;
            }
            id = R.id.trip_pois;
            TextView tripPois = ViewBindings.findChildViewById(rootView, id);
            if (tripPois == null) {
                break missingId;
            }
            id = R.id.trip_to_start;
            TextView tripToStart = ViewBindings.findChildViewById(rootView, id);
            if (tripToStart == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after every child was found, and the arguments
            // follow the second constructor's parameter list; several neighbours are TextViews, so
            // swapping two compiles but binds the wrong views.
            return new FragmentTripDetailBinding((LinearLayout) rootView, appbar, view, bikeChipGroup, directionsButton, elevationRow, elevationUnitAndValue, loadingView, mapview, planDetailsDefault, planDetailsSponsored, sponsorPopup, sponsorPopupLogo, sponsorPopupOverlay, toolbar, tripCharacteristic, tripDescription, tripDetailContent, tripName, tripPhoto, tripPois, tripToStart);
        }
        // Reached only through a break; getResourceName gives the full resource name for the id
        // that was being looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
