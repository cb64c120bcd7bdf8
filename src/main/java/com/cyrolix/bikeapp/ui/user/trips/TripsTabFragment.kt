/*
 * Displays a filterable list of trips backed by a view model shared across the activity. onCreate
 * takes the distance formatter, view model factory and sponsors from the application's component,
 * then builds the adapter once; its row click opens trip detail with the trip id. onCreateView
 * inflates the layout, wires the toolbar, swipe refresh and filter chips, and observes the view
 * model's LiveData on the view lifecycle. Chip taps and the filter menu item open a TripFilter
 * dialog, and each chip's close icon clears its own filter. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.cyrolix.bikeapp.ui.user.trips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.databinding.SlideLoginBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.utils.getColor
import com.cyrolix.ucdublin.R

class TripsTabFragment : Fragment(), AnalyticsScreen {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is read
     * outside that window.
     */
    @JvmField var _binding: SlideLoginBinding? = null
    val binding get() = _binding!!
    private val args : TripsTabFragmentArgs by navArgs()

    lateinit var distanceFormatter : DistanceFormatter
    lateinit var factory : ViewModelFactory
    lateinit var sponsors: Sponsors
    /**
     * Every fragment of the same activity gets the same TripsViewModel. The factory is read on
     * first access, so the view model must not be touched before onCreate assigns it.
     */
    val viewModel : TripsViewModel by activityViewModels { factory }
    lateinit var adapter: TripsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException unless the application implements BikeAppComponentHost and its
        // component is the generated DaggerBikeAppComponent.
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        distanceFormatter = component.distanceFormatterProvider.get()
        factory = component.viewModelFactory()
        sponsors = component.provideSponsorsProvider.get()
        // Created once per fragment instance, so the adapter outlives view recreation. The lambda
        // receives the clicked trip's id and passes it under the "tripId" key.
        adapter = TripsAdapter(distanceFormatter) {
            findNavController().navigate(R.id.actionTripDetail, bundleOf("tripId" to it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SlideLoginBinding.bind(inflater.inflate(R.layout.fragment_trips_tab, container, false))

        // Changes the activity window itself, so the colour stays after leaving this screen until
        // another screen sets it.
        requireActivity().window.statusBarColor = getColor(R.color.primaryDark)
        binding.toolbar.inflateMenu(R.menu.menu_filter)
        binding.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        binding.recycler.adapter = adapter
        // Only a non-tab instance gets up navigation; the default isTab is true.
        if (!args.isTab) binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // Every emission stops the swipe spinner, including the ones that follow forceRefresh.
        viewModel.trips.observe(viewLifecycleOwner) { trips ->
            binding.swipeContainer.isRefreshing = false
            adapter.submitList(trips.data)
        }

        // The close icon shows only while a bike type filter is set; tapping it clears the filter
        // through setBikeType(null).
        viewModel.bikeType.observe(viewLifecycleOwner) { bikeType ->
            binding.bikeChip.isCloseIconVisible = bikeType != null
        }
        viewModel.area.observe(viewLifecycleOwner) { area ->
            binding.areaChip.isCloseIconVisible = area != null
        }
        viewModel.length.observe(viewLifecycleOwner) { length ->
            binding.lengthChip.isCloseIconVisible = length != null
        }
        viewModel.partnerId.observe(viewLifecycleOwner) { partnerId ->
            binding.partnerChip.isCloseIconVisible = partnerId != null
        }

        binding.bikeChip.setOnClickListener { filterTrips() }
        binding.bikeChip.setOnCloseIconClickListener { viewModel.setBikeType(null) }
        binding.areaChip.setOnClickListener { filterTrips() }
        binding.areaChip.setOnCloseIconClickListener { viewModel.setArea(null) }
        binding.partnerChip.setOnClickListener { filterTrips() }
        binding.partnerChip.setOnCloseIconClickListener { viewModel.setPartner(null) }
        binding.lengthChip.setOnClickListener { filterTrips() }

        binding.chipGroup.setOnClickListener { filterTrips() }
        binding.swipeContainer.setOnRefreshListener { viewModel.forceRefresh() }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Returning true marks the filter item as consumed; any other item is reported as unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter -> {
                filterTrips()
                true
            }

            else               -> false
        }
    }

    fun filterTrips() {
        // Opens the filter dialog in the parent fragment manager without a tag.
        TripFilter().show(parentFragmentManager, null)
    }

    override fun onResume() {
        super.onResume()
        AnswersUtils.logScreenView(requireActivity(), "TabTrips")
    }

    /**
     * Screen id used for AnalyticsScreen, separate from the "TabTrips" name logged in onResume.
     */
    override val screenId = "Trips"

    /**
     * message is a string resource id. no_connection selects the cloud-off icon and any other id
     * selects the sad icon, and the list is hidden in both cases.
     */
    fun setError(message: Int) {
        binding.loading.showError(
            if (message == R.string.no_connection) {
                R.drawable.cloud_off_outline_64
            } else {
                R.drawable.emoticon_sad_64
            }, message
        )
        binding.recycler.isVisible = false
    }
}
