/*
 * Shows one feed track in detail: its author, title, text, creation time, distance, duration and
 * average speed, images, upvotes and comments. The viewer can post, delete or report comments and
 * tap the upvote button. onCreateView inflates the layout and builds the binding by hand.
 * onViewCreated takes the view model factory and helpers from the application component, wires the
 * adapters and listeners, and seeds the view model's feedItem with the navigation argument. Each
 * change of that LiveData and each successful refresh goes through setData, which redraws the
 * screen from one track; network calls run in lifecycleScope coroutines and errors show as toasts.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.NavGraphMapDirections
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.databinding.FragmentLayerSwitchBinding
import com.cyrolix.bikeapp.databinding.PublicTrackUpvotesBinding
import com.cyrolix.bikeapp.databinding.TripItemBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ui.main.feed.FeedImagesAdapter
import com.cyrolix.bikeapp.ui.map.MapImageModel
import com.cyrolix.bikeapp.ui.map.view.CommentAdapter
import com.cyrolix.bikeapp.ui.map.view.VotersAdapter
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView
import com.cyrolix.bikeapp.ui.user.PublicProfileActivity
import com.cyrolix.bikeapp.ui.user.tools.CircleImageTransformation
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.utils.isNotNullOrEmpty
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.resources.color

class FeedTrackDetailFragment :
    Fragment(R.layout.fragment_feed_track_detail),
    AnalyticsScreen {

    /**
     * Built in onCreateView and usable only after it; its properties are typed loosely, so most
     * uses cast them to the concrete view or nested binding they hold.
     */
    lateinit var binding: FragmentLayerSwitchBinding

    /**
     * The three adapters are created in onViewCreated, before setData submits lists to them, and
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var commentsAdapter: CommentAdapter
    private lateinit var imagesAdapter: FeedImagesAdapter
    private lateinit var upvotesAdapter: VotersAdapter

    /**
     * The viewModels delegate builds the view model on first access using factory, so factory must
     * be assigned in onViewCreated before trackViewModel is first read.
     */
    val trackViewModel: FeedTrackViewModel by viewModels { factory }
    /**
     * args.feedItem seeds the screen, and upvote, revertUpvote and sendComment keep using this
     * item even after a refresh has replaced the displayed track.
     */
    private val args by navArgs<FeedTrackDetailFragmentArgs>()

    /**
     * Assigned from the application component in onViewCreated rather than injected; its uid
     * identifies the viewer's own reactions, avatar and comments.
     */
    lateinit var authProvider: AuthProvider

    lateinit var distanceFormatter: DistanceFormatter

    lateinit var factory: ViewModelFactory

    override val screenId = "FeedTrackDetail"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root must be a CoordinatorLayout or the cast below fails; attachToRoot is false
        // because the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_feed_track_detail, container, false)

        // Each child view is mandatory; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val appbar = requireChild<AppBarLayout>(R.id.appbar)
        val avgSpeed = requireChild<PlanMetricView>(R.id.avgSpeed)
        val barrierFirstRow = requireChild<Barrier>(R.id.barrier_firstRow)
        val barrierTitle = requireChild<Barrier>(R.id.barrier_title)
        val coordinatorLayout = view as CoordinatorLayout
        val distance = requireChild<PlanMetricView>(R.id.distance)
        val guidelineFirst = requireChild<Guideline>(R.id.guideline_first)
        val guidelineSecond = requireChild<Guideline>(R.id.guideline_second)
        val ivAvatar = requireChild<ImageView>(R.id.iv_avatar)
        val newCommentLayout = requireChild<View>(R.id.new_comment_layout)
        // The included comment-input layout gets its own nested binding, and its inner views are
        // reached through it later.
        val newCommentLayoutBinding = TripItemBinding.bind(newCommentLayout)
        val recyclerComments = requireChild<RecyclerView>(R.id.recycler_comments)
        val recyclerImages = requireChild<RecyclerView>(R.id.recycler_images)
        val rideTime = requireChild<PlanMetricView>(R.id.rideTime)
        val separatorComments = requireChild<View>(R.id.separator_comments)
        val swipeRefresh = requireChild<SwipeRefreshLayout>(R.id.swipeRefresh)
        val toolbar = requireChild<Toolbar>(R.id.toolbar)
        val tvBody = requireChild<TextView>(R.id.tv_body)
        val tvTime = requireChild<TextView>(R.id.tv_time)
        val tvTitle = requireChild<TextView>(R.id.tv_title)
        val upvoteBox = requireChild<View>(R.id.upvote_box)
        val upvoteBoxBinding = PublicTrackUpvotesBinding.bind(upvoteBox)
        // Arguments must follow the binding constructor's parameter order; two views of the same
        // type in swapped positions would still compile but wire the wrong view, and the root is
        // passed both as root and as the coordinator.
        binding = FragmentLayerSwitchBinding(
            coordinatorLayout,
            appbar,
            avgSpeed,
            barrierFirstRow,
            barrierTitle,
            coordinatorLayout,
            distance,
            guidelineFirst,
            guidelineSecond,
            ivAvatar,
            newCommentLayoutBinding,
            recyclerComments,
            recyclerImages,
            rideTime,
            separatorComments,
            swipeRefresh,
            toolbar,
            tvBody,
            tvTime,
            tvTitle,
            upvoteBoxBinding,
        )

        return coordinatorLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast fails if the application is not a BikeAppComponentHost or its component is not
        // a DaggerBikeAppComponent.
        val bikeAppComponent =
            (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        // This has to come before the feedItem assignment below, which is the first read of
        // trackViewModel.
        factory = bikeAppComponent.viewModelFactory()

        authProvider = bikeAppComponent.provideAuthProvider.get()
        distanceFormatter = bikeAppComponent.distanceFormatterProvider.get()

        (binding.switchMapDark as Toolbar).setNavigationOnClickListener { requireActivity().onBackPressed() }

        // The adapter receives the viewer's uid as read at this moment, along with callbacks for
        // delete, report and profile taps.
        commentsAdapter = CommentAdapter(
            object : CommentAdapter.CommentOptionsListener {
                override fun onDelete(commentId: String) {
                    // A delete needs confirmation: only the positive button launches the deletion,
                    // and the neutral button just dismisses the dialog.
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(getString(R.string.delete_comment_message))
                        .setPositiveButton(R.string.delete) { _, _ ->
                            lifecycleScope.launch { deleteCommentAndShowResult(commentId) }
                        }
                        .setNeutralButton(R.string.cancel, null)
                        .show()
                }

                override fun onReport(commentId: String) {
                    lifecycleScope.launch {
                        reportCommentFromDetail(this@FeedTrackDetailFragment, commentId)
                    }
                }
            },
            this::onProfileClick,
            authProvider.uid,
        )
        // Tapping any image opens the image dialog for that URL with an empty title; the other two
        // callback arguments are ignored.
        imagesAdapter = FeedImagesAdapter { _, imageUrl, _ ->
            findNavController().navigate(
                NavGraphMapDirections.showImageDialog(
                    mapImageModel = MapImageModel(imageUrl = imageUrl, title = "")
                )
            )
        }
        upvotesAdapter = VotersAdapter(20)

        binding.run {
            // Comments go to recyclerLayers, images to ivMapDark and upvoters to the box inside
            // switchMapLight; the send button in the comment input launches sendComment.
            recyclerLayers.adapter = commentsAdapter
            (ivMapDark as RecyclerView).adapter = imagesAdapter
            (switchMapLight as PublicTrackUpvotesBinding).upvotesView.adapter = upvotesAdapter

            ((layersPtCheckbox as TripItemBinding).tripToStart as ImageButton)
                .setOnClickListener { lifecycleScope.launch { sendComment() } }
        }

        val feedItem = args.feedItem

        // The LiveData value is delivered to the observer below once it becomes active, so the
        // first setData runs through that observer rather than directly.
        trackViewModel.feedItem.value = feedItem

        (binding.switchMapAdvanced as SwipeRefreshLayout).setOnRefreshListener {
            // isRefreshing is cleared only after refresh returns, so the spinner stays up for the
            // whole request whether it succeeded, failed or returned another result.
            lifecycleScope.launch {
                refresh()
                (binding.switchMapAdvanced as SwipeRefreshLayout).isRefreshing = false
            }
        }

        // Observing with viewLifecycleOwner ends delivery when the view is destroyed; a null value
        // is skipped and leaves the screen as it was.
        trackViewModel.feedItem.observe(viewLifecycleOwner) { item ->
            if (item == null) {
                return@observe
            }

            setData(item)
        }
    }

    private fun onProfileClick(userId: String) {
        val intent = PublicProfileActivity.buildIntent(requireContext(), userId)
        startActivity(intent)
    }

    suspend fun refresh() {
        // On Success the payload is cast to FeedItem.Track and redrawn; on Error the message is
        // toasted on the main dispatcher; any other result leaves the screen untouched.
        when (val data = trackViewModel.refresh()) {
            is Success -> setData(data.data as FeedItem.Track)
            is Error -> withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), data.message, Toast.LENGTH_SHORT).show()
            }
            else -> return
        }
    }

    /**
     * Redraws everything from one track and registers a new upvote listener that captures this
     * track; it runs from the observer and from refresh, including the refresh after a posted
     * comment.
     */
    fun setData(track: FeedItem.Track) {
        binding.apply {
            (switchMapDark as Toolbar).title =
                getString(R.string.track_title, track.user?.nickname.orEmpty())

            tvMapAdvanced.text = track.fullTitle
            isochroneDescription.text = track.text

            // showReactions also re-enables the upvote button, undoing the disable done by the
            // click listener below.
            showReactions(track)
            val upvoteButton = (switchMapLight as PublicTrackUpvotesBinding).upvoteButton
            upvoteButton.setOnClickListener {
                upvoteButton.isEnabled = false
                // The button's state decides, and the track's reactions follow each confirmed
                // change, so the next tap counts from what the server holds.
                lifecycleScope.launch { toggleLikeOnFeedTrack(this@FeedTrackDetailFragment, track.likesCount, track) }
            }

            commentsAdapter.submitList(track.comments)
            // Scrolls to the last comment, e.g. 5 comments scroll to position 4; an empty or null
            // list skips the scroll, so no position of -1 is requested.
            if (track.comments.isNotNullOrEmpty()) {
                recyclerLayers.smoothScrollToPosition(track.comments.size - 1)
            }

            imagesAdapter.submitData(track.imageUrls)
            (ivMapDark as RecyclerView).isVisible = track.imageUrls.isNotNullOrEmpty()

            // An unparseable createdAt leaves the time text empty; otherwise it reads relative to
            // now at minute resolution, in abbreviated form. The metrics after it show zero for a
            // missing distance or duration, and the 1000L factor makes the duration a Long in
            // milliseconds so large values can't overflow Int, e.g. 1800 s becomes 1,800,000 ms
            // passed with 9000.0 for 9000 m.
            val lastUpdateTime = DateTimeUtils.parseIso(track.createdAt)
            isochroneTitle.text = lastUpdateTime?.let {
                DateUtils.getRelativeTimeSpanString(
                    it.time,
                    System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE
                )
            } ?: ""
            (isochroneMedium as PlanMetricView).setValueAndUnit(distanceFormatter.distanceAndUnit(track.distanceInMeters ?: 0))
            (ivMapLight as PlanMetricView).setValueAndUnit(DirectionInstructionUtils.getDurationStringWithUnitUpToHours(track.durationInSeconds ?: 0))
            (tvMapDark as PlanMetricView).setValueAndUnit(
                distanceFormatter.averageSpeedAndUnit(
                    (track.durationInSeconds ?: 0) * 1000L,
                    track.distanceInMeters?.toDouble() ?: 0.0
                )
            )

            // Despite its name, this URL is looked up for the track author's uid; null shows the
            // placeholder, otherwise Picasso loads it cropped to a circle with the placeholder
            // shown meanwhile.
            val currentUserAvatar = ProfileUtils.myAvatarUrl(track.user?.uid)
            if (currentUserAvatar == null) {
                (ivMapAdvanced as ImageView).setImageResource(R.drawable.face_placeholder)
            } else {
                Picasso.with((ivMapAdvanced as ImageView).context)
                    .load(currentUserAvatar)
                    .placeholder(R.drawable.face_placeholder)
                    .transform(CircleImageTransformation.LazyHolder.INSTANCE)
                    .into(ivMapAdvanced as ImageView)
            }

            // The viewer's own avatar beside the comment input is chosen the same way from
            // authProvider.uid.
            val myAvatar = ProfileUtils.myAvatarUrl(authProvider.uid)
            if (myAvatar == null) {
                ((layersPtCheckbox as TripItemBinding).tripCharacteristic as ImageView)
                    .setImageResource(R.drawable.face_placeholder)
            } else {
                Picasso.with(((layersPtCheckbox as TripItemBinding).tripCharacteristic as ImageView).context)
                    .load(myAvatar)
                    .placeholder(R.drawable.face_placeholder)
                    .transform(CircleImageTransformation.LazyHolder.INSTANCE)
                    .into((layersPtCheckbox as TripItemBinding).tripCharacteristic as ImageView)
            }

            // The author avatar opens the public profile only when the track has a user uid.
            track.user?.uid?.let { uid ->
                (ivMapAdvanced as ImageView).setOnClickListener { onProfileClick(uid) }
            }
        }
    }

    /**
     * liked is true when any reaction comes from the viewer's uid with type LIKE; that drives the
     * checked state and the count colour.
     */
    fun showReactions(item: FeedItem) {
        val likesCount = item.likesCount
        val liked = item.reactions.any {
            it.user.uid == authProvider.uid && it.type == ReactionModel.Type.LIKE
        }

        val upvoteBox = binding.switchMapLight as PublicTrackUpvotesBinding
        upvoteBox.upvoteCount.text = likesCount.toString()

        // Viewer's like wins, then any like count: e.g. 3 likes not by the viewer give
        // primaryText, and 0 likes give secondaryText.
        val color = when {
            liked -> R.color.primary
            likesCount > 0 -> R.color.primaryText
            else -> R.color.secondaryText
        }
        upvoteBox.upvoteCount.setTextColor(upvoteBox.upvoteCount.context.color(color))
        upvoteBox.upvoteButton.isChecked = liked

        upvotesAdapter.submitList(item.lastUpvoters)
        upvoteBox.upvoteButton.isEnabled = true
    }

    /**
     * Upvotes the navigation-argument item and returns true only on Success; an Error toasts its
     * message on the main dispatcher, and any other result returns false silently.
     */
    suspend fun upvote(): Boolean {
        when (val result = trackViewModel.upvote(args.feedItem)) {
            is Success -> return true
            is Error -> withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
        return false
    }

    /**
     * Mirrors upvote for removing the upvote, with the same result handling.
     */
    suspend fun revertUpvote(): Boolean {
        when (val result = trackViewModel.revertUpvote(args.feedItem)) {
            is Success -> return true
            is Error -> withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
        return false
    }

    /**
     * Text that is empty or only whitespace returns false without calling the repository.
     */
    suspend fun sendComment(): Boolean {
        val comment = ((binding.layersPtCheckbox as TripItemBinding).tripPhoto as EditText).text

        if (TextUtils.isEmpty(comment) || comment.isBlank()) {
            return false
        }

        // This operation could show progress in UI
        when (val result = trackViewModel.feedRepository.postTrackComment(args.feedItem.id, comment.toString())) {
            is Success -> {
                // Clear text only on success, so it could be retried on error
                ((binding.layersPtCheckbox as TripItemBinding).tripPhoto as EditText).setText(null)
                // Reloads the track so the new comment appears through setData; true is returned
                // even if this refresh fails.
                refresh()
                return true
            }

            is Error -> withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT).show()
            }

            else -> {}
        }
        return false
    }

    /**
     * Redraws the upvote box for a toggle without reloading: count is the value before the toggle,
     * so with 4, liked true shows 5 and liked false shows 3. Colours follow the showReactions
     * rules on the new count, but isEnabled is left unchanged.
     */
    fun setViewsByLike(liked: Boolean, count: Int, voters: List<ReadableUser>) {
        val newLikesCount = if (liked) count + 1 else count - 1

        (binding.switchMapLight as PublicTrackUpvotesBinding).upvoteButton.isChecked = liked
        (binding.switchMapLight as PublicTrackUpvotesBinding).upvoteCount.text = newLikesCount.toString()

        val color = when {
            liked -> R.color.primary
            newLikesCount > 0 -> R.color.primaryText
            else -> R.color.secondaryText
        }
        val upvoteCount = (binding.switchMapLight as PublicTrackUpvotesBinding).upvoteCount
        upvoteCount.setTextColor(upvoteCount.context.color(color))

        // Update last upvoters
        var newVoters = if (liked) {
            // A like appends a minimal ReadableUser for the viewer's uid, empty when there is
            // none; an unlike removes every entry with that uid.
            voters + ReadableUser(authProvider.uid.orEmpty(), "", false, 0)
        } else {
            voters.filter { it.uid != authProvider.uid }
        }
        upvotesAdapter.submitList(newVoters)
    }
}
