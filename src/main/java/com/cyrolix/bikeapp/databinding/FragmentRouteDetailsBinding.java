package com.cyrolix.bikeapp.databinding;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView;
import com.cyrolix.bikeapp.ui.sponsor.SponsorButton;
import com.cyrolix.bikeapp.views.CheckableImageButton;

/**
 * Binding for a single layout, with no classId. Every field is final and set once in the
 * constructor. There are no null checks, so a null argument is stored as null and fails only when
 * that field is used.
 */
public final class FragmentRouteDetailsBinding {
    public final CoordinatorLayout rootView;

    /**
     * Parameters after rootView are in alphabetical order, so a new view goes in at its sorted
     * position and every caller's argument list shifts from there. rootView and mainLayout are
     * both CoordinatorLayout parameters stored separately; nothing here requires them to be the
     * same instance.
     */
    public FragmentRouteDetailsBinding(CoordinatorLayout rootView, LinearLayout badgesContainer, LinearLayout badgesIncome, HorizontalScrollView badgesScroll, LinearLayout clothingGuide, ImageView clothingSponsor, LinearLayout content, PlanMetricView cycled, PlanMetricView departure, PlanMetricView distance, TextView elevationCaption, LineChart elevationChart, PlanMetricView elevationGain, LinearLayout elevationLayout, PlanMetricView energy, PlanMetricView friendliness, TextView gamePointsError, TextView legDetailsCaption, CoordinatorLayout mainLayout, LinearLayout metricsRow1, LinearLayout metricsRow2, MaterialButton navigateButton, SponsorButton navigateSponsorButton, AppCompatImageButton planCollapse, AppCompatImageView planIcon, CheckableImageButton planSave, TextView planTitle, LinearLayout ptDetailsLegs, LinearLayout ptDetailsPanel, TextView ptNearestDepartures, TextView ptNearestDeparturesCaption, LinearLayout ptNearestDeparturesSeparator, LinearLayout reportPlanButton, TextView safetyCaption, LinearLayout safetyLayout, PlanMetricView savedEmissions, LinearLayout separatorClothes, LinearLayout separatorWarnings, AppCompatImageButton share, TextView shortRideWarningText, TextView stressCaption, HorizontalBarChart stressChart, LinearLayout stressLayout, TextView surfaceCaption, HorizontalBarChart surfaceChart, LinearLayout surfaceLayout, PlanMetricView time, LinearLayout toolbar, PlanMetricView transfers, TextView tvClothingGuideButton, TextView tvSafetyScore, TextView tvWarningButton, PlanMetricView walked, LinearLayout warningButton, ImageView warningSponsor) {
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
    }

    /**
     * The fields are declared after the constructor, which Java allows. Each final field must
     * still be assigned exactly once in the constructor, or the class does not compile.
     */
    public final LinearLayout badgesContainer;
    public final LinearLayout badgesIncome;
    public final HorizontalScrollView badgesScroll;
    public final LinearLayout clothingGuide;
    public final LinearLayout content;
    public final PlanMetricView cycled;
    public final PlanMetricView departure;
    public final PlanMetricView distance;
    /**
     * elevationChart is a LineChart, while stressChart and surfaceChart are HorizontalBarChart.
     * Code that fills them must supply line data and bar data respectively.
     */
    public final LineChart elevationChart;
    public final PlanMetricView elevationGain;
    public final LinearLayout elevationLayout;
    public final PlanMetricView energy;
    public final PlanMetricView friendliness;
    public final TextView gamePointsError;
    public final TextView legDetailsCaption;
    public final CoordinatorLayout mainLayout;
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
}
