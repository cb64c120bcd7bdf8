/*
 * Binds the layer switch layout and two further view sets through one group of fields. inflate()
 * creates fragment_layer_switch and passes its root to bind(), which requires twenty views in a
 * fixed order, casts the root to ConstraintLayout and calls the first constructor; no method here
 * calls the other two. Each field takes whatever view its constructor slot holds, so one name can
 * refer to unrelated widgets: tvMapDark is a TextView, a PlanMetricView or an AppBarLayout
 * depending on the constructor.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView;
import com.cyrolix.ucdublin.R;

/**
 * Holds the views of three layouts that share this class. No field records which constructor ran.
 * buttonLegend has a different runtime type in each: MaterialButton, AppBarLayout or
 * CoordinatorLayout. Test it before casting the other shared fields.
 */
public final class FragmentLayerSwitchBinding {
    /**
     * ViewGroup covers both root classes in use: ConstraintLayout from the first and third
     * constructors and CoordinatorLayout from the second.
     */
    public final ViewGroup rootView;
    public final View buttonLegend;
    /**
     * Typed TextView because all three constructors pass one; isochroneTitle and tvMapAdvanced
     * follow the same rule, and recyclerLayers is a RecyclerView in every variant.
     */
    public final TextView isochroneDescription;
    /**
     * A constraint Group in the first variant, a Barrier in the second and a PlanMetricView in the
     * third.
     */
    public final View isochroneGroup;
    public final View isochroneLong;
    public final View isochroneMedium;
    public final View isochroneShort;
    public final TextView isochroneTitle;
    /**
     * An ImageView in the first two variants and a PlanMetricView in the third.
     */
    public final View ivMapAdvanced;
    public final View ivMapDark;
    public final View ivMapLight;
    public final View layersBsCheckbox;
    /**
     * Declared as Object so it can hold the TripItemBinding from the second constructor as well as
     * the CheckBox or Guideline from the others; check the runtime class before casting.
     */
    public final Object layersPtCheckbox;
    /**
     * A ContentLoadingProgressBar only for the first constructor; the second passes a plain View
     * and the third a PlanMetricView.
     */
    public final View progressBar;
    public final RecyclerView recyclerLayers;
    /**
     * Holds a LinearLayout, SwipeRefreshLayout or PlanMetricView, so PlanMetricView must remain a
     * ViewGroup subclass for the third constructor to compile; switchMapDark likewise holds a
     * LinearLayout or a Toolbar.
     */
    public final ViewGroup switchMapAdvanced;
    public final ViewGroup switchMapDark;
    /**
     * Object for the same reason as layersPtCheckbox: it receives a LinearLayout, a
     * PublicTrackUpvotesBinding or a PlanMetricView.
     */
    public final Object switchMapLight;
    public final TextView tvMapAdvanced;
    public final View tvMapDark;
    public final View tvMapLight;
    // The similar rides views under their own names, set by the third constructor only.
    public PlanMetricView avgSpeed;
    public PlanMetricView ridesCount;
    public PlanMetricView sumDistance;
    public PlanMetricView sumElevation;
    public PlanMetricView sumRideTime;
    public PlanMetricView totalEnergy;
    /**
     * In the third variant this aliases isochroneTitle, so text set through either field shows on
     * the same view.
     */
    public TextView tvRideName;

    /**
     * First view set, the one bind() builds: each slot gets the widget its name describes, and the
     * seven non-final fields below the finals stay null.
     */
    public FragmentLayerSwitchBinding(ConstraintLayout rootView, MaterialButton buttonLegend,
                                      TextView isochroneDescription, Group isochroneGroup,
                                      CheckBox isochroneLong, CheckBox isochroneMedium,
                                      CheckBox isochroneShort, TextView isochroneTitle,
                                      ImageView ivMapAdvanced, ImageView ivMapDark,
                                      ImageView ivMapLight, CheckBox layersBsCheckbox,
                                      CheckBox layersPtCheckbox, ContentLoadingProgressBar progressBar,
                                      RecyclerView recyclerLayers, LinearLayout switchMapAdvanced,
                                      LinearLayout switchMapDark, LinearLayout switchMapLight,
                                      TextView tvMapAdvanced, TextView tvMapDark, TextView tvMapLight) {
        this.rootView = rootView;
        this.buttonLegend = buttonLegend;
        this.isochroneDescription = isochroneDescription;
        this.isochroneGroup = isochroneGroup;
        this.isochroneLong = isochroneLong;
        this.isochroneMedium = isochroneMedium;
        this.isochroneShort = isochroneShort;
        this.isochroneTitle = isochroneTitle;
        this.ivMapAdvanced = ivMapAdvanced;
        this.ivMapDark = ivMapDark;
        this.ivMapLight = ivMapLight;
        this.layersBsCheckbox = layersBsCheckbox;
        this.layersPtCheckbox = layersPtCheckbox;
        this.progressBar = progressBar;
        this.recyclerLayers = recyclerLayers;
        this.switchMapAdvanced = switchMapAdvanced;
        this.switchMapDark = switchMapDark;
        this.switchMapLight = switchMapLight;
        this.tvMapAdvanced = tvMapAdvanced;
        this.tvMapDark = tvMapDark;
        this.tvMapLight = tvMapLight;
    }
    /**
     * Second set, rooted at a CoordinatorLayout with buttonLegend an AppBarLayout. Fields are
     * assigned by parameter name, not position, so argument order differs from field order: the
     * third argument is tvMapDark and the fifth isochroneGroup. No alias field is set, so all
     * seven stay null.
     */
    public FragmentLayerSwitchBinding(CoordinatorLayout rootView, AppBarLayout buttonLegend,
                                      PlanMetricView tvMapDark,
                                      Barrier tvMapLight, Barrier isochroneGroup,
                                      CoordinatorLayout isochroneLong,
                                      PlanMetricView isochroneMedium, Guideline isochroneShort,
                                      Guideline layersBsCheckbox, ImageView ivMapAdvanced,
                                      TripItemBinding layersPtCheckbox, RecyclerView recyclerLayers,
                                      RecyclerView ivMapDark, PlanMetricView ivMapLight,
                                      View progressBar,
                                      SwipeRefreshLayout switchMapAdvanced, Toolbar switchMapDark,
                                      TextView isochroneDescription, TextView isochroneTitle,
                                      TextView tvMapAdvanced,
                                      PublicTrackUpvotesBinding switchMapLight) {
        this.rootView = rootView;
        this.buttonLegend = buttonLegend;
        this.tvMapDark = tvMapDark;
        this.tvMapLight = tvMapLight;
        this.isochroneGroup = isochroneGroup;
        this.isochroneLong = isochroneLong;
        this.isochroneMedium = isochroneMedium;
        this.isochroneShort = isochroneShort;
        this.layersBsCheckbox = layersBsCheckbox;
        this.ivMapAdvanced = ivMapAdvanced;
        this.layersPtCheckbox = layersPtCheckbox;
        this.recyclerLayers = recyclerLayers;
        this.ivMapDark = ivMapDark;
        this.ivMapLight = ivMapLight;
        this.progressBar = progressBar;
        this.switchMapAdvanced = switchMapAdvanced;
        this.switchMapDark = switchMapDark;
        this.isochroneDescription = isochroneDescription;
        this.isochroneTitle = isochroneTitle;
        this.tvMapAdvanced = tvMapAdvanced;
        this.switchMapLight = switchMapLight;
    }

    /**
     * Third set: buttonLegend is a CoordinatorLayout while the tenth argument, a ConstraintLayout,
     * becomes rootView, so getRoot() and buttonLegend are different views. Six PlanMetricView
     * arguments and one TextView are also copied into the alias fields, e.g. the fourth argument
     * is stored as both isochroneGroup and avgSpeed.
     */
    public FragmentLayerSwitchBinding(CoordinatorLayout buttonLegend, AppBarLayout tvMapDark,
                                      AppBarLayout tvMapLight,
                                      PlanMetricView isochroneGroup,
                                      Barrier isochroneLong,
                                      CollapsingToolbarLayout isochroneMedium,
                                      CoordinatorLayout isochroneShort,
                                      Guideline layersBsCheckbox,
                                      Guideline layersPtCheckbox,
                                      ConstraintLayout rootView,
                                      RecyclerView recyclerLayers, PlanMetricView ivMapAdvanced,
                                      View ivMapDark, PlanMetricView ivMapLight, PlanMetricView progressBar,
                                      PlanMetricView switchMapAdvanced, Toolbar switchMapDark,
                                      PlanMetricView switchMapLight, TextView isochroneDescription,
                                      TextView isochroneTitle, TextView tvMapAdvanced) {
        this.buttonLegend = buttonLegend;
        this.tvMapDark = tvMapDark;
        this.tvMapLight = tvMapLight;
        this.isochroneGroup = isochroneGroup;
        this.isochroneLong = isochroneLong;
        this.isochroneMedium = isochroneMedium;
        this.isochroneShort = isochroneShort;
        this.layersBsCheckbox = layersBsCheckbox;
        this.layersPtCheckbox = layersPtCheckbox;
        this.rootView = rootView;
        this.recyclerLayers = recyclerLayers;
        this.ivMapAdvanced = ivMapAdvanced;
        this.ivMapDark = ivMapDark;
        this.ivMapLight = ivMapLight;
        this.progressBar = progressBar;
        this.switchMapAdvanced = switchMapAdvanced;
        this.switchMapDark = switchMapDark;
        this.switchMapLight = switchMapLight;
        this.isochroneDescription = isochroneDescription;
        this.isochroneTitle = isochroneTitle;
        this.tvMapAdvanced = tvMapAdvanced;
        // Each alias repeats a field assigned above, so these seven views are reachable under two
        // names that refer to the same objects.
        this.avgSpeed = isochroneGroup;
        this.ridesCount = ivMapAdvanced;
        this.sumDistance = ivMapLight;
        this.sumElevation = progressBar;
        this.sumRideTime = switchMapAdvanced;
        this.totalEnergy = switchMapLight;
        this.tvRideName = isochroneTitle;
    }

    /**
     * Returns the ConstraintLayout or CoordinatorLayout root; for the third variant it differs
     * from buttonLegend.
     */
    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false so bind() receives the layout root, then attaches it by
     * hand; parent must be non-null when attachToParent is true.
     */
    public static FragmentLayerSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_layer_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stores each id before its lookup, so a null result breaks out of missingId with id naming
     * the first absent view; e.g. with button_legend through isochrone_title present and
     * iv_map_advanced absent, the message names iv_map_advanced and no later id is searched. A
     * view of the wrong class under an id throws ClassCastException at its assignment instead.
     */
    public static FragmentLayerSwitchBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button_legend;
            MaterialButton buttonLegend = ViewBindings.findChildViewById(rootView, id);
            if (buttonLegend == null) {
                break missingId;
            }
            id = R.id.isochrone_description;
            TextView isochroneDescription = ViewBindings.findChildViewById(rootView, id);
            if (isochroneDescription == null) {
                break missingId;
            }
            id = R.id.isochrone_group;
            Group isochroneGroup = ViewBindings.findChildViewById(rootView, id);
            if (isochroneGroup == null) {
                break missingId;
            }
            id = R.id.isochrone_long;
            CheckBox isochroneLong = ViewBindings.findChildViewById(rootView, id);
            if (isochroneLong == null) {
                break missingId;
            }
            id = R.id.isochrone_medium;
            CheckBox isochroneMedium = ViewBindings.findChildViewById(rootView, id);
            if (isochroneMedium == null) {
                break missingId;
            }
            id = R.id.isochrone_short;
            CheckBox isochroneShort = ViewBindings.findChildViewById(rootView, id);
            if (isochroneShort == null) {
                break missingId;
            }
            id = R.id.isochrone_title;
            TextView isochroneTitle = ViewBindings.findChildViewById(rootView, id);
            if (isochroneTitle == null) {
                break missingId;
            }
            id = R.id.iv_map_advanced;
            ImageView ivMapAdvanced = ViewBindings.findChildViewById(rootView, id);
            if (ivMapAdvanced == null) {
                break missingId;
            }
            id = R.id.iv_map_dark;
            ImageView ivMapDark = ViewBindings.findChildViewById(rootView, id);
            if (ivMapDark == null) {
                break missingId;
            }
            id = R.id.iv_map_light;
            ImageView ivMapLight = ViewBindings.findChildViewById(rootView, id);
            if (ivMapLight == null) {
                break missingId;
            }
            id = R.id.layers_bs_checkbox;
            CheckBox layersBsCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (layersBsCheckbox == null) {
                break missingId;
            }
            id = R.id.layers_pt_checkbox;
            // Requires a CheckBox here even though the field is Object, so bound instances always
            // hold a CheckBox in layersPtCheckbox.
            CheckBox layersPtCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (layersPtCheckbox == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            // Must be a ContentLoadingProgressBar for bind(), though the progressBar field only
            // needs a View.
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recycler_layers;
            RecyclerView recyclerLayers = ViewBindings.findChildViewById(rootView, id);
            if (recyclerLayers == null) {
                break missingId;
            }
            id = R.id.switch_map_advanced;
            LinearLayout switchMapAdvanced = ViewBindings.findChildViewById(rootView, id);
            if (switchMapAdvanced == null) {
                break missingId;
            }
            id = R.id.switch_map_dark;
            LinearLayout switchMapDark = ViewBindings.findChildViewById(rootView, id);
            if (switchMapDark == null) {
                break missingId;
            }
            id = R.id.switch_map_light;
            // Same for switchMapLight: bind() only accepts a LinearLayout, while the field type
            // also admits the other variants' objects.
            LinearLayout switchMapLight = ViewBindings.findChildViewById(rootView, id);
            if (switchMapLight == null) {
                break missingId;
            }
            id = R.id.tv_map_advanced;
            TextView tvMapAdvanced = ViewBindings.findChildViewById(rootView, id);
            if (tvMapAdvanced == null) {
                break missingId;
            }
            id = R.id.tv_map_dark;
            TextView tvMapDark = ViewBindings.findChildViewById(rootView, id);
            if (tvMapDark == null) {
                break missingId;
            }
            id = R.id.tv_map_light;
            TextView tvMapLight = ViewBindings.findChildViewById(rootView, id);
            if (tvMapLight == null) {
                break missingId;
            }
            // Reached only with all twenty views found; the root cast throws ClassCastException
            // for any root other than a ConstraintLayout, and the alias fields stay null.
            return new FragmentLayerSwitchBinding((ConstraintLayout) rootView, buttonLegend, isochroneDescription, isochroneGroup, isochroneLong, isochroneMedium, isochroneShort, isochroneTitle, ivMapAdvanced, ivMapDark, ivMapLight, layersBsCheckbox, layersPtCheckbox, progressBar, recyclerLayers, switchMapAdvanced, switchMapDark, switchMapLight, tvMapAdvanced, tvMapDark, tvMapLight);
        }
        // Reached only through a break; getResourceName expands the numeric id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
