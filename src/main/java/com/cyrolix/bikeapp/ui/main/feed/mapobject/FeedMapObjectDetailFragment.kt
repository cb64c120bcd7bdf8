/*
 * Shows one map-object feed item (title, body, relative time, images, comments, like and dislike
 * counts with recent voters) and lets the current user comment, vote and refresh it. onCreateView
 * builds binding by hand, and onViewCreated takes factory and authProvider from the application's
 * Dagger component, creates the adapters, wires listeners and seeds mapObjectViewModel.feedItem
 * from the navigation argument, whose observer draws the item through setData. Network actions run
 * in lifecycleScope coroutines through the view model or its feedRepository. On Success most of
 * them call refresh, which fetches the item again and redraws it with setData, while an Error
 * shows its message in a Toast. binding must exist before any view method runs, and factory must
 * be set before mapObjectViewModel is first read.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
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
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.databinding.FragmentPopupMessageBinding
import com.cyrolix.bikeapp.databinding.PublicTrackUpvotesBinding
import com.cyrolix.bikeapp.databinding.TripItemBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ui.main.feed.FeedImagesAdapter
import com.cyrolix.bikeapp.ui.map.view.CommentAdapter
import com.cyrolix.bikeapp.ui.map.view.VotersAdapter
import com.cyrolix.bikeapp.ui.user.LoginFlowExternalSyntheticLambda2
import com.cyrolix.bikeapp.ui.user.PublicProfileActivity
import com.cyrolix.bikeapp.ui.user.tools.CircleImageTransformation
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.utils.isNotNullOrEmpty
import com.cyrolix.bikeapp.views.CheckableImageButton
import com.cyrolix.bikeapp.views.StackedItemsView
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.resources.color

/**
 * The layout id given to the Fragment constructor is inflated again explicitly in onCreateView,
 * and screenId satisfies AnalyticsScreen.
 */
class FeedMapObjectDetailFragment :
    Fragment(R.layout.fragment_feed_map_object_detail),
    AnalyticsScreen {

    /**
     * Reactions and new comments always target this navigation argument's item, even after refresh
     * has redrawn the screen from newer data.
     */
    val args: FeedMapObjectDetailFragmentArgs by navArgs()

    /**
     * Share only shows an informational dialog and returns true to mark the item handled; every
     * other menu id is delegated.
     */
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { menuItem ->
        when (menuItem.itemId) {
            R.id.menu_share -> {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.map_object_share_message)
                    .setPositiveButton(R.string.ok, null)
                    .show()
                true
            }
            // The report item goes to the map object's report handler.
            else -> LoginFlowExternalSyntheticLambda2(this).onMenuItemClick(menuItem)
        }
    }
    /**
     * These lateinit fields are assigned in onCreateView or onViewCreated, so reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var commentsAdapter: CommentAdapter
    lateinit var imagesAdapter: FeedImagesAdapter
    lateinit var upvotesAdapter: VotersAdapter
    lateinit var downvotesAdapter: VotersAdapter
    lateinit var binding: FragmentPopupMessageBinding

    /**
     * Filled from the Dagger component in onViewCreated, not by field injection.
     */
    lateinit var factory: ViewModelFactory
    lateinit var authProvider: AuthProvider

    /**
     * The factory lambda runs only on first access, so factory must already be assigned by then;
     * the view model is scoped to this fragment.
     */
    val mapObjectViewModel: FeedMapObjectViewModel by viewModels { factory }

    override val screenId = "FeedMapObjectDetail"

    // Binds the layout by hand and fails fast when a required view is missing.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_feed_map_object_detail, container, false)
        // Each failed lookup throws with the missing id's resource name, which points straight at
        // the layout that lacks it.
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.appbar))
        val barrierTitle = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.barrier_title))
        // The layout's root must be a CoordinatorLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as CoordinatorLayout
        val downvoteBox = ViewBindings.findChildViewById<View>(view, R.id.downvote_box)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.downvote_box))
        // These three lookups are scoped to downvoteBox, so views with the same ids elsewhere in
        // the layout, such as in upvote_box, are not matched.
        val downvoteButton = ViewBindings.findChildViewById<CheckableImageButton>(downvoteBox, R.id.downvote_button)
            ?: throw NullPointerException("Missing required view with ID: " + downvoteBox.resources.getResourceName(R.id.downvote_button))
        val downvoteCount = ViewBindings.findChildViewById<TextView>(downvoteBox, R.id.downvote_count)
            ?: throw NullPointerException("Missing required view with ID: " + downvoteBox.resources.getResourceName(R.id.downvote_count))
        val downvotesView = ViewBindings.findChildViewById<StackedItemsView>(downvoteBox, R.id.downvotes_view)
            ?: throw NullPointerException("Missing required view with ID: " + downvoteBox.resources.getResourceName(R.id.downvotes_view))
        // The dislike box is assembled from the views found above rather than through bind, and
        // its root must be a LinearLayout for the cast to succeed.
        val downvoteBinding = PublicTrackUpvotesBinding(
            downvoteBox as LinearLayout,
            downvoteButton,
            downvoteCount,
            downvotesView,
            1,
        )
        val ivAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_avatar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_avatar))
        val newCommentLayout = ViewBindings.findChildViewById<View>(view, R.id.new_comment_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.new_comment_layout))
        // bind performs its own child lookups inside new_comment_layout.
        val newCommentBinding = TripItemBinding.bind(newCommentLayout)
        val recyclerComments = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_comments)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_comments))
        val recyclerImages = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_images)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_images))
        val separatorComments = ViewBindings.findChildViewById<View>(view, R.id.separator_comments)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.separator_comments))
        val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefresh)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.swipeRefresh))
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val tvBody = ViewBindings.findChildViewById<TextView>(view, R.id.tv_body)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_body))
        val tvTime = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_time))
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
        val upvoteBox = ViewBindings.findChildViewById<View>(view, R.id.upvote_box)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.upvote_box))
        val upvoteBinding = PublicTrackUpvotesBinding.bind(upvoteBox)
        // The argument order must match the FragmentPopupMessageBinding constructor. The rest of
        // the fragment reaches these views through that binding's fields, casting them back to
        // their concrete types.
        binding = FragmentPopupMessageBinding(
            root,
            appbar,
            barrierTitle,
            root,
            downvoteBinding,
            ivAvatar,
            newCommentBinding,
            recyclerComments,
            recyclerImages,
            separatorComments,
            swipeRefresh,
            toolbar,
            tvBody,
            tvTime,
            tvTitle,
            upvoteBinding,
        )
        // root is the inflated view itself, now typed as CoordinatorLayout.
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The application must implement BikeAppComponentHost and its component must be a
        // DaggerBikeAppComponent, otherwise these casts throw.
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent

        with(component) {
            factory = viewModelFactory()
            // The qualifier makes the fragment's own field the assignment target inside the with
            // block.
            this@FeedMapObjectDetailFragment.authProvider = provideAuthProvider.get()
        }

        (binding.image as Toolbar).setNavigationOnClickListener {
            // Up navigation pops this destination off the back stack.
            findNavController().navigateUp()
        }

        (binding.image as Toolbar).inflateMenu(R.menu.menu_feed_detail)
        (binding.image as Toolbar).setOnMenuItemClickListener(menuItemClickListener)

        // A comment is deleted only after the user confirms, and the screen refreshes only when
        // deletion returns Success. Any other result leaves the list as it was, with no message.
        val commentOptionsListener = object : CommentAdapter.CommentOptionsListener {
            override fun onDelete(commentId: String) {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.delete_comment_message))
                    .setPositiveButton(R.string.delete) { _, _ ->
                        lifecycleScope.launch {
                            if (mapObjectViewModel.deleteComment(commentId) is Success) {
                                refresh()
                            }
                        }
                    }
                    .setNeutralButton(R.string.cancel, null)
                    .show()
            }

            // The report result is not inspected, so the user sees no message and no refresh.
            override fun onReport(commentId: String) {
                lifecycleScope.launch {
                    mapObjectViewModel.reportComment(commentId)
                }
            }
        }

        // The current uid is read once here for the adapter. A profile click opens
        // PublicProfileActivity for the id the adapter passes.
        commentsAdapter = CommentAdapter(commentOptionsListener, CommentAdapter.ProfileClickListener {
            startActivity(PublicProfileActivity.buildIntent(requireContext(), it))
        }, authProvider.uid)
        // The start index comes from indexOf, so a duplicated URL opens at its first occurrence,
        // and a URL missing from currentList yields -1.
        imagesAdapter = FeedImagesAdapter { imageView, imageUrl, _ ->
            val position = imagesAdapter.currentList.indexOf(imageUrl)
            val intent = PhotoViewerActivity.buildIntent(
                requireContext(),
                images = imagesAdapter.currentList,
                startIndex = position,
            )
            startActivity(intent, getTransitionOptions(imageView))
        }
        upvotesAdapter = VotersAdapter(8)
        downvotesAdapter = VotersAdapter(8)

        // binding.laterButton holds the like box and binding.bodyLayout the dislike box, as
        // showReactions and setViewsByReaction use them.
        binding.pollMultiListView.adapter = commentsAdapter
        binding.pollSingleListView.adapter = imagesAdapter
        (binding.laterButton as PublicTrackUpvotesBinding).upvotesView.adapter = upvotesAdapter
        (binding.bodyLayout as PublicTrackUpvotesBinding).upvotesView.adapter = downvotesAdapter

        ((binding.buttonLayout as TripItemBinding).tripToStart as ImageButton).setOnClickListener {
            // sendComment suspends, so it runs in a coroutine tied to the fragment's lifecycle.
            lifecycleScope.launch {
                sendComment()
            }
        }

        // Every time the view is created, the value is reset to the navigation argument. The
        // observer registered below still receives it, because LiveData delivers the latest value
        // to a new observer.
        mapObjectViewModel.feedItem.value = args.feedItem

        (binding.deleteButton as SwipeRefreshLayout).setOnRefreshListener {
            lifecycleScope.launch {
                refresh()
                (binding.deleteButton as SwipeRefreshLayout).isRefreshing = false
            }
        }

        // viewLifecycleOwner ends observation when the view is destroyed, so setData never touches
        // a dead binding.
        mapObjectViewModel.feedItem.observe(viewLifecycleOwner) { mapObject ->
            setData(mapObject)
        }
    }

    /**
     * Returns true only on Success. An Error shows its message on the main thread and returns
     * false, and any other resource type returns false silently.
     */
    suspend fun addReaction(type: ReactionModel.Type): Boolean {
        when (val resource = mapObjectViewModel.addReaction(args.feedItem, type)) {
            is Success -> return true
            is Error -> withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), resource.message, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
        return false
    }

    /**
     * Follows the same result handling as addReaction but takes no reaction type.
     */
    suspend fun removeReaction(): Boolean {
        when (val resource = mapObjectViewModel.removeReaction(args.feedItem)) {
            is Success -> return true
            is Error -> withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), resource.message, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
        return false
    }

    /**
     * The comment is posted straight through feedRepository under args.feedItem.id and is sent
     * untrimmed, so "  hi " is posted with its spaces.
     */
    suspend fun sendComment(): Boolean {
        val text = ((binding.buttonLayout as TripItemBinding).tripPhoto as EditText).text
        // isEmpty is true for null or zero-length text, so an empty or blank box makes no request.
        if (TextUtils.isEmpty(text) || text.isBlank()) {
            return false
        }
        val feedRepository = mapObjectViewModel.feedRepository
        when (val resource = feedRepository.postMapObjectComment(args.feedItem.id, text.toString())) {
            is Success -> {
                ((binding.buttonLayout as TripItemBinding).tripPhoto as EditText).setText(null)
                refresh()
                return true
            }
            is Error -> withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), resource.message, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
        return false
    }

    // Updates the vote views locally after the reaction has been changed on the server.
    fun setViewsByReaction(
        type: ReactionModel.Type,
        checked: Boolean,
        count: Int,
        voters: List<ReadableUser>,
    ) {
        // count is the value before the change: for example, count 3 becomes 4 when checked and 2
        // when unchecked, and 0 unchecked shows -1.
        val newCount = if (checked) count + 1 else count - 1
        val button: CheckableImageButton
        val countView: TextView
        val adapter: VotersAdapter
        // Any other reaction type returns early and leaves every view unchanged.
        when (type) {
            ReactionModel.Type.LIKE -> {
                button = (binding.laterButton as PublicTrackUpvotesBinding).upvoteButton
                countView = (binding.laterButton as PublicTrackUpvotesBinding).upvoteCount
                adapter = upvotesAdapter
            }
            ReactionModel.Type.DISLIKE -> {
                button = (binding.bodyLayout as PublicTrackUpvotesBinding).upvoteButton
                countView = (binding.bodyLayout as PublicTrackUpvotesBinding).upvoteCount
                adapter = downvotesAdapter
            }
            else -> return
        }
        button.isChecked = checked
        countView.text = newCount.toString()
        // A checked button uses primary. Otherwise a positive count uses primaryText and zero or
        // less uses secondaryText, so newCount 2 unchecked gives primaryText.
        countView.setTextColor(
            countView.context.color(
                if (checked) R.color.primary
                else if (newCount > 0) R.color.primaryText
                else R.color.secondaryText,
            ),
        )
        // Checking appends a ReadableUser carrying only the current uid (or "" when it is null)
        // with empty, false and 0 for the other arguments. Unchecking drops every entry whose uid
        // equals the current uid.
        val newVoters = if (checked) {
            voters + ReadableUser(authProvider.uid ?: "", "", false, 0)
        } else {
            voters.filter { it.uid != authProvider.uid }
        }
        adapter.submitList(newVoters)
    }

    /**
     * Redraws the screen directly with the fetched data and does not write it into
     * mapObjectViewModel.feedItem. Non-Success, non-Error results are ignored.
     */
    suspend fun refresh() {
        when (val resource = mapObjectViewModel.refresh()) {
            is Success -> {
                setData(resource.data)
            }
            is Error -> withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), resource.message, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    /**
     * Redraws every part of the item and reinstalls the vote click listeners on each call, so
     * those listeners always capture the item from the latest setData.
     */
    fun setData(feedItem: FeedItem.MapObject) {
        (binding.image as Toolbar).title = getString(
            R.string.map_object_title,
            feedItem.user?.nickname ?: "",
        )
        binding.title.text = feedItem.fullTitle
        binding.avatarBodyTextView.text = feedItem.text
        showReactions(feedItem)
        (binding.laterButton as PublicTrackUpvotesBinding).upvoteButton.setOnClickListener {
            // Disabling both buttons blocks further taps. showReactions re-enables them at the
            // next setData.
            setReactionState(false)
            // An unchecked button adds the reaction, a checked one removes it; the item's reactions
            // follow each confirmed change, so the counts are taken from them at each tap.
            lifecycleScope.launch { likeReactionClick(feedItem.likesCount, feedItem) }
        }
        (binding.bodyLayout as PublicTrackUpvotesBinding).upvoteButton.setOnClickListener {
            setReactionState(false)
            // The dislike count and item from this setData call are handed to Action, which runs
            // as the coroutine block.
            lifecycleScope.launch(block = Action(this@FeedMapObjectDetailFragment, feedItem.dislikesCount, feedItem))
        }
        // When the comment list passes isNotNullOrEmpty, the view scrolls to the last comment:
        // with 5 comments that is position 4.
        commentsAdapter.submitList(feedItem.comments)
        if (feedItem.comments.isNotNullOrEmpty()) {
            binding.pollMultiListView.smoothScrollToPosition(feedItem.comments!!.size - 1)
        }
        imagesAdapter.submitData(feedItem.imageUrls)
        // The image strip is hidden when the item has no image URLs.
        binding.pollSingleListView.isVisible = feedItem.imageUrls.isNotNullOrEmpty()
        // An unparsable or missing createdAt leaves the text empty. Otherwise the span is computed
        // against the current clock at minute resolution, abbreviated, and stays fixed until
        // setData runs again.
        binding.bodyTextView.text =
            DateTimeUtils.parseIso(feedItem.createdAt)
                ?.let {
                    DateUtils.getRelativeTimeSpanString(
                        it.time,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_RELATIVE,
                    )
                } ?: ""
        // into returns Unit, so the elvis fallback runs only when myAvatarUrl returns null; the
        // placeholder also shows while the author's avatar loads.
        ProfileUtils.myAvatarUrl(feedItem.user?.uid)?.let { url ->
            Picasso.with(binding.watermarkView.context)
                .load(url)
                .placeholder(R.drawable.face_placeholder)
                .transform(CircleImageTransformation.LazyHolder.INSTANCE)
                .into(binding.watermarkView)
        } ?: binding.watermarkView.setImageResource(R.drawable.face_placeholder)
        // This avatar belongs to the current user and is shown beside the new-comment box.
        val myAvatarView = (binding.buttonLayout as TripItemBinding).tripCharacteristic as ImageView
        ProfileUtils.myAvatarUrl(authProvider.uid)?.let { url ->
            Picasso.with(myAvatarView.context)
                .load(url)
                .placeholder(R.drawable.face_placeholder)
                .transform(CircleImageTransformation.LazyHolder.INSTANCE)
                .into(myAvatarView)
        } ?: myAvatarView.setImageResource(R.drawable.face_placeholder)
        // The listener is set only when the author's uid is non-null; otherwise a listener set by
        // an earlier setData stays in place.
        feedItem.user?.uid?.let { uid ->
            binding.watermarkView.setOnClickListener {
                startActivity(PublicProfileActivity.buildIntent(requireContext(), uid))
            }
        }
    }

    /**
     * Both vote buttons change together, so one in-flight vote blocks the other.
     */
    fun setReactionState(enabled: Boolean) {
        (binding.laterButton as PublicTrackUpvotesBinding).upvoteButton.isEnabled = enabled
        (binding.bodyLayout as PublicTrackUpvotesBinding).upvoteButton.isEnabled = enabled
    }

    /**
     * Counts come from likesCount and dislikesCount, while the checked state comes from whether
     * any reaction pairs the current uid with that type. A user can therefore appear checked even
     * when a count reads 0.
     */
    fun showReactions(feedItem: FeedItem.MapObject) {
        val upvoteBox = binding.laterButton as PublicTrackUpvotesBinding
        val likes = feedItem.likesCount
        val upvoted = feedItem.reactions.any { it.user.uid == authProvider.uid && it.type == ReactionModel.Type.LIKE }
        upvoteBox.upvoteCount.text = likes.toString()
        // Uses the same colour rule as setViewsByReaction: for example, 0 likes and not upvoted
        // gives secondaryText.
        upvoteBox.upvoteCount.setTextColor(
            upvoteBox.upvoteCount.context.color(
                if (upvoted) R.color.primary
                else if (likes > 0) R.color.primaryText
                else R.color.secondaryText,
            ),
        )
        // Voter avatars come from lastUpvoters and lastDownvoters, not from reactions.
        upvoteBox.upvoteButton.isChecked = upvoted
        upvotesAdapter.submitList(feedItem.lastUpvoters)

        val downvoteBox = binding.bodyLayout as PublicTrackUpvotesBinding
        val dislikes = feedItem.dislikesCount
        val downvoted = feedItem.reactions.any { it.user.uid == authProvider.uid && it.type == ReactionModel.Type.DISLIKE }
        downvoteBox.upvoteCount.text = dislikes.toString()
        downvoteBox.upvoteCount.setTextColor(
            downvoteBox.upvoteCount.context.color(
                if (downvoted) R.color.primary
                else if (dislikes > 0) R.color.primaryText
                else R.color.secondaryText,
            ),
        )
        downvoteBox.upvoteButton.isChecked = downvoted
        downvotesAdapter.submitList(feedItem.lastDownvoters)

        // Re-enabling here ends the disabled state that a vote tap set in setData.
        setReactionState(true)
    }
}
