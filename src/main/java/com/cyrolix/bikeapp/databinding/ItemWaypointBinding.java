/*
 * Gives one holder type for several layouts, each with a root and six child slots whose contents
 * depend on classId. bind looks up the five children of the waypoint row in a fixed order and
 * builds the classId 0 holder. It throws a NullPointerException naming the first missing id. The
 * other constructors only place their arguments into the same six slots, and nothing in this class
 * calls them, so a caller reading a slot must check classId before casting it.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.mapboxsdk.maps.MapView;

import com.cyrolix.bikeapp.ui.ride.choice.FeedbackItemView;
import com.cyrolix.bikeapp.views.GamesCardView;
import com.cyrolix.bikeapp.views.ZoomControlsSquare;
import com.cyrolix.ucdublin.R;

/**
 * One holder type shared by several layouts. classId (0, 1, 2, 4, 5, 6, 7 or 8 from the
 * constructors here) says which view types sit in the shared fields. The field names match only
 * the classId 0 layout.
 */
public final class ItemWaypointBinding {
    public final int classId;
    /**
     * Typed ViewGroup because the roots differ: ConstraintLayout for classId 0, LinearLayout for
     * 1, 2, 4 and 5, CoordinatorLayout for 6 and 7, and RelativeLayout for 8.
     */
    public final ViewGroup rootView;
    /**
     * Declared Object because classId 7 stores an AppbarBinding here. Under classId 0 it is the
     * root itself, and under the rest it is a view such as a FeedbackItemView (4) or a
     * FloatingActionButton (8).
     */
    public final Object mainLayout;
    public final View ivClose;
    public final View ivDrag;
    public final View ivPlaceIcon;
    public final View viewItem;
    /**
     * Holds a TextView under classId 0, 1, 2, 5 and 6, but a GamesCardView under 7, a
     * FeedbackItemView under 4 and a MapView under 8.
     */
    public final View tvTitle;

    /**
     * classId 7: the four middle slots hold GamesCardView, viewItem holds a CoordinatorLayout, and
     * mainLayout holds an AppbarBinding.
     */
    public ItemWaypointBinding(CoordinatorLayout rootView, AppbarBinding mainLayout, GamesCardView ivClose, GamesCardView ivDrag, GamesCardView ivPlaceIcon, GamesCardView tvTitle, CoordinatorLayout viewItem) {
        this.classId = 7;
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.ivClose = ivClose;
        this.ivDrag = ivDrag;
        this.ivPlaceIcon = ivPlaceIcon;
        this.tvTitle = tvTitle;
        this.viewItem = viewItem;
    }

    /**
     * i tracks the id being looked up, so the throw reports the first missing one. For example,
     * with iv_close and iv_drag present but iv_placeIcon absent, the message names iv_placeIcon
     * and tv_title is never searched.
     */
    public static ItemWaypointBinding bind(View view) {
        int i = R.id.iv_close;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.iv_close);
        if (imageButton != null) {
            i = R.id.iv_drag;
            ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, R.id.iv_drag);
            if (imageButton2 != null) {
                i = R.id.iv_placeIcon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_placeIcon);
                if (imageView != null) {
                    // The root is cast only after the first three children are found. The same
                    // object then fills both rootView and mainLayout below.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    i = R.id.tv_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                    if (textView != null) {
                        i = R.id.view_item;
                        // Kept as a plain View, so any view type with the view_item id is
                        // accepted.
                        View findChildViewById = ViewBindings.findChildViewById(view, R.id.view_item);
                        if (findChildViewById != null) {
                            return new ItemWaypointBinding(constraintLayout, imageButton, imageButton2, imageView, constraintLayout, textView, findChildViewById);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public final ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * classId 2: the slots hold LinearLayouts and ScrollViews, and only tvTitle holds a TextView.
     */
    public ItemWaypointBinding(LinearLayout rootView, LinearLayout alternativeButton, ScrollView carouselContainer, LinearLayout clubParent, LinearLayout secondaryActionButton, ScrollView secondaryCarouselContainer, TextView secondaryTitle) {
        this.classId = 2;
        this.rootView = rootView;
        this.mainLayout = alternativeButton;
        this.ivClose = carouselContainer;
        this.ivDrag = clubParent;
        this.ivPlaceIcon = secondaryActionButton;
        this.viewItem = secondaryCarouselContainer;
        this.tvTitle = secondaryTitle;
    }

    /**
     * classId 4: the five FeedbackItemViews go in button order into mainLayout, ivClose, ivDrag,
     * ivPlaceIcon and tvTitle, and the EditText goes into viewItem.
     */
    public ItemWaypointBinding(LinearLayout rootView, FeedbackItemView button1, FeedbackItemView button2, FeedbackItemView button3, FeedbackItemView button4, FeedbackItemView button5, EditText tag) {
        this.classId = 4;
        this.rootView = rootView;
        this.mainLayout = button1;
        this.ivClose = button2;
        this.ivDrag = button3;
        this.ivPlaceIcon = button4;
        this.tvTitle = button5;
        this.viewItem = tag;
    }

    /**
     * classId 0, the only constructor bind uses. Here the slot names match the views they hold.
     */
    public ItemWaypointBinding(ConstraintLayout rootView, ImageButton ivClose, ImageButton ivDrag, ImageView ivPlaceIcon, ConstraintLayout mainLayout, TextView tvTitle, View viewItem) {
        this.classId = 0;
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivDrag = ivDrag;
        this.ivPlaceIcon = ivPlaceIcon;
        this.mainLayout = mainLayout;
        this.tvTitle = tvTitle;
        this.viewItem = viewItem;
    }

    /**
     * classId 6: text input fields and their layouts fill the first four slots, a Toolbar sits in
     * viewItem and a TextView in tvTitle.
     */
    public ItemWaypointBinding(CoordinatorLayout rootView, TextInputEditText editText, TextInputLayout newInvoiceTextInput, TextInputEditText firstName, TextInputLayout firstNameLayout, Toolbar toolbar, TextView summaryText) {
        this.classId = 6;
        this.rootView = rootView;
        this.mainLayout = editText;
        this.ivClose = newInvoiceTextInput;
        this.ivDrag = firstName;
        this.ivPlaceIcon = firstNameLayout;
        this.viewItem = toolbar;
        this.tvTitle = summaryText;
    }

    /**
     * classId 1: the first argument lands in tvTitle, not mainLayout, so argument order differs
     * from slot order.
     */
    public ItemWaypointBinding(LinearLayout rootView, TextView mainletter, LinearLayout mainFrame, TextView letter, ProgressBar letterFrame, AppCompatImageView mapTypeSelect, TextView nextButton) {
        this.classId = 1;
        this.rootView = rootView;
        this.tvTitle = mainletter;
        this.mainLayout = mainFrame;
        this.ivClose = letter;
        this.ivDrag = letterFrame;
        this.ivPlaceIcon = mapTypeSelect;
        this.viewItem = nextButton;
    }

    /**
     * classId 5: mainLayout holds an AppCompatTextView, ivClose a RangeSlider and viewItem a
     * SwitchMaterial.
     */
    public ItemWaypointBinding(LinearLayout rootView, AppCompatTextView mainPlanPrice, TextView mainPlanTestButton, RangeSlider volumeSeekbar, TextView volumeValue, TextView waterBottleLabel, SwitchMaterial waterBottleSwitch) {
        this.classId = 5;
        this.rootView = rootView;
        this.mainLayout = mainPlanPrice;
        this.tvTitle = mainPlanTestButton;
        this.ivClose = volumeSeekbar;
        this.ivDrag = volumeValue;
        this.ivPlaceIcon = waterBottleLabel;
        this.viewItem = waterBottleSwitch;
    }

    /**
     * classId 8: ivClose holds an ImageButton, ivDrag a plain Button, ivPlaceIcon an ImageView and
     * viewItem a ZoomControlsSquare.
     */
    public ItemWaypointBinding(RelativeLayout rootView, ImageButton closeButton, FloatingActionButton fabMarkHazard, Button fabPause, MapView mapView, ImageView mapViewGames, ZoomControlsSquare zoomControls) {
        this.classId = 8;
        this.rootView = rootView;
        this.ivClose = closeButton;
        this.mainLayout = fabMarkHazard;
        this.ivDrag = fabPause;
        this.tvTitle = mapView;
        this.ivPlaceIcon = mapViewGames;
        this.viewItem = zoomControls;
    }
}
