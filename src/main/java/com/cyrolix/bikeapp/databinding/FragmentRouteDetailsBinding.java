/*
 * Holds typed references to the views of the route details screen: metric tiles, elevation, stress
 * and surface charts, badge rows, captions and action buttons. inflate builds the tree from
 * R.layout.fragment_route_details and hands its root to bind. bind finds each required child by id
 * in a fixed order. It either throws a NullPointerException naming the first absent id or passes
 * every found view to the single constructor. The constructor copies its arguments into final
 * fields, so the binding is fixed once built and getRoot always returns the same
 * CoordinatorLayout.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;

import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView;
import com.cyrolix.bikeapp.ui.sponsor.SponsorButton;
import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.ucdublin.R;

/**
 * There is one constructor and no classId, so every field's declared class is the class of the
 * view it holds when built by bind, and no casts or mode checks are needed.
 */
public final class FragmentRouteDetailsBinding {
    /**
     * The root passed to bind, cast to CoordinatorLayout. The separate CoordinatorLayout found by
     * main_layout is kept in mainLayout.
     */
    public final CoordinatorLayout rootView;

    /**
     * Takes the views in the alphabetical order of their ids, matching the argument list built at
     * the end of bind. Many parameters share a type, such as the ten PlanMetricView ones, so
     * swapping two arguments of the same type compiles but connects the wrong views to the fields.
     */
    public FragmentRouteDetailsBinding(CoordinatorLayout rootView, LinearLayout badgesContainer, LinearLayout badgesIncome, HorizontalScrollView badgesScroll, LinearLayout clothingGuide, ImageView clothingSponsor, LinearLayout content, PlanMetricView cycled, PlanMetricView departure, PlanMetricView distance, TextView elevationCaption, LineChart elevationChart, PlanMetricView elevationGain, LinearLayout elevationLayout, PlanMetricView energy, PlanMetricView friendliness, TextView gamePointsError, TextView legDetailsCaption, CoordinatorLayout mainLayout, LinearLayout metricsRow1, LinearLayout metricsRow2, MaterialButton navigateButton, SponsorButton navigateSponsorButton, AppCompatImageButton planCollapse, AppCompatImageView planIcon, CheckableImageButton planSave, TextView planTitle, LinearLayout ptDetailsLegs, LinearLayout ptDetailsPanel, TextView ptNearestDepartures, TextView ptNearestDeparturesCaption, LinearLayout ptNearestDeparturesSeparator, LinearLayout reportPlanButton, TextView safetyCaption, LinearLayout safetyLayout, PlanMetricView savedEmissions, LinearLayout separatorClothes, LinearLayout separatorWarnings, AppCompatImageButton share, TextView shortRideWarningText, TextView stressCaption, HorizontalBarChart stressChart, LinearLayout stressLayout, TextView surfaceCaption, HorizontalBarChart surfaceChart, LinearLayout surfaceLayout, PlanMetricView time, LinearLayout toolbar, PlanMetricView transfers, TextView tvClothingGuideButton, TextView tvSafetyScore, TextView tvWarningButton, PlanMetricView walked, LinearLayout warningButton, ImageView warningSponsor) {
        // The assignments roughly follow the field list, with the three caption fields set last.
        // The order has no effect because each line writes a different final field.
        this.rootView = rootView;
        this.badgesContainer = badgesContainer;
        this.badgesIncome = badgesIncome;
        this.badgesScroll = badgesScroll;
        this.clothingGuide = clothingGuide;
        this.content = content;
        this.cycled = cycled;
        this.departure = departure;
        this.distance = distance;
        this.elevationChart = elevationChart;
        this.elevationGain = elevationGain;
        this.elevationLayout = elevationLayout;
        this.energy = energy;
        this.friendliness = friendliness;
        this.gamePointsError = gamePointsError;
        this.legDetailsCaption = legDetailsCaption;
        this.mainLayout = mainLayout;
        this.metricsRow1 = metricsRow1;
        this.metricsRow2 = metricsRow2;
        this.navigateButton = navigateButton;
        this.navigateSponsorButton = navigateSponsorButton;
        this.planCollapse = planCollapse;
        this.planIcon = planIcon;
        this.planSave = planSave;
        this.planTitle = planTitle;
        this.ptDetailsLegs = ptDetailsLegs;
        this.ptDetailsPanel = ptDetailsPanel;
        this.ptNearestDepartures = ptNearestDepartures;
        this.ptNearestDeparturesCaption = ptNearestDeparturesCaption;
        this.ptNearestDeparturesSeparator = ptNearestDeparturesSeparator;
        this.reportPlanButton = reportPlanButton;
        this.safetyLayout = safetyLayout;
        this.savedEmissions = savedEmissions;
        this.separatorClothes = separatorClothes;
        this.separatorWarnings = separatorWarnings;
        this.share = share;
        this.shortRideWarningText = shortRideWarningText;
        this.stressChart = stressChart;
        this.stressLayout = stressLayout;
        this.surfaceChart = surfaceChart;
        this.surfaceLayout = surfaceLayout;
        this.time = time;
        this.toolbar = toolbar;
        this.transfers = transfers;
        this.tvSafetyScore = tvSafetyScore;
        this.walked = walked;
        this.warningButton = warningButton;
        this.elevationCaption = elevationCaption;
        this.stressCaption = stressCaption;
        this.surfaceCaption = surfaceCaption;
    }

    /**
     * Java allows these final fields to be declared after the constructor. The compiler still
     * requires the constructor to assign each one exactly once, so adding a field here means
     * adding its assignment there.
     */
    public final LinearLayout badgesContainer;
    public final LinearLayout badgesIncome;
    /**
     * In bind this has to be a HorizontalScrollView; a vertical ScrollView with badges_scroll
     * would throw ClassCastException instead of being treated as absent.
     */
    public final HorizontalScrollView badgesScroll;
    public final LinearLayout clothingGuide;
    public final LinearLayout content;
    public final PlanMetricView cycled;
    public final PlanMetricView departure;
    public final PlanMetricView distance;
    /**
     * A LineChart from the MPAndroidChart library. The binding only holds the reference and sets
     * no data or styling on it.
     */
    public final LineChart elevationChart;
    public final PlanMetricView elevationGain;
    public final LinearLayout elevationLayout;
    public final PlanMetricView energy;
    public final PlanMetricView friendliness;
    public final TextView gamePointsError;
    public final TextView legDetailsCaption;
    /**
     * Found below the root, never as the root itself, so even though both are CoordinatorLayouts
     * it is a different object from rootView.
     */
    public final CoordinatorLayout mainLayout;
    public final LinearLayout metricsRow1;
    public final LinearLayout metricsRow2;
    /**
     * navigateButton and navigateSponsorButton are two separate required views, and bind succeeds
     * only if both exist in the layout.
     */
    public final MaterialButton navigateButton;
    public final SponsorButton navigateSponsorButton;
    public final AppCompatImageButton planCollapse;
    public final AppCompatImageView planIcon;
    public final CheckableImageButton planSave;
    public final TextView planTitle;
    public final LinearLayout ptDetailsLegs;
    public final LinearLayout ptDetailsPanel;
    public final TextView ptNearestDepartures;
    public final TextView ptNearestDeparturesCaption;
    public final LinearLayout ptNearestDeparturesSeparator;
    public final LinearLayout reportPlanButton;
    public final LinearLayout safetyLayout;
    public final PlanMetricView savedEmissions;
    public final LinearLayout separatorClothes;
    public final LinearLayout separatorWarnings;
    public final AppCompatImageButton share;
    public final TextView shortRideWarningText;
    /**
     * stressChart and surfaceChart share the HorizontalBarChart type, so the compiler cannot catch
     * a mix-up of their constructor arguments.
     */
    public final HorizontalBarChart stressChart;
    public final LinearLayout stressLayout;
    public final HorizontalBarChart surfaceChart;
    public final LinearLayout surfaceLayout;
    public final PlanMetricView time;
    public final LinearLayout toolbar;
    public final PlanMetricView transfers;
    public final TextView tvSafetyScore;
    public final PlanMetricView walked;
    public final LinearLayout warningButton;
    /**
     * The three caption fields are declared and assigned last, but they sit in the constructor's
     * parameter list at their alphabetical places.
     */
    public final TextView elevationCaption;
    public final TextView stressCaption;
    public final TextView surfaceCaption;

    /**
     * Returns the view bind received, which is the freshly inflated root when the binding came
     * from inflate.
     */
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the route details layout and binds it. When attachToParent is true, parent must not
     * be null.
     */
    public static FragmentRouteDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout parameters for it, while false stops the
        // inflater from attaching, so root stays the layout's own root view.
        View root = inflater.inflate(R.layout.fragment_route_details, parent, false);
        // With attachToParent true and a null parent, addView throws NullPointerException before
        // any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, root has already been added to parent whenever attachToParent was true.
        return bind(root);
    }

    /**
     * Looks up 54 ids one after another. Each search walks the descendants of rootView again, so
     * the cost grows with both the number of ids and the size of the tree. The first absent id
     * ends the whole method.
     */
    public static FragmentRouteDetailsBinding bind(View rootView) {
        // Updated before each lookup so that after a break it still names the id whose search
        // returned null.
        int id;
        // A break out of this block is the only way to reach the throw below, because the block's
        // last statement is the return.
        missingId: {
            id = R.id.badges_container;
            // findChildViewById returns null both for a missing id and for a rootView that is not
            // a ViewGroup, so a plain View root stops here with badges_container in the message.
            LinearLayout badgesContainer = ViewBindings.findChildViewById(rootView, id);
            if (badgesContainer == null) {
                break missingId;
            }
            id = R.id.badges_income;
            LinearLayout badgesIncome = ViewBindings.findChildViewById(rootView, id);
            if (badgesIncome == null) {
                break missingId;
            }
            id = R.id.badges_scroll;
            HorizontalScrollView badgesScroll = ViewBindings.findChildViewById(rootView, id);
            if (badgesScroll == null) {
                break missingId;
            }
            id = R.id.clothing_guide;
            LinearLayout clothingGuide = ViewBindings.findChildViewById(rootView, id);
            if (clothingGuide == null) {
                break missingId;
            }
            id = R.id.clothing_sponsor;
            ImageView clothingSponsor = ViewBindings.findChildViewById(rootView, id);
            if (clothingSponsor == null) {
                break missingId;
            }
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.cycled;
            // The ten PlanMetricView lookups need a view of exactly that class, or a subclass,
            // under each id; a TextView with the same id throws ClassCastException instead of
            // breaking out.
            PlanMetricView cycled = ViewBindings.findChildViewById(rootView, id);
            if (cycled == null) {
                break missingId;
            }
            id = R.id.departure;
            PlanMetricView departure = ViewBindings.findChildViewById(rootView, id);
            if (departure == null) {
                break missingId;
            }
            id = R.id.distance;
            PlanMetricView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }
            id = R.id.elevation_caption;
            TextView elevationCaption = ViewBindings.findChildViewById(rootView, id);
            if (elevationCaption == null) {
                break missingId;
            }
            id = R.id.elevation_chart;
            // If the layout holds two views with elevation_chart, the one found first in the
            // earliest child subtree of rootView is returned and the other is not bound.
            LineChart elevationChart = ViewBindings.findChildViewById(rootView, id);
            if (elevationChart == null) {
                break missingId;
            }
            id = R.id.elevation_gain;
            PlanMetricView elevationGain = ViewBindings.findChildViewById(rootView, id);
            if (elevationGain == null) {
                break missingId;
            }
            id = R.id.elevation_layout;
            LinearLayout elevationLayout = ViewBindings.findChildViewById(rootView, id);
            if (elevationLayout == null) {
                break missingId;
            }
            id = R.id.energy;
            PlanMetricView energy = ViewBindings.findChildViewById(rootView, id);
            if (energy == null) {
                break missingId;
            }
            id = R.id.friendliness;
            PlanMetricView friendliness = ViewBindings.findChildViewById(rootView, id);
            if (friendliness == null) {
                break missingId;
            }
            id = R.id.game_points_error;
            TextView gamePointsError = ViewBindings.findChildViewById(rootView, id);
            if (gamePointsError == null) {
                break missingId;
            }
            id = R.id.leg_details_caption;
            TextView legDetailsCaption = ViewBindings.findChildViewById(rootView, id);
            if (legDetailsCaption == null) {
                break missingId;
            }
            id = R.id.main_layout;
            // Only descendants are searched, so if the root itself carried main_layout, that would
            // not count and this lookup would fail unless a descendant also has the id.
            CoordinatorLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.metrics_row1;
            LinearLayout metricsRow1 = ViewBindings.findChildViewById(rootView, id);
            if (metricsRow1 == null) {
                break missingId;
            }
            id = R.id.metrics_row2;
            LinearLayout metricsRow2 = ViewBindings.findChildViewById(rootView, id);
            if (metricsRow2 == null) {
                break missingId;
            }
            id = R.id.navigate_button;
            MaterialButton navigateButton = ViewBindings.findChildViewById(rootView, id);
            if (navigateButton == null) {
                break missingId;
            }
            id = R.id.navigate_sponsor_button;
            // The sponsor button is as required as the plain navigate button; a layout without it
            // makes bind throw.
            SponsorButton navigateSponsorButton = ViewBindings.findChildViewById(rootView, id);
            if (navigateSponsorButton == null) {
                break missingId;
            }
            id = R.id.plan_collapse;
            AppCompatImageButton planCollapse = ViewBindings.findChildViewById(rootView, id);
            if (planCollapse == null) {
                break missingId;
            }
            id = R.id.plan_icon;
            AppCompatImageView planIcon = ViewBindings.findChildViewById(rootView, id);
            if (planIcon == null) {
                break missingId;
            }
            id = R.id.plan_save;
            CheckableImageButton planSave = ViewBindings.findChildViewById(rootView, id);
            if (planSave == null) {
                break missingId;
            }
            id = R.id.plan_title;
            TextView planTitle = ViewBindings.findChildViewById(rootView, id);
            if (planTitle == null) {
                break missingId;
            }
            id = R.id.pt_details_legs;
            LinearLayout ptDetailsLegs = ViewBindings.findChildViewById(rootView, id);
            if (ptDetailsLegs == null) {
                break missingId;
            }
            id = R.id.pt_details_panel;
            LinearLayout ptDetailsPanel = ViewBindings.findChildViewById(rootView, id);
            if (ptDetailsPanel == null) {
                break missingId;
            }
            id = R.id.pt_nearest_departures;
            TextView ptNearestDepartures = ViewBindings.findChildViewById(rootView, id);
            if (ptNearestDepartures == null) {
                break missingId;
            }
            id = R.id.pt_nearest_departures_caption;
            TextView ptNearestDeparturesCaption = ViewBindings.findChildViewById(rootView, id);
            if (ptNearestDeparturesCaption == null) {
                break missingId;
            }
            id = R.id.pt_nearest_departures_separator;
            LinearLayout ptNearestDeparturesSeparator = ViewBindings.findChildViewById(rootView, id);
            if (ptNearestDeparturesSeparator == null) {
                break missingId;
            }
            id = R.id.report_plan_button;
            LinearLayout reportPlanButton = ViewBindings.findChildViewById(rootView, id);
            if (reportPlanButton == null) {
                break missingId;
            }
            id = R.id.safety_caption;
            TextView safetyCaption = ViewBindings.findChildViewById(rootView, id);
            if (safetyCaption == null) {
                break missingId;
            }
            id = R.id.safety_layout;
            LinearLayout safetyLayout = ViewBindings.findChildViewById(rootView, id);
            if (safetyLayout == null) {
                break missingId;
            }
            id = R.id.saved_emissions;
            PlanMetricView savedEmissions = ViewBindings.findChildViewById(rootView, id);
            if (savedEmissions == null) {
                break missingId;
            }
            id = R.id.separator_clothes;
            LinearLayout separatorClothes = ViewBindings.findChildViewById(rootView, id);
            if (separatorClothes == null) {
                break missingId;
            }
            id = R.id.separator_warnings;
            LinearLayout separatorWarnings = ViewBindings.findChildViewById(rootView, id);
            if (separatorWarnings == null) {
                break missingId;
            }
            id = R.id.share;
            AppCompatImageButton share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }
            id = R.id.short_ride_warning_text;
            TextView shortRideWarningText = ViewBindings.findChildViewById(rootView, id);
            if (shortRideWarningText == null) {
                break missingId;
            }
            id = R.id.stress_caption;
            TextView stressCaption = ViewBindings.findChildViewById(rootView, id);
            if (stressCaption == null) {
                break missingId;
            }
            id = R.id.stress_chart;
            HorizontalBarChart stressChart = ViewBindings.findChildViewById(rootView, id);
            if (stressChart == null) {
                break missingId;
            }
            id = R.id.stress_layout;
            LinearLayout stressLayout = ViewBindings.findChildViewById(rootView, id);
            if (stressLayout == null) {
                break missingId;
            }
            id = R.id.surface_caption;
            TextView surfaceCaption = ViewBindings.findChildViewById(rootView, id);
            if (surfaceCaption == null) {
                break missingId;
            }
            id = R.id.surface_chart;
            HorizontalBarChart surfaceChart = ViewBindings.findChildViewById(rootView, id);
            if (surfaceChart == null) {
                break missingId;
            }
            id = R.id.surface_layout;
            LinearLayout surfaceLayout = ViewBindings.findChildViewById(rootView, id);
            if (surfaceLayout == null) {
                break missingId;
            }
            id = R.id.time;
            PlanMetricView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }
            id = R.id.toolbar;
            // The view under the id toolbar has to be a LinearLayout. An androidx Toolbar with
            // this id is not a LinearLayout and would throw ClassCastException.
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.transfers;
            PlanMetricView transfers = ViewBindings.findChildViewById(rootView, id);
            if (transfers == null) {
                break missingId;
            }
            id = R.id.tv_clothing_guide_button;
            TextView tvClothingGuideButton = ViewBindings.findChildViewById(rootView, id);
            if (tvClothingGuideButton == null) {
                break missingId;
            }
            id = R.id.tv_safetyScore;
            TextView tvSafetyScore = ViewBindings.findChildViewById(rootView, id);
            if (tvSafetyScore == null) {
                break missingId;
            }
            id = R.id.tv_warning_button;
            TextView tvWarningButton = ViewBindings.findChildViewById(rootView, id);
            if (tvWarningButton == null) {
                break missingId;
            }
            id = R.id.walked;
            PlanMetricView walked = ViewBindings.findChildViewById(rootView, id);
            if (walked == null) {
                break missingId;
            }
            id = R.id.warning_button;
            LinearLayout warningButton = ViewBindings.findChildViewById(rootView, id);
            if (warningButton == null) {
                break missingId;
            }
            id = R.id.warning_sponsor;
            // Last lookup; reaching the next line means all 54 searches returned a view of the
            // expected class.
            ImageView warningSponsor = ViewBindings.findChildViewById(rootView, id);
            if (warningSponsor == null) {
                break missingId;
            }
            // The CoordinatorLayout cast on the root is the final check: a root of another class
            // passes every lookup above and then throws ClassCastException here. The arguments
            // follow the constructor's parameter order exactly.
            return new FragmentRouteDetailsBinding((CoordinatorLayout) rootView, badgesContainer, badgesIncome, badgesScroll, clothingGuide, clothingSponsor, content, cycled, departure, distance, elevationCaption, elevationChart, elevationGain, elevationLayout, energy, friendliness, gamePointsError, legDetailsCaption, mainLayout, metricsRow1, metricsRow2, navigateButton, navigateSponsorButton, planCollapse, planIcon, planSave, planTitle, ptDetailsLegs, ptDetailsPanel, ptNearestDepartures, ptNearestDeparturesCaption, ptNearestDeparturesSeparator, reportPlanButton, safetyCaption, safetyLayout, savedEmissions, separatorClothes, separatorWarnings, share, shortRideWarningText, stressCaption, stressChart, stressLayout, surfaceCaption, surfaceChart, surfaceLayout, time, toolbar, transfers, tvClothingGuideButton, tvSafetyScore, tvWarningButton, walked, warningButton, warningSponsor);
        }
        // getResourceName maps the failing id back to its name, so a layout lacking share gives a
        // message ending in id/share.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
