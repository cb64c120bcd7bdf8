package com.cyrolix.bikeapp.databinding;

import android.view.View;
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView;

/**
 * Holds the views of three layouts that share this class. No field records which constructor ran.
 * buttonLegend has a different runtime type in each: MaterialButton, AppBarLayout or
 * CoordinatorLayout. Test it before casting the other Object fields.
 */
public final class FragmentLayerSwitchBinding {
    public final Object rootView;
    public final Object buttonLegend;
    /**
     * This field, isochroneTitle, recyclerLayers and tvMapAdvanced get the same type from every
     * constructor. That is why only they are declared with a view type.
     */
    public final TextView isochroneDescription;
    public final Object isochroneGroup;
    public final Object isochroneLong;
    public final Object isochroneMedium;
    public final Object isochroneShort;
    public final TextView isochroneTitle;
    public final Object ivMapAdvanced;
    public final Object ivMapDark;
    public final Object ivMapLight;
    public final Object layersBsCheckbox;
    public final Object layersPtCheckbox;
    public final Object progressBar;
    public final RecyclerView recyclerLayers;
    public final Object switchMapAdvanced;
    public final Object switchMapDark;
    public final Object switchMapLight;
    public final TextView tvMapAdvanced;
    public final Object tvMapDark;
    public final Object tvMapLight;

    /**
     * In this layout the parameter types follow the field names. It has checkboxes for the
     * isochrone and layer toggles and an image, text and container view for each map style.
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
     * Coordinator-rooted layout. Fields are assigned by parameter name, not by the position the
     * names suggest. The third argument becomes tvMapDark. layersPtCheckbox and switchMapLight
     * hold nested bindings rather than views, so casting them to a view type fails.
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
     * Positional order differs again here: the first argument is buttonLegend and rootView is the
     * tenth. rootView is a ConstraintLayout, as in the first constructor, so its type alone cannot
     * tell these two layouts apart.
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
    }
}
