package com.cyrolix.bikeapp.ui.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.SimpleItemAnimator
import coil.load
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.livedata.observeOnce
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.cyclenow.competitions.CompetitionTrack
import com.cyrolix.bikeapp.cyclenow.competitions.CompetitionUploadType
import com.cyrolix.bikeapp.cyclenow.competitions.CompetitionsRepository
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.databinding.FragmentRideDetailBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.CompetitionState
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.ui.history.details.RideDetailsDataViewModel
import com.cyrolix.bikeapp.ui.history.model.RideDetailsViewModel
import com.cyrolix.bikeapp.ui.history.model.RideSocialViewModel
import com.cyrolix.bikeapp.ui.map.MapViewLifecycleOwner
import com.cyrolix.bikeapp.ui.map.feature.RideGeoJsonLayer
import com.cyrolix.bikeapp.ui.ride.coloring.ColoringLegendAdapter
import com.cyrolix.bikeapp.ui.ride.progress.TrackingClient
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.bikeapp.ui.utils.safeNavigateFrom
import com.cyrolix.bikeapp.views.CheckableButtonGroup
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch
import timber.log.Timber

class RideDetailFragment : Fragment() {

    lateinit var factory: ViewModelFactory
    lateinit var distanceFormatter: DistanceFormatter
    lateinit var durationFormatter: DurationFormatter
    lateinit var uiPreferences: UiPreferences
    val mapViewLifecycleOwner = MapViewLifecycleOwner()
    val coloringLegendAdapter = ColoringLegendAdapter()
    var _binding: FragmentRideDetailBinding? = null
    lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository
    lateinit var competitionsRepository: CompetitionsRepository
    var symbolManager: SymbolManager? = null
    var postTripDialogShown = false
    /**
     * Throws if read before onCreateView or after onDestroyView. Callbacks that can run outside
     * that window use _binding directly instead.
     */
    private val binding get() = _binding!!

    var postTrip = false
    lateinit var rideOverviewAdapter: RideOverviewAdapter
    var shouldReportTrackFinish = false

    var rideGeoJsonLayer: RideGeoJsonLayer? = null
    var planViewToggles: CheckableButtonGroup? = null
    var onLineClickListener: RideGeoJsonLayer.OnClickListener? = null

    val args: RideDetailFragmentArgs by navArgs()
    var headerId = 0L

    val rideDetailsViewModel: RideDetailsViewModel by activityViewModels()
    /**
     * Scoped to the activity, so the data is shared with the other ride screens under it.
     */
    val socialViewModel: RideSocialViewModel by activityViewModels { factory }
    val dataViewModel: RideDetailsDataViewModel by activityViewModels { factory }

    val onSpeedClickListener = RideGeoJsonLayer.OnClickListener { feature ->
        Timber.v("Speed line clicked: %s", feature)
    }
    val onStressClickListener = RideGeoJsonLayer.OnClickListener { feature ->
        Timber.v("Stress line clicked: %s", feature)
    }
    val onSurfaceClickListener = RideGeoJsonLayer.OnClickListener { feature ->
        Timber.v("Surface line clicked: %s", feature)
    }
    val onSlopeClickListener = RideGeoJsonLayer.OnClickListener { feature ->
        Timber.v("Slope line clicked: %s", feature)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application must implement BikeAppComponentHost, and its component must be a
        // DaggerBikeAppComponent. Otherwise these casts throw.
        val myApp = requireActivity().application as BikeAppComponentHost
        val component = myApp.component as DaggerBikeAppComponent

        uiPreferences = component.provideUiPreferencesProvider.get()

        // A fresh repository is built on every attach and is not shared with other screens.
        competitionsRepository = CompetitionsRepository(
            component.provideAuthProvider.get(),
            component.provideOnlineUserApiProvider.get(),
            component.cycleNowWork(),
            component.provideUserPreferencesProvider.get(),
            component.trackDao()
        )

        factory = component.viewModelFactory()
        distanceFormatter = component.distanceFormatterProvider.get()
        durationFormatter = component.durationFormatter()
        featureDiscoveryRepository = component.featureDiscoveryRepository()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the arguments on every creation, so it survives recreation.
        headerId = args.headerId
        postTrip = args.postTrip

        // Taken from the arguments only on first creation. After a recreation it stays false,
        // because it is not saved in the instance state.
        if (savedInstanceState == null) {
            // Only the first creation decides whether track finish is reported.
            shouldReportTrackFinish = args.shouldReportTrackFinish
        }

        rideOverviewAdapter =
            RideOverviewAdapter(distanceFormatter, durationFormatter, object : RideOverviewAdapter.DetailsListener {
                override fun onDetailsClick() {
                    openDetails()
                }

                override fun onShareClick() {
                    doShare()
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with no parent, so the root's layout params from the XML are not applied here.
        // The fragment container attaches the view.
        val view = inflater.inflate(R.layout.fragment_ride_detail, null, false)
        _binding = FragmentRideDetailBinding.bind(view)

        binding.mapView.onCreate(savedInstanceState)
        // SymbolManager needs a loaded style, so it is created inside the style callback.
        binding.mapView.getMapAsync { mapboxMap ->
            mapboxMap.getStyle { style ->
                val mapView = _binding?.mapView ?: return@getStyle
                symbolManager = SymbolManager(mapView, mapboxMap, style)
            }
        }
        // Observe lifecycle before initializing map
        viewLifecycleOwner.lifecycle.addObserver(mapViewLifecycleOwner)
        binding.mapView.getMapAsync(mapViewLifecycleOwner)

        rideGeoJsonLayer = RideGeoJsonLayer(requireContext(), mapViewLifecycleOwner)
        binding.trackPager.adapter = rideOverviewAdapter
        binding.trackPager.listeners.add { position ->
            rideOverviewAdapter.onPageSelected(position)
        }
        (binding.trackPager.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.trackPager.layoutManager.scrollToPosition(2)

        onProgressStart()
        // The header id must be set before observing, so recordView refers to this ride.
        dataViewModel.setHeaderId(headerId)
        // Updates without record data are ignored, so the loading view stays until a record
        // arrives.
        dataViewModel.recordView.observe(viewLifecycleOwner) { recordView ->
            if (recordView.record?.data == null) {
                return@observe
            }
            binding.groupContent.isVisible = true
            binding.loadingView.isVisible = false
            rideOverviewAdapter.recordLoaded(recordView.record)
            // Switcher visibility is recomputed now that the record is known. Earlier calls saw no
            // record and hid everything.
            selectedStyleCheckedChanged(binding.ivSelectedStyle.isChecked)
        }

        dataViewModel.funFactPopup.observe(viewLifecycleOwner) { funFact ->
            if (funFact.isNotEmpty()) {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(funFact)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
        socialViewModel.comments.observe(viewLifecycleOwner) { comments ->
            rideOverviewAdapter.onSocialDataUpdated(comments.isNotEmpty())
        }

        socialViewModel.reactions.observe(viewLifecycleOwner) { reactions ->
            rideOverviewAdapter.onReactionsUpdated(reactions)
        }

        planViewToggles = CheckableButtonGroup(
            binding.ivSwitchDefault,
            binding.ivSwitchSpeed,
            binding.ivSwitchTraffic,
            binding.ivSwitchSurface,
            binding.ivSwitchSteepness
        )
        // Starts checked, so the switcher shows as soon as data allows.
        binding.ivSelectedStyle.isChecked = true
        binding.ivSelectedStyle.setOnClickListener {
            selectedStyleCheckedChanged(binding.ivSelectedStyle.isChecked)
        }

        // map aspect view buttons
        binding.ivSwitchDefault.setOnClickListener {
            planViewToggles?.check(binding.ivSwitchDefault)
            // The default view has no line-click handling.
            onLineClickListener = null
        }

        binding.ivSwitchSpeed.setOnClickListener {
            planViewToggles?.check(binding.ivSwitchSpeed)
            onLineClickListener = onSpeedClickListener
        }

        binding.ivSwitchTraffic.setOnClickListener {
            planViewToggles?.check(binding.ivSwitchTraffic)
            onLineClickListener = onStressClickListener
        }

        binding.ivSwitchSurface.setOnClickListener {
            planViewToggles?.check(binding.ivSwitchSurface)
            onLineClickListener = onSurfaceClickListener
        }

        binding.ivSwitchSteepness.setOnClickListener {
            planViewToggles?.check(binding.ivSwitchSteepness)
            onLineClickListener = onSlopeClickListener
        }
        dataViewModel.viewType.observe(viewLifecycleOwner) {
            rideOverviewAdapter.updateViewSwitcherVisibility()
        }
        (binding.recyclerLegend.layoutManager as? FlexboxLayoutManager)?.apply {
            justifyContent = JustifyContent.CENTER
        }
        binding.recyclerLegend.adapter = coloringLegendAdapter

        if (postTrip) {
            viewLifecycleOwner.lifecycleScope.launch {
                // observeOnce together with postTripDialogShown opens the feedback dialog at most
                // once for this fragment instance.
                TrackingClient(requireContext(), this).event.observeOnce(viewLifecycleOwner) {
                    if (!postTripDialogShown) {
                        postTripDialogShown = true
                        doEdit()
                    }
                }
            }
        }

        binding.buttonUp.setOnClickListener {
            findNavController().navigateUp()
        }

        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The symbol manager is torn down before the map view it was built on.
        symbolManager?.onDestroy()
        viewLifecycleOwner.lifecycle.removeObserver(mapViewLifecycleOwner)
        // Errors from destroying the map view are logged rather than rethrown, so teardown always
        // reaches the point where _binding is cleared.
        try {
            binding.mapView.onDestroy()
        } catch (e: IllegalStateException) {
            Timber.w(e)
        } catch (e: NullPointerException) {
            Timber.w(e)
        }
        // Dropping the binding releases the view hierarchy while the fragment instance lives on.
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Can arrive while no view exists, so it goes through _binding.
        _binding?.mapView?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        Timber.v("onPause")
        // The map view mirrors the fragment's lifecycle. These callbacks assume a view exists.
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        Timber.v("onResume")
        binding.mapView.onResume()

        // Post-trip and normal viewing are logged as separate screens.
        val screenName = if (postTrip) "PostTrip" else "RideDetail"
        AnswersUtils.logScreenView(this, screenName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State may be saved after onDestroyView, so a missing view is skipped.
        _binding?.mapView?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        Timber.v("onStart")
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        Timber.v("onStop")
        binding.mapView.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ibMaximizableMode.setOnClickListener {
            rideDetailsViewModel.toggleMaximizedMode()
        }
        // In maximized mode the overview pager is hidden so the map takes the space.
        rideDetailsViewModel.isMaximizedMode.observe(viewLifecycleOwner) { maximized ->
            binding.trackPager.isVisible = !maximized
        }
    }

    fun doShare() {
        // Without exportable locations nothing is opened and only a warning is logged.
        if (dataViewModel.hasExportableLocations) {
            val action = RideDetailFragmentDirections.actionRideDetailFragmentToRideShareFragment(
                args.headerId
            )
            findNavController().safeNavigateFrom(R.id.rideDetailFragment, action)
        } else {
            Timber.w("Record in data model not loaded")
        }
    }

    fun openDetails() {
        val action = RideDetailFragmentDirections.actionRideDetailFragmentToRideDetailsFragment(
            headerId
        )
        findNavController().safeNavigateFrom(
            R.id.rideDetailFragment,
            action
        )
    }

    fun onProgressStart() {
        binding.run {
            // Invisible rather than gone, so the content keeps its space while loading.
            groupContent.isInvisible = true
            loadingView.showLoading()
        }
    }

    fun selectedStyleCheckedChanged(checked: Boolean) {
        binding.ivSelectedStyle.isChecked = checked

        val fullRecord = dataViewModel.recordView.value?.record?.data
        // Both flags require status 1. A record with geojson but any other status shows no
        // switcher or legend.
        val hasGeoJson = fullRecord != null && fullRecord.status == 1 && fullRecord.geojson != null
        val hasTypeAdditionalData = fullRecord != null && fullRecord.status == 1 && fullRecord.matchedData != null

        setSwitcherVisibility(hasGeoJson, hasTypeAdditionalData)
    }

    /**
     * Example: checked with geojson only shows the simple switcher and the legend, and hides the
     * extension. Unchecked hides all three regardless of data.
     */
    fun setSwitcherVisibility(hasGeoJson: Boolean, hasTypeAdditionalData: Boolean) {
        val checked = binding.ivSelectedStyle.isChecked
        val hasData = hasGeoJson || hasTypeAdditionalData

        binding.planViewSwitcherSimple.isVisible = checked && hasData
        binding.recyclerLegend.isVisible = checked && hasData
        binding.planViewSwitcherExtension.isVisible = checked && hasData &&
            hasTypeAdditionalData
    }

    fun setUpAfterCompetitionUpload(
        state: CompetitionState,
        isTesting: Boolean
    ) {
        val competitionLogo = binding.competitionLogo

        competitionLogo.load(state.logoURL)

        // Hides the upload choices and shows only the uploaded message.
        binding.competitionLayout.visibility = View.VISIBLE
        binding.competitionProgressWheel.visibility = View.GONE
        binding.toWorkButton.visibility = View.GONE
        binding.fromWorkButton.visibility = View.GONE
        binding.defaultCompetitionButton.visibility = View.GONE
        binding.trackUploadedToCompetition.setText(
            if (isTesting) R.string.competition_track_uploaded_testing else R.string.competition_track_uploaded
        )
        binding.trackUploadedToCompetition.visibility = View.VISIBLE
    }

    fun setUpBeforeCompetitionUpload(
        track: FullRecord,
        competitionTrack: CompetitionTrack
    ) {
        binding.competitionLogo.load(competitionTrack.state.logoURL)

        // Only the upload types the competition offers get a visible button.
        binding.toWorkButton.isVisible =
            competitionTrack.uploadTypes.contains(CompetitionUploadType.TO_WORK)
        binding.fromWorkButton.isVisible =
            competitionTrack.uploadTypes.contains(CompetitionUploadType.FROM_WORK)

        binding.defaultCompetitionButton.isVisible =
            competitionTrack.uploadTypes.contains(CompetitionUploadType.DEFAULT)

        if (competitionTrack.isTesting) {
            binding.toWorkButton.setOnClickListener {
                uploadToCompetition(
                    track,
                    competitionTrack,
                    CompetitionUploadType.TO_WORK.name
                )
            }

            binding.fromWorkButton.setOnClickListener {
                uploadToCompetition(
                    track,
                    competitionTrack,
                    CompetitionUploadType.FROM_WORK.name
                )
            }

            binding.defaultCompetitionButton.setOnClickListener {
                uploadToCompetition(track, competitionTrack, CompetitionUploadType.DEFAULT.name)
            }
        } else {
            binding.toWorkButton.setOnClickListener {
                uploadToCompetition(
                    track,
                    competitionTrack,
                    CompetitionUploadType.TO_WORK.name
                )
            }

            binding.fromWorkButton.setOnClickListener {
                uploadToCompetition(
                    track,
                    competitionTrack,
                    CompetitionUploadType.FROM_WORK.name
                )
            }

            binding.defaultCompetitionButton.setOnClickListener {
                uploadToCompetition(track, competitionTrack, CompetitionUploadType.DEFAULT.name)
            }
        }

        binding.competitionProgressWheel.visibility = View.GONE
        binding.trackUploadedToCompetition.visibility = View.GONE
        // Shows the choice buttons again, with the progress wheel and the uploaded message hidden.
        binding.competitionLayout.visibility = View.VISIBLE
    }

    fun uploadToCompetition(
        track: FullRecord,
        competitionState: CompetitionTrack,
        description: String
    ) {
        // All upload buttons are hidden while the request runs, so a second upload cannot be
        // started from this view.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.competitionProgressWheel.visibility = View.VISIBLE
            binding.competitionLayout.visibility = View.VISIBLE
            binding.toWorkButton.visibility = View.GONE
            binding.fromWorkButton.visibility = View.GONE
            binding.defaultCompetitionButton.visibility = View.GONE
            binding.trackUploadedToCompetition.visibility = View.GONE

            // The competition id is also used as the analytics event type below.
            val competitionId = competitionState.state.competitionId

            val result = competitionsRepository.pushToCompetition(
                track,
                competitionId,
                description
            )

            if (result is ApiSuccess) {
                setUpAfterCompetitionUpload(competitionState.state, competitionState.isTesting)
            } else if (result is ApiFailure) {
                // On failure the buttons are restored so the user can retry.
                setUpBeforeCompetitionUpload(track, competitionState)
                val message = result.error?.message
                Snackbar.make(
                    binding.mainLayout,
                    if (message != null) {
                        // Numeric messages are HTTP codes of the competition server
                        val code = message.toIntOrNull()
                        // A message that is not a number is shown as is; for example "timeout"
                        // appears verbatim. "409", "406" and "502" get their own strings, and any
                        // other number gets the generic failure text.
                        when (code) {
                            null -> message
                            409 -> run {
                                Timber.d("DPNK Competitions already uploaded")
                                AnswersUtils.logEvent(competitionId, "AlreadyUploaded", null)
                                getString(R.string.dpnk_already_has_record)
                            }
                            406 -> run {
                                Timber.d("DPNK track too old to upload (more than 7 days)")
                                AnswersUtils.logEvent(competitionId, "TrackTooOld", null)
                                getString(R.string.dpnk_track_too_old)
                            }
                            502 -> run {
                                Timber.d("DPNK Error on DPNK side")
                                AnswersUtils.logEvent(competitionId, "ServerFailure", null)
                                getString(R.string.dpnk_failure_on_server)
                            }
                            else -> {
                                Timber.d(
                                    "DPNK Competitions upload failed with code: %d",
                                    code
                                )
                                AnswersUtils.logEvent(competitionId, "UploadFailure", null)
                                getString(R.string.dpnk_failure)
                            }
                        }
                    } else {
                        // A failure with no message falls back to the generic failure text.
                        getString(R.string.dpnk_failure)
                    },
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun doEdit() {
        findNavController().safeNavigateFrom(
            R.id.rideDetailFragment,
            RideDetailFragmentDirections.actionRideDetailFragmentToRideFeedbackDialog(args.headerId, false)
        )
    }

    fun addPhotos() {
        findNavController().safeNavigateFrom(
            R.id.rideDetailFragment,
            RideDetailFragmentDirections.actionRideDetailFragmentToRideFeedbackDialog(
                args.headerId,
                false,
                action = RideFeedbackDialog.Action.ADD_PHOTOS
            )
        )
    }

    fun doExport() {
        // Logged before the export is attempted, so failed exports are counted too.
        AnswersUtils.logEvent(AnswersType.ALL, "TrackedRideMenu", "ExportTrackToGPX")
        viewLifecycleOwner.lifecycleScope.launch {
            val result = dataViewModel.export()
            // Any non-Success export result is dropped without user feedback.
            if (result is Success) {
                val title = getString(R.string.export_gpx)
                val uri = result.data
                Timber.d("createShareGpxChooser %s", uri.path)
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "application/gpx+xml"
                    // The receiving app needs read access to the shared URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(Intent.createChooser(shareIntent, title))
            }
        }
    }

    /**
     * The flag only chooses which title text is shown.
     */
    fun showDelete(generic: Boolean) {
        val title = when (generic) {
            true -> {
                R.string.rec_delete_generic
            }
            false -> {
                R.string.rec_delete
            }
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setPositiveButton(R.string.delete) { _, _ ->
                dataViewModel.deleteRecord()
                // Navigates up right after starting the deletion, without waiting for it to
                // finish.
                findNavController().navigateUp()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
    }
}
