/*
 * Routes LiveData emissions from many screens through one Observer: each instance keeps a numeric
 * classId and an owner object, and onChanged switches on that id, casts the owner and the emitted
 * value to the types that branch expects, then updates views, adapters or view-model state. The
 * typed secondary constructors fix the id for most owner types. The primary constructor can take
 * any id, and any id without a branch of its own lands in the final branch, which treats the owner
 * as a VehicleTypeSelectorFragment. The observer keeps no state of its own beyond its two
 * constructor values, so everything it reads comes from the owner or from the emitted value.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.premium.SubscriptionManager
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.core.utils.KeyboardUtils
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setObservedText
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.model.track.TrackHeader
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFilterDialog
import com.cyrolix.bikeapp.ui.games.GamesFragment
import com.cyrolix.bikeapp.ui.games.MergedNetworkListener
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.SimilarRidesFragment
import com.cyrolix.bikeapp.ui.history.details.FunFactWrapper
import com.cyrolix.bikeapp.ui.history.share.ShareFragment
import com.cyrolix.bikeapp.ui.intro.slides.VehicleSlide
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.PlaceMenuFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerViewModel
import com.cyrolix.bikeapp.ui.main.explore.actions.SavePlaceFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapReadyCallback
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.SurfacePopupFragment
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostDetailFragment
import com.cyrolix.bikeapp.ui.main.home.MessageAdapterClickListener
import com.cyrolix.bikeapp.ui.map.forceLocationUpdate
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog
import com.cyrolix.bikeapp.ui.places.PlanPersonalizer
import com.cyrolix.bikeapp.ui.ride.choice.gpx.GpxDownloadFragment
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.trips.TripFilter
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment
import com.cyrolix.bikeapp.ui.user.ProfileClickListener
import com.cyrolix.bikeapp.ui.user.vehicle.BatteryChoiceHandler
import com.cyrolix.bikeapp.ui.user.vehicle.TorqueChoiceHandler
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorFragment
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.utils.isNotNullOrEmpty
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.ucdublin.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.mapbox.mapboxsdk.maps.MapView
import java.util.Date
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import splitties.init.appCtx
import splitties.toast.longToast
import timber.log.Timber

/**
 * LiveData observer shared by several screens; [classId] selects which owner handles the value.
 */
class PlanViewModelObserver(
    val classId: Int,
    val target: Any,
) : Observer<Any?> {

    /**
     * These overloads tie each owner type to one classId. An owner type with a second handler
     * (14 to 25) is built through the primary constructor with that id.
     */
    constructor(model: PlanViewModel) : this(0, model)

    constructor(dialog: StatsFilterDialog) : this(1, dialog)

    constructor(fragment: GamesFragment) : this(2, fragment)

    constructor(fragment: RideDetailFragment) : this(3, fragment)

    constructor(slide: VehicleSlide) : this(4, slide)

    constructor(fragment: ExploreFragment) : this(5, fragment)

    constructor(fragment: PlannerFragment) : this(6, fragment)

    constructor(model: PlannerViewModel) : this(7, model)

    constructor(fragment: PlannerMapFragment) : this(8, fragment)

    constructor(fragment: NavigationFragment) : this(9, fragment)

    constructor(fragment: GpxDownloadFragment) : this(10, fragment)

    constructor(filter: TripFilter) : this(11, filter)

    constructor(fragment: TripsTabFragment) : this(12, fragment)

    /**
     * Id 13 has no branch of its own in onChanged, so it is handled by the final else branch,
     * which fills the own-vehicles adapter.
     */
    constructor(fragment: VehicleTypeSelectorFragment) : this(13, fragment)

    constructor(fragment: SimilarRidesFragment) : this(15, fragment)

    constructor(fragment: ShareFragment) : this(16, fragment)

    constructor(fragment: SurfacePopupFragment) : this(20, fragment)

    constructor(fragment: FeedPostDetailFragment) : this(21, fragment)

    constructor(dialog: MapObjectDetailDialog) : this(22, dialog)

    constructor(activity: ProfileActivity) : this(23, activity)

    constructor(fragment: VehicleEditFragment) : this(24, fragment)

    /**
     * Each branch casts both target and o before using them, so an id paired with the wrong owner
     * or value fails with a ClassCastException at the first cast. Branches 0 and 7 ignore o
     * entirely and work only from the owner's own state.
     */
    override fun onChanged(o: Any?) {
        when (classId) {
            0 -> {
                // The emitted value is never read; any change just makes the model rebuild its
                // plan order.
                val model = target as PlanViewModel
                model.rebuildPlanOrder()
            }
            1 -> {
                val dialog = target as StatsFilterDialog
                // The value goes to the adapter untouched, so its element type must match what
                // vehicleTypesAdapter holds.
                dialog.vehicleTypesAdapter.submitList(o.uncheckedCast())
            }
            2 -> {
                val fragment = target as GamesFragment
                val resource = o as Resource<*>
                // While loading, any data the resource already carries is applied at once with the
                // flag false and the progress bar stays visible; Success then applies the final
                // data with true and hides the bar.
                if (resource is Loading<*>) {
                    val data = resource.data as GameRepository.GamesData?
                    if (data != null) {
                        fragment.applyData(data, false)
                    }
                    val pbLoading = fragment.binding.pbLoading as MaterialProgressBar
                    pbLoading.visibility = View.VISIBLE
                } else if (resource is Success<*>) {
                    // Success is cast without a null check, so it must carry GamesData.
                    fragment.applyData(resource.data as GameRepository.GamesData, true)
                    val pbLoading = fragment.binding.pbLoading as MaterialProgressBar
                    pbLoading.setGone()
                } else if (resource is com.cyrolix.bikeapp.core.data.repository.common.Error<*>) {
                    when (resource.errorCode) {
                        Resource.ErrorCode.NO_NETWORK -> {
                            // A no-network error always shows the no-connection snackbar. A
                            // MergedNetworkListener is registered as the receiver's on-available
                            // action only when the device is also offline, and the receiver's
                            // earlier listeners are cleared first.
                            fragment.setSnackbar(R.string.no_connection)
                            if (!ConnectionUtils.isConnected(fragment.context)) {
                                fragment.networkStateReceiver.clearListeners()
                                fragment.networkStateReceiver.addOnAvailableAction(MergedNetworkListener(fragment))
                            }
                        }
                        else -> fragment.setSnackbar(R.string.error_general)
                    }
                    // The bar is hidden for every error code, so the screen does not keep showing
                    // progress after a failure.
                    val pbLoading = fragment.binding.pbLoading as MaterialProgressBar
                    pbLoading.setGone()
                }
            }
            3 -> {
                val fragment = target as RideDetailFragment
                val resource = o as Resource<*>
                val rideOverviewAdapter = fragment.rideOverviewAdapter
                // The adapter is updated and item position 1 refreshed only when the emitted
                // resource differs from the one it already holds, so an equal value emitted again
                // causes no rebind.
                if (rideOverviewAdapter.trackComments != resource) {
                    rideOverviewAdapter.trackComments = resource.uncheckedCast()
                    rideOverviewAdapter.notifyItemChanged(1)
                }
            }
            4 -> {
                val slide = target as VehicleSlide
                // The button is enabled only for a real choice: both null and UNKNOWN disable it.
                val transport = o as ModeOfTransport?
                val binding = slide._binding!!
                (binding.tvConsentsCheckbox as MaterialButton).isEnabled =
                    transport != null && transport != ModeOfTransport.UNKNOWN
            }
            5 -> {
                val fragment = target as ExploreFragment
                // Values 0 to 3 choose the bottom-sheet state: 0 clears the sheet and brings back
                // the logos, 1 opens the place menu, 2 the save-place form and 3 the feedback
                // form; any other value changes nothing. Each case checks binding first, so an
                // emission that arrives after the view is gone is ignored.
                val intValue = o as Int
                if (intValue != 0) {
                    if (intValue != 1) {
                        if (intValue != 2) {
                            if (intValue == 3 && fragment.binding != null) {
                                fragment.hideBottomViews()
                                // The feedback form, like the save-place form for value 2, is
                                // created anew on each emission and added without a tag.
                                val transaction = fragment.bottomSheetFragmentManager.beginTransaction()
                                transaction.replace(R.id.bottom_sheet_container, FeedbackReportFragment(), null)
                                transaction.commit()
                            }
                        } else if (fragment.binding != null) {
                            fragment.hideBottomViews()
                            val transaction = fragment.bottomSheetFragmentManager.beginTransaction()
                            transaction.replace(R.id.bottom_sheet_container, SavePlaceFragment(), null)
                            transaction.commit()
                        }
                    } else if (fragment.binding != null) {
                        fragment.hideBottomViews()
                        KeyboardUtils.hideKeyboard(fragment)
                        // An existing place menu found under the tag is reused instead of being
                        // recreated, and replace adds it under the same tag so the next lookup
                        // finds it again.
                        val placeMenu = fragment.bottomSheetFragmentManager.findFragmentByTag("PLACE_MENU_TAG")
                            ?: PlaceMenuFragment()
                        val transaction = fragment.bottomSheetFragmentManager.beginTransaction()
                        transaction.replace(R.id.bottom_sheet_container, placeMenu, "PLACE_MENU_TAG")
                        transaction.commit()
                    }
                } else {
                    val binding = fragment.binding
                    if (binding != null) {
                        val searchFab = binding.searchFab
                        fragment.secondaryFabsVisible()
                        searchFab.visibility = View.GONE
                        binding.logos.visibility = View.VISIBLE
                        KeyboardUtils.hideKeyboard(fragment)
                        // Only a fragment that is currently in the sheet container is removed;
                        // with an empty container no transaction is started.
                        val current = fragment.bottomSheetFragmentManager.findFragmentById(R.id.bottom_sheet_container)
                        if (current != null) {
                            val transaction = fragment.bottomSheetFragmentManager.beginTransaction()
                            transaction.remove(current)
                            transaction.commit()
                        }
                    }
                }
            }
            6 -> {
                val fragment = target as PlannerFragment
                // A null date means leaving now: the time label shows the now text and the date
                // label shows today. Otherwise both labels format the same chosen Date, one as a
                // time and one as a date only.
                val date = o as Date?
                if (date != null) {
                    (fragment.binding.ownBikeBox.placeholderText as TextView).text =
                        DateTimeUtils.timeFormat().format(date)
                    (fragment.binding.ownBikeBox.leaderboardUnit as TextView).text =
                        DateTimeUtils.dateOnlyFormat().format(date)
                } else {
                    (fragment.binding.ownBikeBox.placeholderText as TextView).setText(R.string.now)
                    (fragment.binding.ownBikeBox.leaderboardUnit as TextView).text =
                        DateTimeUtils.dateOnlyFormat().format(Date())
                }
                (fragment.binding.ownBikeBox.groupUser as LinearLayout)
                    .setOnClickListener(MessageAdapterClickListener(date, fragment))
            }
            7 -> {
                val model = target as PlannerViewModel
                val data = model._inBounds
                // The plan specification must already be set, because its value is read with a
                // non-null assertion. With no places at all the loop never runs and the result
                // stays true.
                val allPlaces = model._planSpec.value!!.getAllPlaces()
                // In bounds only when every place lies inside at least one direction zone.
                var inBounds = true
                for (location in allPlaces) {
                    val zonesChecker = model.zonesChecker
                    val insideAnyZone = zonesChecker.getDirectionZones().any { it.boundingBox.inside(location) }
                    if (!insideAnyZone) {
                        inBounds = false
                        break
                    }
                }
                // Writing to the model's own LiveData publishes the recomputed flag to everything
                // observing it.
                data.value = inBounds
            }
            8 -> {
                val fragment = target as PlannerMapFragment
                val pair = o as Pair<*, *>
                // The first element of the pair is the plan to draw, and a null plan does nothing.
                // The callback gets both the plan and the whole pair, and getMapAsync runs it once
                // the map is ready.
                val first = pair.first as PlanSpecification?
                if (first != null) {
                    val binding = fragment._binding!!
                    (binding.userLevel as MapView)
                        .getMapAsync(PlannerMapReadyCallback(fragment, first, pair))
                }
            }
            9 -> {
                val fragment = target as NavigationFragment
                val status = o as NavigationService.Status?
                if (status != null) {
                    // The branch goes by the enum's position: ordinal 0 calls onTrackingRunning,
                    // ordinals 1 and 2 call onTrackingPaused with false and true, and any later
                    // ordinal is ignored.
                    when (status.recordingStatus.ordinal) {
                        0 -> fragment.onTrackingRunning()
                        1 -> fragment.onTrackingPaused(false)
                        2 -> fragment.onTrackingPaused(true)
                    }
                }
            }
            10 -> {
                val fragment = target as GpxDownloadFragment
                val resource = o as Resource<*>
                // Loading shows the processing group; Success and Error both hide it again.
                if (resource is Loading<*>) {
                    val groupProcessing = fragment.binding.heroRibbon as Group
                    groupProcessing.visibility = View.VISIBLE
                } else if (resource is Success<*>) {
                    val intent: Intent
                    // The args choose between opening the file in a viewer, a VIEW intent with the
                    // Uri as data and the GPX MIME type, and sharing it, a SEND intent with the
                    // Uri as the stream extra. Both are wrapped in a chooser titled with the
                    // matching string and get the same added flag.
                    if (fragment.args.openIntent) {
                        val string = fragment.getString(R.string.open_as_gpx)
                        val data = resource.data as Uri
                        Timber.Forest.d("createOpenGpxChooser %s", data.path)
                        val viewIntent = Intent()
                        viewIntent.action = "android.intent.action.VIEW"
                        viewIntent.setDataAndType(data, "application/gpx+xml")
                        viewIntent.addFlags(1)
                        intent = Intent.createChooser(viewIntent, string)
                    } else {
                        val string = fragment.getString(R.string.plan_share_gpx)
                        val data = resource.data as Uri
                        Timber.Forest.d("createShareGpxChooser %s", data.path)
                        val shareIntent = Intent()
                        shareIntent.action = "android.intent.action.SEND"
                        shareIntent.putExtra("android.intent.extra.STREAM", data)
                        shareIntent.type = "application/gpx+xml"
                        shareIntent.addFlags(1)
                        intent = Intent.createChooser(shareIntent, string)
                    }
                    // The chooser is started before the group is hidden and the dialog dismissed,
                    // because startActivity needs the fragment still attached.
                    fragment.startActivity(intent)
                    val groupProcessing = fragment.binding.heroRibbon as Group
                    groupProcessing.visibility = View.GONE
                    fragment.dismiss()
                } else if (resource is com.cyrolix.bikeapp.core.data.repository.common.Error<*>) {
                    val groupProcessing = fragment.binding.heroRibbon as Group
                    groupProcessing.visibility = View.GONE
                    // The error text depends on the current connectivity, not on the error itself:
                    // online gives the general error and offline the no-connection message.
                    if (ConnectionUtils.isConnected(fragment.context)) {
                        fragment.showError(R.string.error_general)
                    } else {
                        fragment.showError(R.string.no_connection)
                    }
                }
            }
            11 -> {
                val filter = target as TripFilter
                val s = o as String?
                val binding = filter._binding!!
                // Any non-null string, including an empty one, checks the switch; only null clears
                // it.
                binding.sponsorOnly.isChecked = s != null
            }
            12 -> {
                val fragment = target as TripsTabFragment
                val resource = o as Resource<*>
                (fragment._binding!!.tvConsentsImplicit as LoadingErrorView).hide()
                val topLoading = fragment._binding!!.pbLogin as MaterialProgressBar
                topLoading.visibility = View.GONE
                if (resource is Loading<*>) {
                    // With no cached list the whole view shows loading. With a cached list that
                    // list stays on screen and only the top bar appears. A null list is submitted
                    // as an empty one.
                    if (resource.data == null) {
                        (fragment._binding!!.tvConsentsImplicit as LoadingErrorView).showLoading()
                    } else {
                        val topLoadingShown = fragment._binding!!.pbLogin as MaterialProgressBar
                        topLoadingShown.visibility = View.VISIBLE
                    }
                    val list = (resource.data as List<*>?) ?: emptyList<Any?>()
                    fragment.adapter.submitList(list.uncheckedCast())
                } else if (resource is com.cyrolix.bikeapp.core.data.repository.common.Error<*>) {
                    (fragment._binding!!.login as SwipeRefreshLayout).isRefreshing = false
                    // Without cached data the error replaces the list area through setError. With
                    // cached data the list stays and a short snackbar reports the error instead.
                    // Both paths ask ConnectivityManager directly for the message: on API 23 and
                    // above the active network must report one of two capabilities, and below that
                    // the legacy network info must be connected.
                    if (resource.data == null) {
                        val context = fragment.requireContext()
                        val manager = context.getSystemService("connectivity") as ConnectivityManager
                        var connected = false
                        if (Build.VERSION.SDK_INT >= 23) {
                            val activeNetwork = manager.activeNetwork
                            if (activeNetwork != null) {
                                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                                if (networkCapabilities != null &&
                                    (networkCapabilities.hasCapability(16) || networkCapabilities.hasCapability(12))
                                ) {
                                    connected = true
                                }
                            }
                        } else {
                            val activeNetworkInfo = manager.activeNetworkInfo
                            if (activeNetworkInfo != null) {
                                connected = activeNetworkInfo.isConnected
                            }
                        }
                        if (connected) {
                            fragment.setError(R.string.error_general)
                        } else {
                            fragment.setError(R.string.no_connection)
                        }
                    } else {
                        val context = fragment.requireContext()
                        val manager = context.getSystemService("connectivity") as ConnectivityManager
                        var connected = false
                        if (Build.VERSION.SDK_INT >= 23) {
                            val activeNetwork = manager.activeNetwork
                            if (activeNetwork != null) {
                                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                                if (networkCapabilities != null &&
                                    (networkCapabilities.hasCapability(16) || networkCapabilities.hasCapability(12))
                                ) {
                                    connected = true
                                }
                            }
                        } else {
                            val activeNetworkInfo = manager.activeNetworkInfo
                            if (activeNetworkInfo != null) {
                                connected = activeNetworkInfo.isConnected
                            }
                        }
                        if (connected) {
                            Snackbar.make(fragment._binding!!.rootView as CoordinatorLayout, R.string.error_general, -1).show()
                        } else {
                            Snackbar.make(fragment._binding!!.rootView as CoordinatorLayout, R.string.no_connection, -1).show()
                        }
                    }
                    // After an error the cached data, or an empty list, is still submitted, so the
                    // adapter matches the resource.
                    val list = (resource.data as List<*>?) ?: emptyList<Any?>()
                    fragment.adapter.submitList(list.uncheckedCast())
                } else if (resource is Success<*>) {
                    (fragment._binding!!.login as SwipeRefreshLayout).isRefreshing = false
                    // Success must carry a non-null list. An empty one shows the no-trips message,
                    // and tapping it opens the trip filter.
                    if ((resource.data as List<*>).isEmpty()) {
                        val loadingErrorView = fragment._binding!!.tvConsentsImplicit as LoadingErrorView
                        val listener = RideActivityClickListener(fragment)
                        loadingErrorView.showError(R.drawable.filter_outline_20, R.string.error_no_trips)
                        loadingErrorView.setOnClickListener(listener)
                    }
                    // The list is submitted in every Success case, so an empty result both clears
                    // the adapter and leaves the no-trips message showing.
                    fragment.adapter.submitList((resource.data as List<*>).uncheckedCast())
                }
            }
            14 -> {
                val instance = target as RideDetailFragment
                // The popup runs only outside the post-trip flow, or once the post-trip dialog has
                // been shown. For example, postTrip true with postTripDialogShown false skips it
                // and leaves the value in place.
                val data = o as FunFactWrapper?
                if (data != null &&
                    (!instance.postTrip || (instance.postTrip && instance.postTripDialogShown))
                ) {
                    val viewModel = instance.dataViewModel
                    // The fact's remote id is stored as seen before anything is shown. Posting
                    // null then clears the popup LiveData; that null comes back to this branch and
                    // fails the null check.
                    viewModel.funFactPreferences.preferences.edit()
                        .putBoolean(data.remoteId, true).apply()
                    viewModel.funFactPopup.postValue(null)
                    // A wrapper without fact text is still marked as seen but shows no dialog.
                    data.funFact?.fact?.let { fact ->
                        MaterialAlertDialogBuilder(instance.requireContext())
                            .setMessage(fact)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .show()
                    }
                }
            }

            15 -> {
                val instance = target as SimilarRidesFragment
                val data = o as TrackHeader?
                if (data != null) {
                    // A loaded header sets the title. A null header means the ride could not be
                    // loaded, so the screen shows an error toast, logs it and navigates up.
                    instance.binding.isochroneTitle.text = data.name
                } else {
                    Toast.makeText(
                        instance.requireContext(),
                        R.string.error_general,
                        Toast.LENGTH_SHORT
                    ).show()
                    Timber.e("couldn't load ride")
                    val navController = NavHostFragment.findNavController(instance)
                    navController.navigateUp()
                }
            }

            16 -> {
                val instance = target as ShareFragment
                // A null resource matches no case and leaves the screen unchanged.
                when (val result = o as Resource<Uri>?) {
                    is Loading -> {
                        // While the image is being made the about button is shown and the main
                        // button disabled; Success reverses both.
                        instance.binding.aboutButton.visibility = View.VISIBLE
                        (instance.binding.mainLayout as MaterialButton).isEnabled = false
                    }

                    is Success -> {
                        val feedLink = instance.binding.feedLink as ImageView
                        // Coil loads the Uri into the image view asynchronously through the shared
                        // loader, and the main button is enabled at once without waiting for the
                        // image.
                        val imageLoader: ImageLoader = Coil.imageLoader(feedLink.context)
                        val request = ImageRequest.Builder(feedLink.context)
                            .data(result.data)
                            .target(feedLink)
                            .build()
                        imageLoader.enqueue(request)
                        (instance.binding.mainLayout as MaterialButton).isEnabled = true
                        instance.binding.aboutButton.setGone()
                    }

                    is Error -> {
                        instance.binding.aboutButton.setGone()
                        (instance.binding.mainLayout as MaterialButton).isEnabled = false
                        // The message depends on the current connectivity, not on the error.
                        if (ConnectionUtils.isConnected(instance.context)) {
                            instance.showError(R.string.error_general)
                        } else {
                            instance.showError(R.string.no_connection)
                        }
                    }

                    else -> {}
                }
            }

            17 -> {
                val instance = target as VehicleSlide
                // submitList runs the callback after the new list has been applied, so the default
                // selection below happens only once the adapter shows the types.
                val data = o as List<Pair<ModeOfTransport, Boolean>>?
                instance.vehicleTypesAdapter.submitList(data) {
                    // An own vehicle already chosen is kept; otherwise the fixed-gear type is picked.
                    if (instance.selectorViewModel.selectedMyVehicle.value != 0L) {
                        // Only an exact 0L counts as no own vehicle; a null value also returns
                        // here without choosing a type.
                        return@submitList
                    } else instance.selectorViewModel.selectModal(ModeOfTransport.FIXIE_BIKE)
                }
            }

            18 -> {
                val instance = target as ExploreFragment
                // A null resource and a resource without a place both clear the marker, calling
                // displayMarker with null and both flags false.
                val data = (o as Resource<Place?>?)?.data
                if (data != null) {
                    instance.displayMarker(data, true, true)
                } else {
                    instance.displayMarker(null, false, false)
                }
            }

            19 -> {
                val instance = target as PlannerMapFragment
                // The location is asserted non-null, so a null emission throws; with no location
                // component yet, nothing is updated.
                val data = o as SimpleLocation?
                instance.locationComponent?.forceLocationUpdate(data!!)
            }

            20 -> {
                val instance = target as SurfacePopupFragment
                // The banner shows only when the vehicle has a name and the avoided-surface
                // preference equals the setting derived from the vehicle's type. Its text is still
                // set whenever a name exists, even if the banner stays hidden.
                val data = o as Vehicle
                (instance.binding.fragmentProfileToolbar as TextView).isVisible =
                    data.name != null &&
                    instance.ridePreferences.avoidSurface == PlanPersonalizer.getSurfaceSetting(
                        data.type
                    )
                data.name?.let { name ->
                    (instance.binding.fragmentProfileToolbar as TextView).text =
                        instance.getString(R.string.cyclers_plus_banner_surface_by_bike, name)
                }
            }

            21 -> {
                val instance = target as FeedPostDetailFragment
                // A null post is ignored, so the last post shown stays on screen.
                val data = o as FeedItem.Post?
                if (data != null) {
                    instance.setData(data)
                }
            }

            22 -> {
                val instance = target as MapObjectDetailDialog
                val result = o as Resource<*>
                // Branch order matters: Success clears the typed comment, Loading disables
                // sending, and a network error re-enables sending with the no-connection toast. A
                // non-network Error, and any other value, falls to the else branch.
                when {
                    result is Success -> {
                        instance.binding.newCommentText.text = null
                    }

                    result is Loading -> {
                        instance.binding.newCommentSend.isEnabled = false
                    }

                    result is Error && result.isNetworkError() -> {
                        instance.binding.newCommentSend.isEnabled = true
                        (instance.context ?: appCtx).longToast(R.string.no_connection)
                    }

                    else -> {
                        // The application context is used when the dialog has no context, so the
                        // toast can still be shown.
                        instance.binding.newCommentSend.isEnabled = true
                        (instance.context ?: appCtx).longToast(R.string.error_general)
                    }
                }
            }

            23 -> {
                val instance = target as ProfileActivity
                val type = o as SubscriptionManager.SubscriptionType
                instance.subscriptionManager
                // The status line is made visible for every type. For NONE its text is left as it
                // was and only the cancel hint is hidden.
                instance.binding.beAHero.visibility = View.VISIBLE
                if (type != SubscriptionManager.SubscriptionType.NONE) {
                    // YEARLY picks the yearly label; every other paid type uses the monthly label.
                    val typeStr = if (type == SubscriptionManager.SubscriptionType.YEARLY) {
                        instance.getString(R.string.subscription_yearly)
                    } else {
                        instance.getString(R.string.subscription_monthly)
                    }
                    instance.binding.beAHero.text =
                        instance.getString(R.string.subscription_info, typeStr)
                    instance.binding.howToCancelSubscription.visibility = View.VISIBLE
                    instance.subscriptionManager
                } else {
                    instance.binding.howToCancelSubscription.setGone()
                }
            }

            24 -> {
                val instance = target as VehicleEditFragment
                // A missing or hidden vehicle closes the editor before any view is touched.
                val vehicle = o as Vehicle?
                if (vehicle == null || !vehicle.visible) {
                    instance.dismiss()
                    return
                }
                // A vehicle id of 0 in the arguments means a new vehicle. Only then is the
                // electric switch visible and the type list offers more than the current type.
                val isCreateNewVehicle = instance.args.vehicleId == 0L

                (instance.binding.electricSwitch as SwitchMaterial).isChecked = vehicle.type.isElectric
                instance.binding.electricSwitch.isVisible = isCreateNewVehicle

                (instance.binding.nicknameInput as TextInputEditText).setObservedText(vehicle.name)
                (instance.binding.brandInput as TextInputEditText).setObservedText(vehicle.brand)

                // A new non-electric vehicle gets the twelve regular types, a new electric one the
                // eleven electric types, and an existing vehicle only its own type. Each entry is
                // paired with whether it equals the vehicle's type, so editing a ROAD_BIKE yields
                // the single pair (ROAD_BIKE, true).
                val list = if (isCreateNewVehicle) {
                    if (!vehicle.type.isElectric) {
                        listOf(
                            ModeOfTransport.CITY_BIKE,
                            ModeOfTransport.ROAD_BIKE,
                            ModeOfTransport.MOUNTAIN_BIKE,
                            ModeOfTransport.FOLDING_BIKE,
                            ModeOfTransport.CARGO_BIKE,
                            ModeOfTransport.FIXIE_BIKE,
                            ModeOfTransport.HYBRID_BIKE,
                            ModeOfTransport.GRAVEL_BIKE,
                            ModeOfTransport.RECUMBENT_BIKE,
                            ModeOfTransport.SCOOTER,
                            ModeOfTransport.BIG_WHEEL_SCOOTER,
                            ModeOfTransport.OTHER
                        )
                    } else {
                        listOf(
                            ModeOfTransport.ELECTRIC_CITY_BIKE,
                            ModeOfTransport.ELECTRIC_ROAD_BIKE,
                            ModeOfTransport.ELECTRIC_BIKE,
                            ModeOfTransport.ELECTRIC_FOLDING_BIKE,
                            ModeOfTransport.ELECTRIC_CARGO_BIKE,
                            ModeOfTransport.ELECTRIC_FIXIE_BIKE,
                            ModeOfTransport.ELECTRIC_HYBRID_BIKE,
                            ModeOfTransport.ELECTRIC_GRAVEL_BIKE,
                            ModeOfTransport.ELECTRIC_RECUMBENT_BIKE,
                            ModeOfTransport.ELECTRIC_SCOOTER,
                            ModeOfTransport.OTHER
                        )
                    }
                } else {
                    listOf(vehicle.type)
                }.map { it to (it == vehicle.type) }
                // Focus moves to the nickname field only after the adapter has applied the list.
                instance.adapter.submitList(list) {
                    instance.binding.nicknameInput.requestFocus()
                }

                // The battery, engine and torque rows are shown only for electric types, but their
                // texts are set for every vehicle, and formatValue gets the nullable stored value.
                instance.binding.batteryLayout.isVisible = vehicle.type.isElectric
                // The listeners are replaced on every emission, so each picker opens with the
                // latest vehicle's values.
                instance.binding.batteryInput.setOnClickListener {
                    // Steps of five up to 2000 Wh; a missing capacity starts at 500 Wh.
                    val picker = NumberPicker(instance.requireContext())
                    // displayedValues needs one label per position, so there are 401 labels for
                    // positions 0 to 400, and position i shows i times five. A stored 750 Wh opens
                    // at position 150, and 752 Wh also opens at 150 because the division
                    // truncates.
                    picker.maxValue = 400
                    picker.displayedValues = Array(401) { instance.formatValue(it * 5, R.string.watt_hours_unit) }
                    picker.value = (vehicle.batteryCapacityInWh ?: 500) / 5
                    instance.showDialog(picker, BatteryChoiceHandler(instance))
                }
                (instance.binding.batteryInput as TextInputEditText).setText(
                    instance.formatValue(
                        vehicle.batteryCapacityInWh,
                        R.string.watt_hours_unit
                    )
                )
                instance.binding.engineLayout.isVisible = vehicle.type.isElectric
                // The engine input's click listener is rebuilt with the current vehicle on every
                // emission.
                instance.binding.engineInput.setOnClickListener(MessageAdapterClickListener(instance, vehicle))
                (instance.binding.engineInput as TextInputEditText).setText(
                    instance.formatValue(
                        vehicle.motorPowerInW,
                        R.string.watt_unit
                    )
                )

                instance.binding.torqueLayout.isVisible = vehicle.type.isElectric
                instance.binding.torqueInput.setOnClickListener {
                    // Up to 150 Nm; a missing torque starts at 50 Nm.
                    val picker = NumberPicker(instance.requireContext())
                    picker.maxValue = 150
                    // The 151 labels cover positions 0 to 150 one newton-metre apart, so the
                    // picker value equals the torque; 65 Nm opens at position 65.
                    picker.displayedValues = Array(151) { instance.formatValue(it, R.string.torque_unit) }
                    picker.value = vehicle.motorTorqueInNm ?: 50
                    instance.showDialog(picker, TorqueChoiceHandler(instance))
                }
                (instance.binding.torqueInput as TextInputEditText).setText(
                    instance.formatValue(
                        vehicle.motorTorqueInNm,
                        R.string.torque_unit
                    )
                )

                instance.binding.delete.setOnClickListener {
                    // Disabling the button before the call prevents a second confirmation from a
                    // repeated tap; the confirmation deletes the vehicle.
                    instance.binding.delete.isEnabled = false
                    ProfileClickListener(instance, vehicle).onClick(it)
                }
                // Both buttons are enabled again on every emission, which undoes the disabling
                // from a delete tap once a new vehicle value arrives.
                instance.binding.delete.isEnabled = true
                instance.binding.save.isEnabled = true
            }

            25 -> {
                val instance = target as VehicleTypeSelectorFragment
                // A null list is passed to submitList unchanged.
                val data = o as List<Pair<ModeOfTransport, Boolean>>?
                instance.vehicleTypesAdapter.submitList(data)
            }
            else -> {
                // Reached for id 13 and for any id without a branch above.
                val fragment = target as VehicleTypeSelectorFragment
                val list = o as List<*>
                val myVehiclesAdapter = fragment.myVehiclesAdapter
                // The adapter takes the list as a plain property, so notifyDataSetChanged is
                // needed to redraw all rows.
                myVehiclesAdapter.vehicles = list.uncheckedCast()
                myVehiclesAdapter.notifyDataSetChanged()
                val binding = fragment._binding!!
                val groupMyVehicles = binding.groupMyVehicles
                // The own-vehicles group is hidden when the list is empty and shown otherwise.
                groupMyVehicles.visibility = if (!list.isNotNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}

// Observed values arrive untyped here, so element types are restored at the point of use.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T
