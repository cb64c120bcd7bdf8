/*
 * Shows one user's profile header above that user's paged feed in a single list, with
 * pull-to-refresh, a retry when the connection returns, and upvoting. onViewCreated pulls its
 * dependencies from the application component and sets factory, so the lazily created view models
 * must not be touched before it runs. Feed pages stream from the activity-shared FeedViewModel
 * into the feed adapter, and its publicProfile LiveData fills the header and swaps the loading
 * view for the list. Item clicks open detail screens through one of three navigation hosts, and
 * upvote calls go to the post, map object or track view model, with failures shown in a snackbar.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.FeedGraphDirections
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.PublicProfileGraphDirections
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.core.utils.applyFragmentAnchor
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.data.local.AreaDao
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.databinding.ViewFeedBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectViewModel
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostViewModel
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackViewModel
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.bikeapp.views.VerticalDividerDecoration
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.flow.collectLatest

class UserFragment : Fragment(R.layout.view_feed) {
    lateinit var binding: ViewFeedBinding
    var profileAdapter: UserProfileAdapter? = null
    var concatAdapter: ConcatAdapter? = null
    private lateinit var distanceFormatter: DistanceFormatter
    lateinit var feedAdapter: FeedItemPagingDataAdapter
    /**
     * Shared with the host activity, so other fragments of that activity see the same userFeed and
     * publicProfile; the delegate reads factory on first access.
     */
    val feedViewModel: FeedViewModel by activityViewModels { factory }
    private lateinit var authProvider: AuthProvider

    /**
     * Scoped to this fragment and used only by the upvote and revert callbacks.
     */
    private val feedPostViewModel: FeedPostViewModel by viewModels { factory }
    private val feedMapObjectViewModel: FeedMapObjectViewModel by viewModels { factory }
    private val feedTrackViewModel: FeedTrackViewModel by viewModels { factory }

    /**
     * Set in onViewCreated; reading any view model property before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: ViewModelFactory
    private lateinit var areaDao: AreaDao
    private lateinit var userPreferences: UserPreferences

    /**
     * Registered with the activity in onStart and unregistered in onStop, so reconnect retries
     * only fire while the fragment is started.
     */
    var networkStateReceiver = NetworkStateReceiver()

    // Kept in the arguments, so a fragment that the system restores, e.g. after a rotation, is
    // still the own profile.
    var isMyProfile: Boolean
        get() = arguments?.getBoolean("isMyProfile") ?: false
        set(value) {
            // A new Bundle is created only when none exists, so the setter works before arguments
            // are attached and keeps any other keys.
            arguments = (arguments ?: Bundle()).apply { putBoolean("isMyProfile", value) }
        }
    /**
     * Launched in the view lifecycle scope, so collection stops when the view is destroyed even if
     * this reference is kept.
     */
    var feedJob: Job? = null
    /**
     * Holds the latest refresh so a new refresh can cancel one still running.
     */
    private var refreshJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewFeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        activity?.registerReceiver(networkStateReceiver, NetworkStateReceiver.INTENT_FILTER)
    }

    override fun onStop() {
        super.onStop()

        // Listeners queued by profile errors are dropped here, so they do not fire after a later
        // onStart.
        networkStateReceiver.clearListeners()
        activity?.unregisterReceiver(networkStateReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val requireApplication = requireActivity().application
        // Both casts throw ClassCastException unless the application hosts this exact component
        // type.
        val component = (requireApplication as BikeAppComponentHost).component as DaggerBikeAppComponent
        // Must precede the view model accesses below, which build their view models through this
        // factory.
        factory = component.viewModelFactory()

        authProvider = component.provideAuthProvider.get()
        distanceFormatter = component.distanceFormatterProvider.get()
        areaDao = component.areaDao()
        userPreferences = component.provideUserPreferencesProvider.get()


        // Takes the fragment's lifecycleScope, not the view's, so work it launches can outlive a
        // destroyed view while the fragment lives.
        feedAdapter = FeedItemPagingDataAdapter(
            feedItemListener,
            authProvider.uid,
            lifecycleScope,
            distanceFormatter
        )
        // The avatar flag is read once here from preferences, defaulting to false, and the
        // trailing lambda lets the header trigger the same refresh as the swipe gesture.
        val userProfileAdapter = UserProfileAdapter(
            viewLifecycleOwner,
            distanceFormatter,
            areaDao,
            userPreferences.preferences.getBoolean(
                "com.cyrolix.bikeapp.preferences.UserPreferences.USER_HAS_AVATAR",
                false
            ),
            isMyProfile
        ) {
            refresh()
        }
        profileAdapter = userProfileAdapter
        // Order matters: header rows come first, feed rows after them.
        concatAdapter = ConcatAdapter(userProfileAdapter, feedAdapter)

        (binding.list as RecyclerView).adapter = concatAdapter
        (binding.list as RecyclerView).addItemDecoration(VerticalDividerDecoration(activity, true, false))

        (binding.swipeLayout as SwipeRefreshLayout).setOnRefreshListener {
            refresh()
        }

        // collectLatest cancels the previous submitData when newer PagingData arrives, so only the
        // latest stream drives the adapter.
        feedJob = viewLifecycleOwner.lifecycleScope.launch {
            feedViewModel.userFeed.collectLatest { data ->
                feedAdapter.submitData(data)
            }
        }

        // Success fills the header and shows the list; Error queues a reconnect refresh, one more
        // listener per error until onStop clears them; any other state leaves the view as it is.
        feedViewModel.publicProfile.observe(viewLifecycleOwner) { resource ->
            if (resource is Success) {
                profileAdapter?.setProfile(resource.data)
                binding.loading.setGone()
                binding.list.visibility = View.VISIBLE
            } else if (resource is com.cyrolix.bikeapp.core.data.repository.common.Error) {
                // retry once the connection is back
                networkStateReceiver.addOnAvailableAction(NetworkStateReceiver.NetworkListener { refresh() })
            }
        }
        // The list stays hidden until the first Success from publicProfile.
        setLoading()
        // For another user's profile no fetch is started here.
        if (isMyProfile) {
            lifecycleScope.launch {
                feedViewModel.refreshUserFeed()
            }
        }
    }

    private val feedItemListener = object : FeedItemPagingDataAdapter.FeedItemListener {
        override fun onItemClick(view: View, item: FeedItem) {
            // A missing nav host or unknown action throws IllegalArgumentException, which falls
            // through to the next host; a null activity or an unmatched item type returns without
            // navigating.
            try {
                activity?.let {
                    Navigation.findNavController(it, R.id.main_nav_host_fragment).navigate(
                        when (item) {
                            is FeedItem.Post -> MainGraphDirections.actionFeedPostDetail(item)
                            is FeedItem.Track -> MainGraphDirections.actionFeedTrackDetail(item)
                            is FeedItem.MapObject -> MainGraphDirections.actionFeedMapObjectDetail(
                                item
                            )
                            else -> return@let
                        }
                    )
                }
                return
            } catch (ignored: IllegalArgumentException) {
            }

            // Second host, tried only when the main host threw.
            try {
                activity?.let {
                    Navigation.findNavController(it, R.id.public_profile_nav_host_fragment).navigate(
                        when (item) {
                            is FeedItem.Post -> PublicProfileGraphDirections.actionFeedPostDetail(
                                item
                            )
                            is FeedItem.Track -> PublicProfileGraphDirections.actionFeedTrackDetail(
                                item
                            )
                            is FeedItem.MapObject -> PublicProfileGraphDirections.actionFeedMapObjectDetail(
                                item
                            )
                            else -> return@let
                        }
                    )
                }
                return
            } catch (ignored: IllegalArgumentException) {
            }

            // Last host, not guarded, so an IllegalArgumentException here reaches the caller.
            activity?.let {
                Navigation.findNavController(it, R.id.feed_nav_host_fragment).navigate(
                    when (item) {
                        is FeedItem.Post -> FeedGraphDirections.actionFeedPostDetail(item)
                        is FeedItem.Track -> FeedGraphDirections.actionFeedTrackDetail(item)
                        is FeedItem.MapObject -> FeedGraphDirections.actionFeedMapObjectDetail(item)
                        else -> return@let
                    }
                )
            }
        }

        // Returns true only on Success; an Error shows a snackbar and returns false, and any other
        // result returns false silently.
        override suspend fun doUpvote(view: View, item: FeedItem): Boolean {
            when (val result = when (item) {
                is FeedItem.Post -> feedPostViewModel.upvote(item)
                is FeedItem.MapObject -> feedMapObjectViewModel.addReaction(
                    item,
                    ReactionModel.Type.LIKE
                )
                is FeedItem.Track -> feedTrackViewModel.upvote(item)
                else -> Resource.error()
            }) {
                is Success -> return true
                is com.cyrolix.bikeapp.core.data.repository.common.Error -> {
                    // The snackbar touches views, so this step switches to the main dispatcher
                    // whichever dispatcher the caller used.
                    withContext(Dispatchers.Main) {
                        // the first error code shows the no-connection message
                        when (result.errorCode.ordinal) {
                            0 -> {
                                showErrorSnackbar(true)
                            }
                            else -> {
                                showErrorSnackbar(false)
                            }
                        }
                    }
                }
                else -> {}
            }

            return false
        }

        // Mirrors doUpvote: for a map object it removes the reaction instead of reverting an
        // upvote, with the same error mapping and return values.
        override suspend fun revertUpvote(view: View, item: FeedItem): Boolean {
            when (val result = when (item) {
                is FeedItem.Post -> feedPostViewModel.revertUpvote(item)
                is FeedItem.MapObject -> feedMapObjectViewModel.removeReaction(item)
                is FeedItem.Track -> feedTrackViewModel.revertUpvote(item)
                else -> Resource.error()
            }) {
                is Success -> return true
                is com.cyrolix.bikeapp.core.data.repository.common.Error -> {
                    withContext(Dispatchers.Main) {
                        // the first error code shows the no-connection message
                        when (result.errorCode.ordinal) {
                            0 -> {
                                showErrorSnackbar(true)
                            }
                            else -> {
                                showErrorSnackbar(false)
                            }
                        }
                    }
                }
                else -> {}
            }

            return false
        }
    }

    /**
     * Turns the spinner on, cancels any earlier refresh, then reloads the own feed or the public
     * one depending on isMyProfile.
     */
    fun refresh() {
        (binding.swipeLayout as SwipeRefreshLayout).isRefreshing = true
        // A cancelled job never reaches its own spinner reset; the new job launched below turns
        // the spinner off instead.
        refreshJob?.cancelIfActive()
        refreshJob = lifecycleScope.launch {
            if (isMyProfile) {
                feedViewModel.refreshUserFeed()
            } else {
                feedViewModel.refreshPublicUserFeed(null)
            }
            // Reached only after the refresh call returns, so the spinner stays on for the whole
            // request.
            withContext(Dispatchers.Main) {
                (binding.swipeLayout as SwipeRefreshLayout).isRefreshing = false
            }
        }
    }

    /**
     * Hides the list and shows the loading view; the publicProfile observer reverses this on
     * Success.
     */
    fun setLoading() {
        binding.list.setGone()
        (binding.loading as LoadingErrorView).showLoading()
    }

    /**
     * Picks the text from noConnection and shows it on the coordinator for Snackbar.LENGTH_SHORT.
     */
    fun showErrorSnackbar(noConnection: Boolean) {
        val coordinator = binding.coordinator
        val text = if (noConnection) {
            coordinator.context.resources.getText(R.string.no_connection)
        } else {
            coordinator.context.resources.getText(R.string.error_general)
        }
        val snackbar =
            Snackbar.make(coordinator, text, Snackbar.LENGTH_SHORT)
        snackbar.show()
        // The anchor is applied after show, to the snackbar already on screen.
        snackbar.applyFragmentAnchor(this@UserFragment)
    }

    companion object
}
