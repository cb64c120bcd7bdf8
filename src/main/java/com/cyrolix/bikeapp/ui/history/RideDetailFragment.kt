/*
 * Shows one recorded ride, picked by the header id in the navigation arguments, as a map with a
 * swipeable overview pager, a colour legend and optional competition upload controls. Dependencies
 * come from the application component in onAttach, the id and flags are read in onCreate, and
 * onCreateView builds the map, the pager and the observers on the activity-scoped view models,
 * which then fill the screen as data arrives. The map view has no lifecycle of its own, so each
 * fragment callback from onStart to onDestroyView forwards to it while the binding is held. The
 * public methods are entry points for click listeners, dialogs and observers: they navigate to
 * share, details and feedback screens, toggle the map-style controls, export a GPX file and run
 * the competition upload.
 */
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
import com.cyrolix.bikeapp.ui.EventListenerFactoryLambda
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.intro.IntroFragmentExternalSyntheticLambda1
import com.cyrolix.bikeapp.ui.main.HomeFragmentOnClickListener
import com.cyrolix.bikeapp.ui.main.MainActivityObserver
import com.cyrolix.bikeapp.ui.main.MergedObserver
import com.cyrolix.bikeapp.ui.map.MapViewLifecycleOwner
import com.cyrolix.bikeapp.ui.map.feature.RideGeoJsonLayer
import com.cyrolix.bikeapp.ui.ride.MergedScreenObserver
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener
import com.cyrolix.bikeapp.ui.ride.ScreenStateObserver
import com.cyrolix.bikeapp.ui.ride.InitialMapSetupCallback
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragmentLambda22
import com.cyrolix.bikeapp.ui.ride.coloring.ColoringLegendAdapter
import com.cyrolix.bikeapp.ui.ride.progress.TrackingClient
import com.cyrolix.bikeapp.ui.user.LoginFlowCallback
import com.cyrolix.bikeapp.ui.user.LoginFlowExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda12
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.bikeapp.ui.utils.safeNavigateFrom
import com.cyrolix.bikeapp.views.CheckableButtonGroup
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch
import timber.log.Timber

class RideDetailFragment : Fragment() {

    /**
     * Set in onAttach; these are lateinit, so any use before attach throws.
     */
    lateinit var factory: ViewModelFactory
    lateinit var distanceFormatter: DistanceFormatter
    lateinit var durationFormatter: DurationFormatter
    lateinit var uiPreferences: UiPreferences
    /**
     * Watches the view lifecycle and receives the map; rideGeoJsonLayer is built on this same
     * instance in onCreateView.
     */
    val mapViewLifecycleOwner = MapViewLifecycleOwner()
    val coloringLegendAdapter = ColoringLegendAdapter()
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws
     * outside that window.
     */
    var _binding: FragmentRideDetailBinding? = null
    lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository
    lateinit var competitionsRepository: CompetitionsRepository
    /**
     * Stays null unless assigned from outside this class; onDestroyView destroys it before the map
     * view.
     */
    var symbolManager: SymbolManager? = null
    var postTripDialogShown = false
    private val binding get() = _binding!!

    var postTrip = false
    lateinit var rideOverviewAdapter: RideOverviewAdapter
    var shouldReportTrackFinish = false

    lateinit var rideGeoJsonLayer: RideGeoJsonLayer
    lateinit var planViewToggles: CheckableButtonGroup
    /**
     * Holder for a line-click listener, null until one is assigned.
     */
    var onLineClickListener: RideGeoJsonLayer.OnClickListener? = null

    val args: RideDetailFragmentArgs by navArgs()
    /**
     * Copied from args in onCreate; 0 until then.
     */
    var headerId = 0L

    /**
     * These models are scoped to the activity, so they outlive this fragment's view; the last two
     * are built through factory, which onAttach must have set first.
     */
    val rideDetailsViewModel: RideDetailsViewModel by activityViewModels()
    val socialViewModel: RideSocialViewModel by activityViewModels { factory }
    val dataViewModel: RideDetailsDataViewModel by activityViewModels { factory }

    val onSpeedClickListener: RideGeoJsonLayer.OnClickListener = EventListenerFactoryLambda(this)
    val onStressClickListener: RideGeoJsonLayer.OnClickListener = RouteChoiceFragmentLambda22(this)
    val onSurfaceClickListener: RideGeoJsonLayer.OnClickListener = LoginFlowCallback(this)
    val onSlopeClickListener: RideGeoJsonLayer.OnClickListener = LoginFlowExternalSyntheticLambda3(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application must implement BikeAppComponentHost and hold a DaggerBikeAppComponent;
        // either cast throws otherwise.
        val myApp = requireActivity().application as BikeAppComponentHost
        val component = myApp.component as DaggerBikeAppComponent

        uiPreferences = component.provideUiPreferencesProvider.get()

        // A new repository is built on each attach from pieces the component provides.
        competitionsRepository = CompetitionsRepository(
            component.provideAuthProvider.get(),
            component.provideOnlineUserApiProvider.get(),
            component.cycleNowWork(),
            component.provideUserPreferencesProvider.get(),
            component.trackDao()
        )

        factory = component.viewModelFactory()
        // These run before onCreate, which needs both formatters to build the overview adapter.
        distanceFormatter = component.distanceFormatterProvider.get()
        durationFormatter = component.durationFormatter()
        featureDiscoveryRepository = component.featureDiscoveryRepository()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        headerId = args.headerId
        postTrip = args.postTrip

        // Taken only on a first creation; after recreation the field keeps its default false
        // rather than the argument's value.
        if (savedInstanceState == null) {
            shouldReportTrackFinish = args.shouldReportTrackFinish
        }

        // Built in onCreate rather than onCreateView, so the same adapter serves every view this
        // fragment instance creates.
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

        // Inflated without a parent; the binding then wraps that root.
        val view = inflater.inflate(R.layout.fragment_ride_detail, null, false)
        _binding = FragmentRideDetailBinding.bind(view)

        // The map view needs onCreate with the saved state before any other call to it.
        binding.mapView.onCreate(savedInstanceState)
        // Two map callbacks are queued: the setup callback first, then mapViewLifecycleOwner.
        binding.mapView.getMapAsync(InitialMapSetupCallback(this))
        // Observe lifecycle before initializing map
        viewLifecycleOwner.lifecycle.addObserver(mapViewLifecycleOwner)
        binding.mapView.getMapAsync(mapViewLifecycleOwner)

        rideGeoJsonLayer = RideGeoJsonLayer(requireContext(), mapViewLifecycleOwner)
        binding.trackPager.adapter = rideOverviewAdapter
        // Adds the snap listener; on the next line change animations are turned off, so an updated
        // card redraws in place instead of cross-fading.
        binding.trackPager.listeners.add(RidePreviewSnapListener(this))
        (binding.trackPager.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.trackPager.layoutManager?.scrollToPosition(2)

        // Content stays hidden behind the loading view until later updates show it; the id reaches
        // the data model before recordView is observed.
        onProgressStart()
        dataViewModel.setHeaderId(headerId)
        dataViewModel.recordView.observe(viewLifecycleOwner, MainActivityObserver(this))

        dataViewModel.funFactPopup.observe(viewLifecycleOwner, PlanViewModelObserver(14, this))
        socialViewModel.comments.observe(viewLifecycleOwner, PlanViewModelObserver(this))

        socialViewModel.reactions.observe(viewLifecycleOwner, MergedObserver(this))

        // Groups the five map-aspect buttons; the style toggle starts checked, so the switchers
        // can show once the record has data.
        planViewToggles = CheckableButtonGroup(
            binding.ivSwitchDefault,
            binding.ivSwitchSpeed,
            binding.ivSwitchTraffic,
            binding.ivSwitchSurface,
            binding.ivSwitchSteepness
        )
        binding.ivSelectedStyle.isChecked = true
        binding.ivSelectedStyle.setOnClickListener(ProfileActivityExternalSyntheticLambda12(this))

        // map aspect view buttons: each sets the view type, whose observer checks the button and
        // the record's observer draws the line and picks the line-click listener.
        binding.ivSwitchDefault.setOnClickListener(RideMapModeClickListener(this, 1))
        binding.ivSwitchSpeed.setOnClickListener(RideActivityClickListener(19, this))
        binding.ivSwitchTraffic.setOnClickListener(RideActivityClickListener(this))
        binding.ivSwitchSurface.setOnClickListener(HomeFragmentOnClickListener(this))
        binding.ivSwitchSteepness.setOnClickListener(GamesFragmentExternalSyntheticLambda3(this))
        dataViewModel.viewType.observe(viewLifecycleOwner, ScreenStateObserver(this))
        (binding.recyclerLegend.layoutManager as? FlexboxLayoutManager)?.apply {
            justifyContent = JustifyContent.CENTER
        }
        binding.recyclerLegend.adapter = coloringLegendAdapter

        // Only for a ride that has just been finished.
        if (postTrip) {
            // Launched in the view lifecycle scope; the tracking client is given this coroutine's
            // scope.
            viewLifecycleOwner.lifecycleScope.launch {
                // The first tracking event after the finish tells whether the ride was saved; the
                // feedback dialog opens from the record's observer once the ride is loaded.
                TrackingClient(requireContext(), this).event.observeOnce(
                    viewLifecycleOwner,
                    MergedScreenObserver(this@RideDetailFragment)
                )
            }
        }

        binding.buttonUp.setOnClickListener(ProfileActivityLambda10(this))

        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The symbol manager is torn down before the map view it draws on.
        symbolManager?.onDestroy()
        viewLifecycleOwner.lifecycle.removeObserver(mapViewLifecycleOwner)
        // Map teardown can throw these two exceptions; they are logged as warnings so the binding
        // is still released below.
        try {
            binding.mapView.onDestroy()
        } catch (e: IllegalStateException) {
            Timber.w(e)
        } catch (e: NullPointerException) {
            Timber.w(e)
        }
        // Cleared last, so every call above can still reach the binding.
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Uses _binding with null checks, since this callback can arrive while no view exists.
        _binding?.mapView?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        Timber.v("onPause")
        // Uses the throwing getter; pause, resume, start and stop all fall inside the view's
        // lifetime.
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        Timber.v("onResume")
        binding.mapView.onResume()

        // Logged on each resume, so coming back to the screen counts as a new view.
        val screenName = if (postTrip) "PostTrip" else "RideDetail"
        AnswersUtils.logScreenView(this, screenName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State can be saved after onDestroyView, when _binding is null; the map state is then
        // skipped.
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
        binding.ibMaximizableMode.setOnClickListener(RideMapModeClickListener(this, 0))
        // In maximized mode the overview pager moves down so the map takes the space.
        rideDetailsViewModel.isMaximizedMode.observe(viewLifecycleOwner, IntroFragmentExternalSyntheticLambda1(this))
    }

    fun doShare() {
        // Navigates only when the data model has locations to export; otherwise it just logs a
        // warning and the user sees nothing.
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
            // isInvisible keeps the content's space in the layout, so nothing shifts when it
            // reappears.
            groupContent.isInvisible = true
            loadingView.showLoading()
        }
    }

    fun selectedStyleCheckedChanged(checked: Boolean) {
        binding.ivSelectedStyle.isChecked = checked

        // Geometry or matched data counts only for a record whose status equals 1; a record not
        // yet loaded gives false for both.
        val fullRecord = dataViewModel.recordView.value?.record?.data
        val hasGeoJson = fullRecord != null && fullRecord.status == 1 && fullRecord.geojson != null
        val hasTypeAdditionalData = fullRecord != null && fullRecord.status == 1 && fullRecord.matchedData != null

        setSwitcherVisibility(hasGeoJson, hasTypeAdditionalData)
    }

    fun setSwitcherVisibility(hasGeoJson: Boolean, hasTypeAdditionalData: Boolean) {
        // Example: checked, geojson present, matchedData null gives a visible simple switcher and
        // legend and a hidden extension; unchecked hides all three whatever the data holds.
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

        // Coil loads the logo from its URL into the image view asynchronously.
        competitionLogo.load(state.logoURL)

        // The finished state: buttons and progress wheel hidden, only the logo and the uploaded
        // notice remain, and a testing competition gets its own notice text.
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

        // Each button shows only if its upload type is offered; uploadTypes holding just TO_WORK
        // leaves only the to-work button.
        binding.toWorkButton.isVisible =
            competitionTrack.uploadTypes.contains(CompetitionUploadType.TO_WORK)
        binding.fromWorkButton.isVisible =
            competitionTrack.uploadTypes.contains(CompetitionUploadType.FROM_WORK)

        binding.defaultCompetitionButton.isVisible =
            competitionTrack.uploadTypes.contains(CompetitionUploadType.DEFAULT)

        // A testing ride asks for confirmation before it is uploaded; variant 0 asks first.
        val variant = if (competitionTrack.isTesting) 0 else 1
        binding.toWorkButton.setOnClickListener(
            ToWorkUploadClickListener(this, track, competitionTrack, variant)
        )
        binding.fromWorkButton.setOnClickListener(
            FromWorkUploadClickListener(this, track, competitionTrack, variant)
        )
        binding.defaultCompetitionButton.setOnClickListener(
            RideDetailFragmentClickListener(this, track, competitionTrack, variant)
        )

        // Resets to the choosing state, with no wheel and no uploaded notice.
        binding.competitionProgressWheel.visibility = View.GONE
        binding.trackUploadedToCompetition.visibility = View.GONE
        binding.competitionLayout.visibility = View.VISIBLE
    }

    fun uploadToCompetition(
        track: FullRecord,
        competitionState: CompetitionTrack,
        description: String?
    ) {
        // The screen switches to the progress state before the suspending upload, so no upload
        // button can be pressed while it runs.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.competitionProgressWheel.visibility = View.VISIBLE
            binding.competitionLayout.visibility = View.VISIBLE
            binding.toWorkButton.visibility = View.GONE
            binding.fromWorkButton.visibility = View.GONE
            binding.defaultCompetitionButton.visibility = View.GONE
            binding.trackUploadedToCompetition.visibility = View.GONE

            val competitionId = competitionState.state.competitionId

            // The fragment's own repository sends the ride with the competition id and the
            // optional description.
            val result = competitionsRepository.pushToCompetition(
                track,
                competitionId,
                description
            )

            // Success shows the finished state; failure brings the buttons back so another upload
            // can be tried, then explains the failure in a snackbar.
            if (result is ApiSuccess) {
                setUpAfterCompetitionUpload(competitionState.state, competitionState.isTesting)
            } else if (result is ApiFailure) {
                setUpBeforeCompetitionUpload(track, competitionState)
                val message = result.error?.message
                Snackbar.make(
                    binding.mainLayout,
                    if (message != null) {
                        // Numeric messages are HTTP codes of the competition server
                        val code = message.toIntOrNull()
                        // Example: "409" gives the already-uploaded text, "500" falls to else and
                        // shows the generic failure text, and a non-numeric message is shown as it
                        // stands.
                        when (code) {
                            null -> message
                            409 -> run {
                                Timber.d("DPNK Competitions already uploaded")
                                // Each known code logs its own event name under the competition
                                // id, so failures can be told apart.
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
                        // A failure with no message gets the generic failure text.
                        getString(R.string.dpnk_failure)
                    },
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun doEdit() {
        // Opens the feedback dialog for this ride with no extra action.
        findNavController().safeNavigateFrom(
            R.id.rideDetailFragment,
            RideDetailFragmentDirections.actionRideDetailFragmentToRideFeedbackDialog(args.headerId, false)
        )
    }

    /**
     * The same dialog as doEdit, opened with the add-photos action.
     */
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
        // Logged before the export starts, so it counts attempts, not finished exports.
        AnswersUtils.logEvent(AnswersType.ALL, "TrackedRideMenu", "ExportTrackToGPX")
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the data model returns a result; anything but Success ends here with
            // nothing shown.
            val result = dataViewModel.export()
            if (result is Success) {
                val title = getString(R.string.export_gpx)
                val uri = result.data
                Timber.d("createShareGpxChooser %s", uri.path)
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "application/gpx+xml"
                    // The read grant lets whichever app the user picks open the file URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(Intent.createChooser(shareIntent, title))
            }
        }
    }

    fun showDelete(generic: Boolean) {
        // The generic flag picks the dialog title and is passed on to the confirm listener.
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
            // The record's observer closes the screen once the ride is gone.
            .setPositiveButton(R.string.delete, ConfirmDeleteRideListener(this, generic))
            .setNegativeButton(R.string.cancel, CancelDeleteRideListener.INSTANCE)
            .show()
    }
}
