/*
 * Shows one trip's detail screen. On each start it fetches the trip from cycleNowApi by the
 * navigation argument's id, sending the last known location. It then fills in the text, bike chips
 * and buttons, and hands map drawing to TripStyleListener. The MapView gets its lifecycle calls
 * forwarded by hand from this fragment. A network receiver is registered between onStart and
 * onStop, so a load that failed while offline is retried when connectivity returns. The details
 * buttons open the planner with the trip's origin and destination.
 */
package com.cyrolix.bikeapp.ui.user.trips

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.trip.TripDetails
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.databinding.FragmentTripDetailBinding
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.map.feature.MarkerIcons
import com.cyrolix.bikeapp.ui.user.HeroUtils
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.ucdublin.R
import coil.load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class TripDetailFragment : Fragment(), OnMapReadyCallback {

    /**
     * tripId is read on every start and on a retry. The whole argument set is also passed to
     * HeroUtils.startDirections.
     */
    private val args: TripDetailFragmentArgs by navArgs()

    /**
     * This receiver is registered in onStart and unregistered in onStop, so its retry actions can
     * only fire while the fragment is started.
     */
    private val networkStateReceiver = NetworkStateReceiver()
    private val popupHandler = Handler(Looper.getMainLooper())

    private lateinit var cycleNowApi: CycleNowApi
    private lateinit var locationPreferences: LocationPreferences
    private lateinit var uiPreferences: UiPreferences
    lateinit var distanceFormatter: DistanceFormatter
    lateinit var sponsors: Sponsors
    /** The trip's markers; each reload replaces the manager of the one before. */
    var symbolManager: SymbolManager? = null

    private var _binding: FragmentTripDetailBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, because _binding is null then.
     * Callbacks that can run in that window, such as onLowMemory and onSaveInstanceState, read
     * _binding directly instead.
     */
    val binding: FragmentTripDetailBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_trip_detail, container, false)
        _binding = FragmentTripDetailBinding.bind(view)

        // The dependencies are taken from the application component's providers here. The lateinit
        // fields are therefore set before onStart first uses cycleNowApi.
        val injector = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        cycleNowApi = injector.provideCycleNowApiProvider.get()
        locationPreferences = injector.provideLocationPreferencesProvider.get()
        uiPreferences = injector.provideUiPreferencesProvider.get()
        distanceFormatter = injector.distanceFormatterProvider.get()
        sponsors = injector.provideSponsorsProvider.get()

        (binding.toolbar as Toolbar).setNavigationOnClickListener { requireActivity().onBackPressed() }
        (binding.mapview as MapView).onCreate(savedInstanceState)
        (binding.mapview as MapView).getMapAsync(this)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding.mapview as MapView).onDestroy()
        // _binding is cleared after the MapView is destroyed, because that call still goes through
        // the binding.
        _binding = null
        // The manager belonged to the destroyed map. Clearing it means the next view's first
        // TripStyleListener does not call onDestroy on it.
        symbolManager = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        (_binding?.mapview as MapView?)?.onLowMemory()
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        // Tilt, compass and rotation are turned off, and zoom is held between 1 and 19.
        mapboxMap.uiSettings.apply {
            isTiltGesturesEnabled = false
            isCompassEnabled = false
        }
        mapboxMap.uiSettings.isRotateGesturesEnabled = false
        mapboxMap.setMaxZoomPreference(19.0)
        mapboxMap.setMinZoomPreference(1.0)
        val theme = MapboxTheme.get(uiPreferences.themeId)
        // The style follows the user's theme. The callback registers the marker images that
        // TripStyleListener's origin and destination symbols name.
        mapboxMap.setStyle(getString(theme.style)) { style -> MarkerIcons.addTo(requireContext(), style) }
    }

    override fun onPause() {
        super.onPause()
        (binding.mapview as MapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding.mapview as MapView).onResume()
        AnswersUtils.logScreenView(requireActivity(), "TripDetail")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (_binding?.mapview as MapView?)?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        (binding.mapview as MapView).onStart()

        activity?.registerReceiver(
            networkStateReceiver,
            NetworkStateReceiver.INTENT_FILTER,
        )

        // Runs on every start, so coming back to the screen fetches the trip again.
        loadTripDetails(args.tripId)
    }

    override fun onStop() {
        super.onStop()
        (binding.mapview as MapView).onStop()
        activity?.unregisterReceiver(networkStateReceiver)
    }

    // Slides the sponsor popup in at the end edge or out past it
    private fun animateSponsor(show: Boolean) {
        TransitionManager.beginDelayedTransition(binding.sponsorPopupOverlay, null)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.sponsorPopupOverlay)
        if (show) {
            constraintSet.clear(R.id.sponsor_popup, ConstraintSet.START)
            constraintSet.connect(R.id.sponsor_popup, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        } else {
            constraintSet.clear(R.id.sponsor_popup, ConstraintSet.END)
            constraintSet.connect(R.id.sponsor_popup, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
        constraintSet.applyTo(binding.sponsorPopupOverlay)
    }

    private fun setError(@StringRes message: Int) {
        // The no_connection message gets the cloud-off icon; every other message gets the sad-face
        // icon.
        binding.loadingView.showError(
            if (message == R.string.no_connection) {
                R.drawable.cloud_off_outline_64
            } else {
                R.drawable.emoticon_sad_64
            },
            message
        )
        binding.tripDetailContent.visibility = View.GONE

        // A retry is armed only while offline. Clearing the listeners first leaves a single
        // pending reload, even after repeated errors.
        if (!ConnectionUtils.isConnected(requireContext())) {
            networkStateReceiver.clearListeners()
            networkStateReceiver.addOnAvailableAction {
                loadTripDetails(args.tripId)
            }
        }
    }

    /**
     * Shows the loader and hides the content, then fetches on the IO dispatcher inside the view's
     * lifecycle scope. launchWhenStarted suspends the work while the view is below STARTED. A
     * successful response with a body is bound on the main thread. A failed response or a null
     * body shows error_general. An exception shows no_connection when offline and error_general
     * otherwise.
     */
    fun loadTripDetails(tripId: Long) {
        binding.loadingView.showLoading()
        binding.tripDetailContent.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO) {
                try {
                    val details = cycleNowApi.getTripDetails(
                        tripId = tripId,
                        lat = locationPreferences.lastLocation.lat,
                        lon = locationPreferences.lastLocation.lon,
                    ).run {
                        // A successful response with a null body also ends as null, and so as the
                        // general error.
                        if (isSuccessful) body() else null
                    }

                    if (details != null) {
                        withContext(Dispatchers.Main) {
                            bindDetails(details)
                        }
                    } else {
                        withContext(Dispatchers.Main) { setError(R.string.error_general) }
                    }
                } catch (e: Exception) {
                    Timber.d(e)
                    withContext(Dispatchers.Main) {
                        if (ConnectionUtils.isConnected(activity)) {
                            setError(R.string.error_general)
                        } else {
                            setError(R.string.no_connection)
                        }
                    }
                }
            }
        }
    }

    private fun bindDetails(details: TripDetails) {
        // Swaps the loader for the content once the data is in hand.
        binding.loadingView.hide()
        binding.tripDetailContent.visibility = View.VISIBLE

        details.partnerId?.let { partnerId ->
            sponsors.getChainLogo(partnerId)
            // For a trip with a partnerId, the sponsor popup is hidden.
            binding.sponsorPopup.setGone()
            sponsors.getWideBanner(partnerId)
        }

        (binding.tripPhoto as ImageView).load(details.photoUrls.firstOrNull())

        // tripDistance returns a value and a unit, which fill separate slots of
        // trip_name_distance.
        val distance = distanceFormatter.tripDistance(details.lengthInMeters)
        binding.tripName.text =
            getString(R.string.trip_name_distance, details.name, distance.value, distance.unit)

        val toStart = distanceFormatter.tripDistance(details.distanceToTripOriginInMeters)
        binding.tripToStart.text = getString(R.string.trip_to_start, toStart.value, toStart.unit)

        details.elevationInMeters?.let {
            val elevation = distanceFormatter.distanceAndUnitRounded(it)
            binding.elevationUnitAndValue.text =
                getString(R.string.value_and_unit, elevation.value, elevation.unit)
        }
        // The row shows only when an elevation exists. Its text is set only in that case, so a
        // trip without one leaves the hidden row's old text.
        binding.elevationRow.isVisible = details.elevationInMeters != null

        // A characteristic needs more than three characters to show. For example, "abc" is hidden
        // while "hilly" is shown.
        if (details.characteristic != null && details.characteristic.length > 3) {
            binding.tripCharacteristic.visibility = View.VISIBLE
            binding.tripCharacteristic.text = details.characteristic
        } else {
            binding.tripCharacteristic.visibility = View.GONE
        }
        binding.tripDescription.text = details.description
        // Only the first entry is checked for emptiness. For example, ["Castle", "Lake"] gives the
        // pois label, a colon, then one bullet line per entry; a later empty entry still gets its
        // own bullet.
        if (!details.pois.isNullOrEmpty() && details.pois[0].isNotEmpty()) {
            binding.tripPois.visibility = View.VISIBLE
            val poisBuilder = StringBuilder()
            poisBuilder.append(getString(R.string.pois))
            poisBuilder.append(":")
            for (poi in details.pois) {
                poisBuilder.append("\n")
                poisBuilder.append("\u2022 ")
                poisBuilder.append(poi)
            }
            binding.tripPois.text = poisBuilder.toString()
        } else {
            binding.tripPois.visibility = View.GONE
        }

        (binding.bikeChipGroup as ChipGroup).removeAllViews()
        // The group is emptied first, so a reload does not duplicate chips. One chip is added per
        // bike type, with a name and icon from BikeUtils.
        details.bikeTypes.forEach { modeOfTransport ->
            val bikeChip = LayoutInflater
                .from(requireContext())
                .inflate(R.layout.bike_chip, binding.bikeChipGroup as ChipGroup, false) as Chip
            with(bikeChip) {
                setText(BikeUtils.getModeOfTransportName(modeOfTransport))
                setChipIconResource(BikeUtils.getModeOfTransportIcon(modeOfTransport))
            }
            (binding.bikeChipGroup as ChipGroup).addView(bikeChip)
        }

        (binding.mapview as MapView).getMapAsync { map ->
            map.getStyle(TripStyleListener(this, map, details))
        }

        // The default details button is shown and the sponsored one hidden. Both call
        // onDetailsButtonClick with the same trip data.
        binding.planDetailsDefault.visibility = View.VISIBLE
        binding.planDetailsSponsored.visibility = View.GONE
        binding.directionsButton.setOnClickListener {
            HeroUtils.startDirections(this, args)
            AnswersUtils.logEvent("Navigate", "location", "TripDetails")
        }
        binding.planDetailsDefault.setOnClickListener {
            onDetailsButtonClick(
                details.id,
                details.tripOrigin,
                details.tripDestination
            )
        }
        binding.planDetailsSponsored.setOnClickListener {
            onDetailsButtonClick(
                details.id,
                details.tripOrigin,
                details.tripDestination
            )
        }
    }

    /**
     * Opens the planner for this trip. Origin and destination are wrapped with
     * TargetLocation.wrapNoDb. The remaining positional arguments follow PlanSpecification's
     * constructor order, with BIKE as the mode and the trip id passed as a string.
     */
    fun onDetailsButtonClick(tripId: Long, origin: SimpleLocation, destination: SimpleLocation) {
        MainActivity.buildPlannerIntent(
            requireContext(),
            PlanSpecification(
                TargetLocation.wrapNoDb(origin), TargetLocation.wrapNoDb(destination), ArrayList(),
                null, null, null, null, null, null, null, null, null, null, null,
                ModeSelector.BIKE, false, tripId.toString(), null, null, null, ArrayList(), true,
            ),
            true
        ).let(::startActivity)
    }
}
