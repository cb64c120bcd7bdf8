package com.cyrolix.bikeapp.databinding;

import android.view.View;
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.mapboxsdk.maps.MapView;
import com.cyrolix.bikeapp.ui.sponsor.SponsorButton;
import com.cyrolix.bikeapp.views.LoadingErrorView;

/**
 * Two constructors fill the same fields from two different layouts. No field records which
 * constructor was used, so callers can tell only from the runtime type of a field such as mapview.
 */
public final class FragmentTripDetailBinding {
    public final LinearLayout rootView;
    /**
     * These fields are typed Object because the two constructors store different types here. For
     * example, mapview is a Space in one and a MapView in the other, and elevationRow is a
     * HorizontalScrollView or a LinearLayout.
     */
    public final Object appbar;
    public final Object bikeChipGroup;
    public final Object directionsButton;
    public final Object elevationRow;
    /**
     * Fields with a view type get that same type from both constructors, so they can be used
     * without a cast.
     */
    public final TextView elevationUnitAndValue;
    public final LoadingErrorView loadingView;
    public final Object mapview;
    public final Object planDetailsDefault;
    public final Object planDetailsSponsored;
    public final Object sponsorPopup;
    public final Object sponsorPopupLogo;
    public final ConstraintLayout sponsorPopupOverlay;
    public final Object toolbar;
    public final TextView tripCharacteristic;
    public final Object tripDetailContent;
    public final TextView tripDescription;
    public final TextView tripName;
    public final Object tripPhoto;
    public final TextView tripPois;
    public final TextView tripToStart;

    /**
     * Arguments here come in a different order from the other constructor, starting with
     * sponsorPopupOverlay and rootView. Many are TextView or ImageView, so a misplaced argument
     * still compiles.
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
     * Any cast of the Object fields must match the types in this parameter list for objects built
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
}
