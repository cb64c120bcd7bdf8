/*
 * Shows a paged feed of posts, tracks and map objects. It swaps between the list and loading,
 * empty, error and offline views as the paging adapter's load states change. In onViewCreated the
 * view model factory and helpers are taken from the app's Dagger component, so no view model may
 * be read before that. Paged data flows from FeedViewModel.localFeed into
 * FeedItemPagingDataAdapter, and refresh reloads the feed by reading the fused last location,
 * storing it, and emitting a location into feedViewModel.location. Item clicks open detail
 * screens, and upvotes go to the view model for each item type, with failures shown in a snackbar.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.FeedGraphDirections
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.core.utils.applyFragmentAnchor
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.databinding.ViewFeedBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectViewModel
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostViewModel
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackViewModel
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.bikeapp.views.VerticalDividerDecoration
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.resumeIfActive
import timber.log.Timber

class FeedLocalFragment : Fragment(R.layout.view_feed) {

    /**
     * The factory lambdas run only on first access to each delegate, so factory must already be
     * assigned in onViewCreated; an earlier access throws UninitializedPropertyAccessException.
     */
    private val feedViewModel: FeedViewModel by viewModels { factory }
    private val feedPostViewModel: FeedPostViewModel by viewModels { factory }
    private val feedMapObjectViewModel: FeedMapObjectViewModel by viewModels { factory }
    private val feedTrackViewModel: FeedTrackViewModel by viewModels { factory }

    /**
     * These four are assigned by hand in onViewCreated from the app component rather than set from
     * outside.
     */
    lateinit var factory: ViewModelFactory
    lateinit var authProvider: AuthProvider
    lateinit var locationPreferences: LocationPreferences
    lateinit var distanceFormatter: DistanceFormatter

    private lateinit var feedAdapter: FeedItemPagingDataAdapter
    private lateinit var binding: ViewFeedBinding
    private lateinit var locationClient: FusedLocationProviderClient
    /**
     * Holds the pending location request from the latest refresh so that a newer refresh or
     * onDestroy can cancel it.
     */
    private lateinit var locationContinuation: CancellableContinuation<BaseLocation?>
    /**
     * Listeners are added only by the offline-error branch and removed in onStop, so a pending
     * retry lasts at most until the fragment stops.
     */
    private val networkStateReceiver = NetworkStateReceiver()

    /**
     * noConnection picks the string: true gives the no-connection message, false the general
     * error; the anchor is applied after show has been called.
     */
    private fun showErrorSnackbar(noConnection: Boolean) {
        val context = (binding.coordinator as CoordinatorLayout).context
        Snackbar.make(
            binding.coordinator,
            context.resources.getText(
                if (noConnection) R.string.no_connection else R.string.error_general
            ),
            Snackbar.LENGTH_SHORT
        )
            .also { it.show() }
            .applyFragmentAnchor(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewFeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The isInitialized guard is needed because refresh may never have run, and reading an unset
     * lateinit would throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::locationContinuation.isInitialized) {
            locationContinuation.cancelIfActive()
        }
    }

    /**
     * Paired with the unregister in onStop, so the receiver is registered only while the fragment
     * is started.
     */
    override fun onStart() {
        super.onStart()
        activity?.registerReceiver(networkStateReceiver, NetworkStateReceiver.INTENT_FILTER)
    }

    /**
     * Listeners are cleared first, so an offline retry queued before stopping does not fire after
     * the next start.
     */
    override fun onStop() {
        super.onStop()
        networkStateReceiver.clearListeners()
        activity?.unregisterReceiver(networkStateReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the application does not implement BikeAppComponentHost or
        // its component is not DaggerBikeAppComponent.
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        authProvider = component.provideAuthProvider.get()
        distanceFormatter = component.distanceFormatterProvider.get()
        locationPreferences = component.provideLocationPreferencesProvider.get()

        // Created before any refresh can run, because refresh reads lastLocation from this client.
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        feedAdapter = FeedItemPagingDataAdapter(feedItemListener, authProvider.uid, lifecycleScope, distanceFormatter)
        (binding.list as RecyclerView).adapter = feedAdapter
        (binding.list as RecyclerView).addItemDecoration(VerticalDividerDecoration(activity, true, false))

        // The branches are checked in order, and item count wins. For example, a refresh Error
        // while 5 items are shown keeps the list visible. The empty view needs both a finished
        // refresh and append reporting end of pagination.
        viewLifecycleOwner.lifecycleScope.launch {
            feedAdapter.loadStateFlow.collectLatest { loadStates ->
                val refresh = loadStates.source.refresh
                if (feedAdapter.itemCount > 0) {
                    (binding.loading as LoadingErrorView).hide()
                    binding.list.setVisible()
                } else if (refresh is LoadState.NotLoading && loadStates.append.endOfPaginationReached) {
                    (binding.swipeLayout as SwipeRefreshLayout).isRefreshing = false
                    binding.list.setGone()
                    (binding.loading as LoadingErrorView).showError(R.drawable.lightbulb_on, R.string.empty_feed)
                } else if (refresh is LoadState.Loading) {
                    binding.list.setGone()
                    (binding.loading as LoadingErrorView).showLoading()
                } else if (refresh is LoadState.Error) {
                    val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // On API 23 and above, either the VALIDATED or the INTERNET capability counts
                    // as connected. No active network or no capabilities gives false.
                    val networkConnected = if (Build.VERSION.SDK_INT >= 23) {
                        cm.activeNetwork?.let {
                            cm.getNetworkCapabilities(it)
                        }?.run {
                            hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
                                hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        } ?: false
                    } else {
                        @Suppress("DEPRECATION")
                        cm.activeNetworkInfo?.isConnected ?: false
                    }
                    // An error while connected shows the general error view. Only the offline case
                    // swaps in the offline view and schedules a retry.
                    if (!networkConnected) {
                        (binding.swipeLayout as SwipeRefreshLayout).isRefreshing = false
                        binding.list.setGone()
                        (binding.loading as LoadingErrorView).showOffline()
                        // Clearing before adding keeps at most one pending retry, even when
                        // several offline errors arrive before the connection returns.
                        networkStateReceiver.clearListeners()
                        networkStateReceiver.addOnAvailableAction {
                            this@FeedLocalFragment.refresh()
                        }
                    } else {
                        (binding.swipeLayout as SwipeRefreshLayout).isRefreshing = false
                        binding.list.setGone()
                        (binding.loading as LoadingErrorView).showError(R.drawable.lightbulb_on, R.string.error_general)
                    }
                }
            }
        }

        (binding.swipeLayout as SwipeRefreshLayout).setOnRefreshListener { refresh() }
        // collectLatest cancels an unfinished submitData when a newer PagingData arrives, so only
        // the latest feed is shown.
        viewLifecycleOwner.lifecycleScope.launch {
            feedViewModel.localFeed.collectLatest { pagingData ->
                (binding.loading as LoadingErrorView).hide()
                feedAdapter.submitData(pagingData)
            }
        }

        // The first load uses the stored last location and does not ask the location client; a
        // fresh fix is requested only by refresh.
        feedViewModel.location.tryEmit(feedViewModel.locationPreferences.lastLocation)
    }

    /**
     * Property initializers run at construction, so this listener already exists when
     * onViewCreated passes it to the adapter.
     */
    private val feedItemListener = object : FeedItemPagingDataAdapter.FeedItemListener {
        override fun onItemClick(view: View, item: FeedItem) {
            try {
                // For Unknown items the return leaves onItemClick from inside the inline let, so
                // nothing is navigated.
                activity?.let { activity ->
                    Navigation.findNavController(activity, R.id.main_nav_host_fragment).navigate(
                        when (item) {
                            is FeedItem.Post -> MainGraphDirections.actionFeedPostDetail(item)
                            is FeedItem.Track -> MainGraphDirections.actionFeedTrackDetail(item)
                            is FeedItem.MapObject -> MainGraphDirections.actionFeedMapObjectDetail(item)
                            is FeedItem.Unknown -> return
                        }
                    )
                }
            } catch (e: IllegalArgumentException) {
                // No main navigation host here, navigate within the feed graph instead
                activity?.let { activity ->
                    Navigation.findNavController(activity, R.id.feed_nav_host_fragment).navigate(
                        when (item) {
                            is FeedItem.Post -> FeedGraphDirections.actionFeedPostDetail(item)
                            is FeedItem.Track -> FeedGraphDirections.actionFeedTrackDetail(item)
                            is FeedItem.MapObject -> FeedGraphDirections.actionFeedMapObjectDetail(item)
                            is FeedItem.Unknown -> return
                        }
                    )
                }
            }
        }

        // Returns true only for Success. A MapObject is upvoted by adding a LIKE reaction, and an
        // Unknown item yields Resource.error(). A result that is neither Success nor Error returns
        // false with no snackbar.
        override suspend fun doUpvote(view: View, item: FeedItem): Boolean {
            val result = when (item) {
                is FeedItem.Post -> feedPostViewModel.upvote(item)
                is FeedItem.Track -> feedTrackViewModel.upvote(item)
                is FeedItem.MapObject -> feedMapObjectViewModel.addReaction(item, ReactionModel.Type.LIKE)
                is FeedItem.Unknown -> Resource.error()
            }
            return if (result is Success) {
                true
            } else {
                if (result is Error) {
                    // The snackbar touches views, so it is shown on the main dispatcher whatever
                    // context the adapter calls from.
                    withContext(Dispatchers.Main) {
                        // The first error code is reported as a missing connection
                        when (result.errorCode.ordinal) {
                            0 -> showErrorSnackbar(true)
                            else -> showErrorSnackbar(false)
                        }
                    }
                }
                false
            }
        }

        // Mirrors doUpvote. For a MapObject the reaction is removed without naming a type, and the
        // same error-to-snackbar mapping applies.
        override suspend fun revertUpvote(view: View, item: FeedItem): Boolean {
            val result = when (item) {
                is FeedItem.Post -> feedPostViewModel.revertUpvote(item)
                is FeedItem.Track -> feedTrackViewModel.revertUpvote(item)
                is FeedItem.MapObject -> feedMapObjectViewModel.removeReaction(item)
                is FeedItem.Unknown -> Resource.error()
            }
            return if (result is Success) {
                true
            } else {
                if (result is Error) {
                    withContext(Dispatchers.Main) {
                        // The first error code is reported as a missing connection
                        when (result.errorCode.ordinal) {
                            0 -> showErrorSnackbar(true)
                            else -> showErrorSnackbar(false)
                        }
                    }
                }
                false
            }
        }
    }

    /**
     * Runs from swipe-to-refresh and from the offline retry. It shows the spinner, waits for a
     * location, emits the stored location to reload the feed, then hides the spinner.
     */
    fun refresh() {
        (binding.swipeLayout as SwipeRefreshLayout).isRefreshing = true
        lifecycleScope.launch {
            // The callback-based location task is wrapped in a continuation, so this coroutine
            // suspends until a listener or the catch resumes it.
            val location = suspendCancellableCoroutine<BaseLocation?> { continuation ->

                if (::locationContinuation.isInitialized && locationContinuation.cancelIfActive()) {
                    Timber.d("Canceling previous location request")
                }

                locationContinuation = continuation

                try {
                    // A SecurityException from this check or from the location call goes to the
                    // catch below, which resumes with null instead of failing.
                    GoogleServicesUtils.checkPermissionAlreadyGranted(requireContext())

                    // Listeners run on the main thread. A null fix falls back to the stored
                    // location, and a non-null fix is saved to preferences first.
                    locationClient.lastLocation.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { locationObject ->
                        val location = locationObject?.let {
                            val simpleLocation = SimpleLocation(it.latitude, it.longitude)
                            locationPreferences.lastLocation = simpleLocation
                            simpleLocation
                        } ?: locationPreferences.lastLocation
                        // resumeIfActive skips resuming a continuation that was already cancelled
                        // by a newer refresh or onDestroy.
                        continuation.resumeIfActive(location)
                    }.addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                        continuation.resumeIfActive(null)
                    }
                } catch (e: SecurityException) {
                    Timber.i(e, "Location permission not yet granted.")
                    continuation.resumeIfActive(null)
                }
            }

            // A null location is only logged; the feed still reloads below.
            if (location == null) {
                Timber.d("Location not retrieved")
            }
            // This emits the last location held by the view model's preferences, not the local
            // value, so a failed lookup reloads with whatever position was stored before.
            feedViewModel.location.tryEmit(feedViewModel.locationPreferences.lastLocation)

            // The spinner is cleared on every outcome that reaches this point, including a null
            // location.
            withContext(Dispatchers.Main) { (binding.swipeLayout as SwipeRefreshLayout).isRefreshing = false }
        }
    }
}
