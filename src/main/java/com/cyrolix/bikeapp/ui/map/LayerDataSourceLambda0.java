/*
 * Routes LiveData emissions to one of six receivers, chosen by the constructor and recorded in
 * classId. Depending on the receiver, onChanged either copies a Boolean into a mediator, or adds
 * or removes the UMO_PT_* map layers. It can also reshow the feedback form for a category, make
 * place suggestions recombine, relabel the trip filter's transport button, or retitle the trips
 * area chip. Each emission is cast to the type its branch expects, so an instance must observe
 * only LiveData of that type.
 */
package com.cyrolix.bikeapp.ui.map;

import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.cyrolix.bikeapp.api.backend.AreaWire;
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport;
import com.cyrolix.bikeapp.core.data.model.BaseLocation;
import com.cyrolix.bikeapp.core.utils.ViewExtensionsKt;
import com.cyrolix.bikeapp.databinding.FragmentRouteChoiceBinding;
import com.cyrolix.bikeapp.databinding.DialogTripFilterBinding;
import com.cyrolix.bikeapp.databinding.SlideLoginBinding;
import com.cyrolix.bikeapp.ui.games.MergedClickListener;
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment;
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackCategory;
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment;
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackSubcategory;
import com.cyrolix.bikeapp.ui.places.PlaceChooserViewModel;
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils;
import com.cyrolix.bikeapp.ui.user.trips.TripFilter;
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment;
import com.cyrolix.ucdublin.R;

import java.util.List;

import kotlin.collections.EmptyList;

import timber.log.Timber;

/* Observer shared by several screens; classId selects which receiver and behaviour are used. */
public final class LayerDataSourceLambda0 implements Observer {
    /**
     * Set once by the constructor used, from 0 for a MediatorLiveData to 5 for a TripsTabFragment,
     * and read by onChanged to choose both the branch and the cast applied to receiver.
     */
    public final int classId;
    /**
     * Held as Object so one class serves every receiver type; both final fields are set together,
     * so the cast in onChanged matches the constructor used.
     */
    public final Object receiver;

    public LayerDataSourceLambda0(MediatorLiveData data) {
        this.classId = 0;
        this.receiver = data;
    }

    public LayerDataSourceLambda0(ExploreFragment fragment) {
        this.classId = 1;
        this.receiver = fragment;
    }

    public LayerDataSourceLambda0(FeedbackReportFragment fragment) {
        this.classId = 2;
        this.receiver = fragment;
    }

    public LayerDataSourceLambda0(PlaceChooserViewModel model) {
        this.classId = 3;
        this.receiver = model;
    }

    public LayerDataSourceLambda0(TripFilter filter) {
        this.classId = 4;
        this.receiver = filter;
    }

    public LayerDataSourceLambda0(TripsTabFragment fragment) {
        this.classId = 5;
        this.receiver = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A classId of 5 reaches the default branch, which treats the receiver as a
        // TripsTabFragment.
        switch (this.classId) {
            case 0:
                MutableLiveData liveData = (MediatorLiveData) this.receiver;
                // A non-Boolean emission throws ClassCastException here; null is set as-is.
                liveData.setValue((Boolean) obj);
                return;
            case 1:
                ExploreFragment exploreFragment = (ExploreFragment) this.receiver;
                LayerData layerData = (LayerData) obj;
                // A null LayerData leaves the map unchanged.
                if (layerData != null) {
                    Style style = exploreFragment.getMapViewLifecycleOwner().style;
                    // Without a loaded style there is nowhere to add or remove layers, so the
                    // emission is dropped rather than queued.
                    if (style == null) {
                        return;
                    }
                    // Visible: add the source through MapboxLayers, then add each of the five
                    // layers only if its id is absent, so repeated visible emissions never
                    // duplicate layers.
                    if (layerData.isVisible()) {
                        MapboxLayers.addLayerSource(style, layerData.getData(), layerData.getId());
                        // All five layers read from UMO_PT_LINES_source, not from the id carried
                        // in LayerData.
                        if (style.getLayer("UMO_PT_LINES") == null) {
                            LineLayer lineLayer = new LineLayer("UMO_PT_LINES", "UMO_PT_LINES_source");
                            // Colour comes from HSL hue 204, saturation 0.96, lightness 0.36.
                            // Width steps with zoom: 2.2 below zoom 15, 4.0 from 15 up to 18, 6.0
                            // from 18; dashes are 4 on and 2 off in line-width units.
                            lineLayer.setProperties(PropertyFactory.lineColor(ColorUtils.HSLToColor(new float[]{204.0f, 0.96f, 0.36f})), PropertyFactory.lineDasharray(new Float[]{Float.valueOf(4.0f), Float.valueOf(2.0f)}), PropertyFactory.lineWidth(Expression.step(Expression.zoom(), Expression.literal(Float.valueOf(2.2f)), new Expression.Stop[]{Expression.stop(15, Float.valueOf(4.0f)), Expression.stop(18, Float.valueOf(6.0f))})));
                            // Hidden below zoom 9, as are both circle layers.
                            lineLayer.setMinZoom(9.0f);
                            style.addLayer(lineLayer);
                        }
                        if (style.getLayer("UMO_PT_STATIONS_OUTER") == null) {
                            // Outer circle in the line colour, radius 3.3 below zoom 15, 6 from
                            // 15, 12 from 18.
                            CircleLayer circleLayer = new CircleLayer("UMO_PT_STATIONS_OUTER", "UMO_PT_LINES_source");
                            circleLayer.setProperties(PropertyFactory.circleColor(ColorUtils.HSLToColor(new float[]{204.0f, 0.96f, 0.36f})), PropertyFactory.circleRadius(Expression.step(Expression.zoom(), Expression.literal(Float.valueOf(3.3f)), new Expression.Stop[]{Expression.stop(15, Float.valueOf(6.0f)), Expression.stop(18, Float.valueOf(12.0f))})));
                            circleLayer.setMinZoom(9.0f);
                            style.addLayer(circleLayer);
                        }
                        if (style.getLayer("UMO_PT_STATIONS_INNER") == null) {
                            CircleLayer circleLayer2 = new CircleLayer("UMO_PT_STATIONS_INNER", "UMO_PT_LINES_source");
                            // White inner circle (-1 is the ARGB int 0xFFFFFFFF), radius 2.2, then
                            // 3 from zoom 15 and 9 from 18. Added after the outer circle, so it
                            // draws on top and leaves a coloured ring of 1.1 then 3 pixels.
                            circleLayer2.setProperties(PropertyFactory.circleColor(-1), PropertyFactory.circleRadius(Expression.step(Expression.zoom(), Expression.literal(Float.valueOf(2.2f)), new Expression.Stop[]{Expression.stop(15, Float.valueOf(3.0f)), Expression.stop(18, Float.valueOf(9.0f))})));
                            circleLayer2.setMinZoom(9.0f);
                            style.addLayer(circleLayer2);
                        }
                        if (style.getLayer("UMO_PT_STATIONS_LINES") == null) {
                            SymbolLayer symbolLayer = new SymbolLayer("UMO_PT_STATIONS_LINES", "UMO_PT_LINES_source");
                            // Shows each feature's lines property 2.5 ems below the point,
                            // clearing the name label at 0.5 ems; text size 10 until zoom 22, then
                            // 16, with a white halo.
                            symbolLayer.setProperties(PropertyFactory.textField("{lines}"), PropertyFactory.textAnchor("top"), PropertyFactory.textSize(Expression.step(Expression.zoom(), Expression.literal(Float.valueOf(10.0f)), new Expression.Stop[]{Expression.stop(22, Float.valueOf(16.0f))})), PropertyFactory.textOffset(new Float[]{Float.valueOf(0.0f), Float.valueOf(2.5f)}), PropertyFactory.textPadding(Float.valueOf(0.0f)), PropertyFactory.textMaxWidth(Float.valueOf(12.0f)), PropertyFactory.textColor(ColorUtils.HSLToColor(new float[]{204.0f, 0.96f, 0.36f})), PropertyFactory.textHaloWidth(Float.valueOf(2.0f)), PropertyFactory.textHaloColor(-1));
                            // Line labels start at zoom 13, one level after the name labels.
                            symbolLayer.setMinZoom(13.0f);
                            style.addLayer(symbolLayer);
                        }
                        if (style.getLayer("UMO_PT_STATIONS_NAMES") == null) {
                            SymbolLayer symbolLayer2 = new SymbolLayer("UMO_PT_STATIONS_NAMES", "UMO_PT_LINES_source");
                            // Name label from each feature's name property, size 12 until zoom 22,
                            // then 18.
                            symbolLayer2.setProperties(PropertyFactory.textField("{name}"), PropertyFactory.textAnchor("top"), PropertyFactory.textSize(Expression.step(Expression.zoom(), Expression.literal(Float.valueOf(12.0f)), new Expression.Stop[]{Expression.stop(22, Float.valueOf(18.0f))})), PropertyFactory.textOffset(new Float[]{Float.valueOf(0.0f), Float.valueOf(0.5f)}), PropertyFactory.textColor(ColorUtils.HSLToColor(new float[]{204.0f, 0.96f, 0.36f})), PropertyFactory.textHaloWidth(Float.valueOf(2.0f)), PropertyFactory.textHaloColor(-1));
                            symbolLayer2.setMinZoom(12.0f);
                            style.addLayer(symbolLayer2);
                            return;
                        }
                        return;
                    }
                    // Not visible: remove each id in MapboxLayers.PT_LAYERS that is present,
                    // logging every id first; absent ids are skipped.
                    for (String layerId : MapboxLayers.PT_LAYERS) {
                        Timber.Forest.d("LAYERSREFACTOR remove %s", layerId);
                        if (style.getLayer(layerId) != null) {
                            style.removeLayer(layerId);
                        }
                    }
                    return;
                }
                return;
            case 2:
                FeedbackReportFragment feedbackFragment = (FeedbackReportFragment) this.receiver;
                // A null category is allowed: it gets no id and an empty subcategory list.
                FeedbackCategory feedbackCategory = (FeedbackCategory) obj;
                FragmentRouteChoiceBinding feedbackBinding = feedbackFragment.binding;
                // These first two visibility changes run for every emission, whatever the
                // category.
                Group planViewSwitcher = feedbackBinding.planViewSwitcher;
                ViewExtensionsKt.setGone(planViewSwitcher);
                FragmentRouteChoiceBinding feedbackBinding2 = feedbackFragment.binding;
                Group buttonMore = (Group) feedbackBinding2.buttonMore;
                // 0 is View.VISIBLE; 8, used below, is View.GONE.
                buttonMore.setVisibility(0);
                String categoryId = feedbackCategory != null ? feedbackCategory.getId() : null;
                // warnings shows mapView and hides mapProgressWheel and ivSwitchTraffic;
                // infrastructure and pois show mapProgressWheel instead. Any other id, or null,
                // leaves those three views as the previous category set them.
                if ("warnings".equals(categoryId)) {
                    FragmentRouteChoiceBinding feedbackBinding3 = feedbackFragment.binding;
                    TextInputLayout mapProgressWheel = (TextInputLayout) feedbackBinding3.mapProgressWheel;
                    ViewExtensionsKt.setGone(mapProgressWheel);
                    FragmentRouteChoiceBinding feedbackBinding4 = feedbackFragment.binding;
                    TextInputLayout mapView = (TextInputLayout) feedbackBinding4.mapView;
                    mapView.setVisibility(0);
                    FragmentRouteChoiceBinding feedbackBinding5 = feedbackFragment.binding;
                    Group ivSwitchTraffic = (Group) feedbackBinding5.ivSwitchTraffic;
                    ViewExtensionsKt.setGone(ivSwitchTraffic);
                } else if ("infrastructure".equals(categoryId) || "pois".equals(categoryId)) {
                    FragmentRouteChoiceBinding feedbackBinding6 = feedbackFragment.binding;
                    TextInputLayout mapProgressWheel2 = (TextInputLayout) feedbackBinding6.mapProgressWheel;
                    mapProgressWheel2.setVisibility(0);
                    FragmentRouteChoiceBinding feedbackBinding7 = feedbackFragment.binding;
                    TextInputLayout mapView2 = (TextInputLayout) feedbackBinding7.mapView;
                    ViewExtensionsKt.setGone(mapView2);
                    FragmentRouteChoiceBinding feedbackBinding8 = feedbackFragment.binding;
                    Group ivSwitchTraffic2 = (Group) feedbackBinding8.ivSwitchTraffic;
                    ivSwitchTraffic2.setVisibility(8);
                }
                ListAdapter subcategoryAdapter = feedbackFragment.subcategoryAdapter;
                List<FeedbackSubcategory> subcategories = feedbackCategory != null ? feedbackCategory.getSubcategories() : null;
                // submitList gets an empty list rather than null when there are no subcategories.
                List list = subcategories == null ? EmptyList.INSTANCE : subcategories;
                subcategoryAdapter.submitList(list);
                return;
            case 3:
                PlaceChooserViewModel placeChooserViewModel = (PlaceChooserViewModel) this.receiver;
                BaseLocation baseLocation = (BaseLocation) obj;
                // The emitted location is not read; any emission just makes the view model
                // recombine its suggestions.
                placeChooserViewModel.combineSuggestion();
                return;
            case 4:
                TripFilter tripFilter = (TripFilter) this.receiver;
                ModeOfTransport modeOfTransport = (ModeOfTransport) obj;
                // A null mode is shown as ModeOfTransport.UNKNOWN, so the button still gets a name
                // and icon.
                if (modeOfTransport == null) {
                    modeOfTransport = ModeOfTransport.UNKNOWN;
                }
                DialogTripFilterBinding filterBinding = tripFilter._binding;
                ((TextView) filterBinding.bikeTypeButton).setText(BikeUtils.getModeOfTransportName(modeOfTransport));
                DialogTripFilterBinding filterBinding2 = tripFilter._binding;
                TextView bikeTypeButton = (TextView) filterBinding2.bikeTypeButton;
                int modeOfTransportIcon = BikeUtils.getModeOfTransportIcon(modeOfTransport);
                // Layout direction 0 is View.LAYOUT_DIRECTION_LTR.
                boolean isLeftToRight = bikeTypeButton.getLayoutDirection() == 0;
                // In left-to-right layouts the transport icon takes the left slot and the chevron
                // the right; right-to-left swaps them, so the icon stays at the start and the
                // chevron at the end.
                bikeTypeButton.setCompoundDrawablesWithIntrinsicBounds(isLeftToRight ? modeOfTransportIcon : R.drawable.chevron_right_24, 0, isLeftToRight ? R.drawable.chevron_right_24 : modeOfTransportIcon, 0);
                DialogTripFilterBinding filterBinding3 = tripFilter._binding;
                ((TextView) filterBinding3.bikeTypeButton).setOnClickListener(new MergedClickListener(tripFilter));
                return;
            default:
                TripsTabFragment tripsTabFragment = (TripsTabFragment) this.receiver;
                AreaWire areaWire = (AreaWire) obj;
                SlideLoginBinding tripsBinding = tripsTabFragment._binding;
                Chip chip = (Chip) tripsBinding.checkboxConsents;
                String areaName = areaWire != null ? areaWire.getName() : null;
                // A null area, or one without a name, falls back to the trip_any_area string.
                if (areaName == null) {
                    areaName = tripsTabFragment.getString(R.string.trip_any_area);
                }
                chip.setText(areaName);
                SlideLoginBinding tripsBinding2 = tripsTabFragment._binding;
                ((Chip) tripsBinding2.checkboxConsents).setCloseIconVisible(areaWire != null);
                return;
        }
    }
}
