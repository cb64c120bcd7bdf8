/*
 * Shows the rides similar to one ride header, with their combined stats. When attached, the
 * fragment takes its view model factory and formatters from the application's Dagger component. On
 * create it builds the ride list adapter. Once the view exists, it checks every child view, wires
 * the toolbar and list, and registers observers on three view model LiveData streams. Only then
 * does it put the ride header id from the navigation arguments into the view model. onAttach must
 * run first, because the adapter reads distanceFormatter and the view model reads factory.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.databinding.FragmentLayerSwitchBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ui.main.MainActivityExternalSyntheticLambda4
import com.cyrolix.bikeapp.ui.main.MainActivityObserver
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.EnergyFormatter
import com.cyrolix.bikeapp.views.VerticalDividerDecoration
import com.cyrolix.ucdublin.R

class SimilarRidesFragment : Fragment(R.layout.fragment_similar_rides), AnalyticsScreen {
    /**
     * Read lazily from the fragment's arguments on first access; that access throws if the bundle
     * has no rideHeaderId (see fromBundle).
     */
    private val args: SimilarRidesFragmentArgs by navArgs()

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLayerSwitchBinding

    lateinit var factory: ViewModelFactory
    /**
     * Created on first access, in onViewCreated, using the factory set in onAttach; it is scoped
     * to this fragment, so it outlives view recreation.
     */
    val similarRidesViewModel: SimilarRidesViewModel by viewModels { factory }

    lateinit var distanceFormatter: DistanceFormatter
    lateinit var energyFormatter: EnergyFormatter

    lateinit var ridesAdapter: RideHeadersAdapter
    
    /**
     * Fixed identifier this fragment supplies for the AnalyticsScreen contract.
     */
    override val screenId = "SimilarRides"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException if the application or its component is not of the
        // expected type.
        val host = requireActivity().application as BikeAppComponentHost
        val component = host.component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        distanceFormatter = component.distanceFormatterProvider.get()
        energyFormatter = component.energyFormatter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This pool is local to this call and is handed only to this adapter.
        val recycledViewPool = RecyclerView.RecycledViewPool()
        // Built in onCreate rather than onViewCreated, so the adapter survives view destruction on
        // the back stack; requireContext is valid here because the fragment is already attached.
        ridesAdapter = RideHeadersAdapter(requireContext(), distanceFormatter, recycledViewPool, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks up each required child view in layout order and fails on the first one that is missing
        fun <T : View> requireChildView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws with the resource name of the first missing id, so a mismatch between
        // layout and code fails here instead of later.
        val appBarLayout = requireChildView<AppBarLayout>(R.id.app_bar_layout)
        val appbar = requireChildView<AppBarLayout>(R.id.appbar)
        val avgSpeed = requireChildView<PlanMetricView>(R.id.avgSpeed)
        val barrierFirstRow = requireChildView<Barrier>(R.id.barrier_firstRow)
        val collapsingToolbar = requireChildView<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        val coordinatorLayout = requireChildView<CoordinatorLayout>(R.id.coordinator_layout)
        val guidelineFirst = requireChildView<Guideline>(R.id.guideline_first)
        val guidelineSecond = requireChildView<Guideline>(R.id.guideline_second)
        val layoutStats = requireChildView<ConstraintLayout>(R.id.layout_stats)
        val recyclerRides = requireChildView<RecyclerView>(R.id.recycler_rides)
        val ridesCount = requireChildView<PlanMetricView>(R.id.ridesCount)
        val separatorList = requireChildView<View>(R.id.separator_list)
        val sumDistance = requireChildView<PlanMetricView>(R.id.sumDistance)
        val sumElevation = requireChildView<PlanMetricView>(R.id.sumElevation)
        val sumRideTime = requireChildView<PlanMetricView>(R.id.sumRideTime)
        val toolbar = requireChildView<Toolbar>(R.id.toolbar)
        val totalEnergy = requireChildView<PlanMetricView>(R.id.totalEnergy)
        val tvNoSimilarRides = requireChildView<TextView>(R.id.tv_noSimilarRides)
        val tvRideName = requireChildView<TextView>(R.id.tv_rideName)
        val tvStatsLabel = requireChildView<TextView>(R.id.tv_statsLabel)

        // The root view is cast to CoordinatorLayout, so a different root type throws here;
        // arguments must follow the binding constructor's parameter order.
        binding = FragmentLayerSwitchBinding(
            view as CoordinatorLayout,
            appBarLayout,
            appbar,
            avgSpeed,
            barrierFirstRow,
            collapsingToolbar,
            coordinatorLayout,
            guidelineFirst,
            guidelineSecond,
            layoutStats,
            recyclerRides,
            ridesCount,
            separatorList,
            sumDistance,
            sumElevation,
            sumRideTime,
            toolbar,
            totalEnergy,
            tvNoSimilarRides,
            tvRideName,
            tvStatsLabel,
        )
        
        // Navigation clicks are handled by ProfileActivityLambda10, which receives this fragment.
        toolbar.setNavigationOnClickListener(ProfileActivityLambda10(this))
        // The adapter built in onCreate is reattached each time the view is created.
        binding.recyclerLayers.adapter = ridesAdapter
        binding.recyclerLayers.addItemDecoration(
            VerticalDividerDecoration(
                activity,
                true,
                false,
            ),
            )

        // Observers are tied to viewLifecycleOwner, so they are removed with the view and
        // registered afresh on recreation without piling up.
        similarRidesViewModel.similarRides.observe(viewLifecycleOwner, MainActivityExternalSyntheticLambda4(this))
        similarRidesViewModel.ridesStats.observe(viewLifecycleOwner, MainActivityObserver(this))
        similarRidesViewModel.rideData.observe(viewLifecycleOwner, PlanViewModelObserver(this))
        // Set last, so any value the view model publishes for this id already has its observers in
        // place.
        similarRidesViewModel.headerIdFlow.value = args.rideHeaderId
    }
}
