/*
 * Shows one feed post with its comments, links, images and likes, and lets the user like or unlike
 * it, add comments, delete or report comments, report the post and reload it. The post from the
 * navigation arguments goes into the view model's feedItem LiveData, whose observer draws it
 * through setData, while later reloads fetch the post through the view model and call setData
 * directly. Each user action runs as a coroutine in lifecycleScope, calls the view model or its
 * repository, and most reload the post on Success, while Error results become short toasts through
 * showError. The Dagger component must be read in onViewCreated before the view model or adapters
 * are touched.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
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
import com.cyrolix.bikeapp.databinding.FragmentFeedPostDetailBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ui.main.feed.FeedImagesAdapter
import com.cyrolix.bikeapp.ui.main.feed.UrlAdapter
import com.cyrolix.bikeapp.ui.map.view.CommentAdapter
import com.cyrolix.bikeapp.ui.map.view.VotersAdapter
import com.cyrolix.bikeapp.ui.user.PublicProfileActivity
import com.cyrolix.bikeapp.ui.user.tools.CircleImageTransformation
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.utils.isNotNullOrEmpty
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.resources.color

class FeedPostDetailFragment : Fragment(R.layout.fragment_feed_post_detail), AnalyticsScreen {
    override val screenId = "FeedPostDetail"

    /**
     * Read lazily by viewModels, so postViewModel must not be accessed before onViewCreated
     * assigns this, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var factory: ViewModelFactory
    val postViewModel by viewModels<FeedPostViewModel> { factory }
    private val args: FeedPostDetailFragmentArgs by navArgs()

    private lateinit var commentsAdapter: CommentAdapter
    lateinit var authProvider: AuthProvider
    /**
     * Set in onCreateView, and every handler below reads views through it.
     */
    lateinit var binding: FragmentFeedPostDetailBinding
    private lateinit var urlsAdapter: UrlAdapter
    private lateinit var imagesAdapter: FeedImagesAdapter
    private lateinit var upvotesAdapter: VotersAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentFeedPostDetailBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: factory must exist before postViewModel is first used, and authProvider
        // before its uid is passed to CommentAdapter.
        val bikeAppComponentHost = requireActivity().application as BikeAppComponentHost
        val component = bikeAppComponentHost.component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        authProvider = component.provideAuthProvider.get()

        // Back navigation closes the whole host activity rather than popping this fragment.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        binding.toolbar.inflateMenu(R.menu.menu_feed_detail)
        binding.toolbar.setOnMenuItemClickListener(menuItemClickListener)

        // Deleting a comment first asks for confirmation, but reporting runs at once; tapping a
        // comment's user opens that user's public profile. The current uid is read once here and
        // handed to the adapter.
        commentsAdapter = CommentAdapter(
            object : CommentAdapter.CommentOptionsListener {
                override fun onDelete(commentId: String) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(getString(R.string.delete_comment_message))
                        .setPositiveButton(R.string.delete) { _, _ ->
                            deleteComment(commentId = commentId)
                        }
                        .setNeutralButton(R.string.cancel, null)
                        .show()
                }

                override fun onReport(commentId: String) {
                    onCommentReport(commentId = commentId)
                }
            },
            { userId ->
                startActivity(PublicProfileActivity.buildIntent(requireContext(), userId))
            },
            authProvider.uid,
        )
        urlsAdapter = UrlAdapter()
        imagesAdapter =
            FeedImagesAdapter { _, _, _ ->
            }
        upvotesAdapter = VotersAdapter(20)
        binding.recyclerComments.adapter = commentsAdapter
        binding.recyclerUrls.adapter = urlsAdapter
        binding.recyclerImages.adapter = imagesAdapter
        binding.upvoteBox.upvotesView.adapter = upvotesAdapter
        (binding.newCommentLayout.tripToStart as ImageButton).setOnClickListener {
            lifecycleScope.launch { sendComment() }
        }
        val item = args.feedItem
        // LiveData keeps this value and hands it to the observer registered below once the view
        // lifecycle is started, so the first render happens there.
        postViewModel.feedItem.value = item

        // The swipe gesture shows the spinner by itself; it is hidden after refresh returns, on
        // success or error alike.
        binding.swipeRefresh.setOnRefreshListener {
            lifecycleScope.launch {
                refresh()
                binding.swipeRefresh.isRefreshing = false
            }
        }
        postViewModel.feedItem.observe(
            viewLifecycleOwner,
        ) { post ->
            setData(post)
        }
    }

    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { menuItem ->
        when (menuItem.itemId) {
            R.id.refresh -> {
                // A menu tap does not start the spinner the way a swipe does, so it is switched on
                // by hand.
                binding.swipeRefresh.isRefreshing = true
                lifecycleScope.launch {
                    refresh()
                    binding.swipeRefresh.isRefreshing = false
                }
                // Returning true consumes the click; any other item id returns false.
                true
            }
            R.id.action_report -> {
                lifecycleScope.launch { reportPostAndShowResult() }
                true
            }
            else -> false
        }
    }

    /**
     * Sends a like for the post from the navigation arguments. Success gives true; Error shows a
     * toast on the main thread and gives false; any other result also gives false.
     */
    suspend fun upvote(): Boolean {
        return when (val result = postViewModel.upvote(args.feedItem)) {
            is Success -> true
            is Error -> {
                withContext(Dispatchers.Main) { showError(result) }
                false
            }
            else -> false
        }
    }

    /**
     * Mirror of upvote for removing the like, with the same results.
     */
    suspend fun revertUpvote(): Boolean {
        return when (val result = postViewModel.revertUpvote(args.feedItem)) {
            is Success -> true
            is Error -> {
                withContext(Dispatchers.Main) { showError(result) }
                false
            }
            else -> false
        }
    }

    /**
     * Posts the composer text as a comment. Empty or whitespace-only text returns false without a
     * request.
     */
    suspend fun sendComment(): Boolean {
        val text = (binding.newCommentLayout.tripPhoto as EditText).text
        if (TextUtils.isEmpty(text) || text.isBlank()) {
            return false
        }
        val feedRepository = postViewModel.feedRepository
        return when (val result = feedRepository.postPostComment(args.feedItem.id, text.toString())) {
            is Success -> {
                (binding.newCommentLayout.tripPhoto as EditText).setText(null)
                refresh()
                true
            }
            is Error -> {
                withContext(Dispatchers.Main) { showError(result) }
                false
            }
            else -> false
        }
    }

    private fun showError(error: Error<*>) {
        Toast.makeText(requireContext(), error.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reloads the post through the view model. Only Success redraws the screen; Error shows a
     * toast and other results change nothing.
     */
    suspend fun refresh() {
        when (val result = postViewModel.refresh()) {
            is Success -> setData(result.data)
            is Error -> withContext(Dispatchers.Main) {
                showError(result)
            }
            else -> Unit
        }
    }

    /**
     * Can run many times, from the observer and from each refresh, and every call rebinds the
     * click listeners, replacing the ones set by the previous call.
     */
    fun setData(post: FeedItem.Post) {
        binding.toolbar.title =
            getString(R.string.post_title, post.user?.nickname ?: "")
        binding.tvTitle.text = post.fullTitle
        binding.tvBody.text = post.text
        showReactions(post)
        binding.upvoteBox.upvoteButton.setOnClickListener {
            // A tap doesn't toggle the button, so isChecked is still the old state: the user wants
            // its opposite, true means a new like, false means an undo.
            val isLiked = !binding.upvoteBox.upvoteButton.isChecked
            // The button is turned back on only after the request and any reload finish, so a
            // second tap can't start another request while this one runs.
            binding.upvoteBox.upvoteButton.isEnabled = false
            // Counts come from the post bound in the last setData, e.g. 3 likes and a new like
            // show 4 at once.
            setViewsByLike(isLiked, post.likesCount, post.lastUpvoters.orEmpty())
            lifecycleScope.launch {
                val success = if (isLiked) upvote() else revertUpvote()
                // On failure the views go back to the state of the post captured when this
                // listener was set.
                if (success) refresh() else showReactions(post)
                binding.upvoteBox.upvoteButton.isEnabled = true
            }
        }
        commentsAdapter.submitList(post.comments)
        if (post.comments.isNotNullOrEmpty()) {
            // Scrolls to the newest comment at the end, e.g. 5 comments scroll to position 4.
            binding.recyclerComments.smoothScrollToPosition(post.comments!!.size - 1)
        }
        urlsAdapter.dataset = post.urls ?: emptyList()
        // The whole list is replaced, so every row is rebound.
        urlsAdapter.notifyDataSetChanged()
        binding.recyclerUrls.visibility =
            if (post.urls.isNotNullOrEmpty()) View.VISIBLE else View.GONE
        imagesAdapter.submitData(post.imageUrls)
        binding.recyclerImages.visibility =
            if (post.imageUrls.isNotNullOrEmpty()) View.VISIBLE else View.GONE
        // An unparseable or missing date leaves the time blank; otherwise it shows a short
        // relative time such as "5 min. ago", with minutes as the smallest unit.
        binding.tvTime.text =
            DateTimeUtils.parseIso(post.createdAt)?.let { date ->
                DateUtils.getRelativeTimeSpanString(
                    date.time,
                    System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE,
                )
            } ?: ""

        // Avatar of the post's author, with the placeholder when no URL is returned.
        ProfileUtils.myAvatarUrl(post.user?.uid).let { avatarUrl ->
            if (avatarUrl == null) {
                binding.ivAvatar.setImageResource(R.drawable.face_placeholder)
            } else {
                Picasso.with(binding.ivAvatar.context).load(avatarUrl).apply {
                    placeholder(R.drawable.face_placeholder)
                    transform(CircleImageTransformation.LazyHolder.INSTANCE)
                }.into(binding.ivAvatar)
            }
        }

        // Avatar of the signed-in user beside the new comment field.
        ProfileUtils.myAvatarUrl(authProvider.uid).let { avatarUrl ->
            if (avatarUrl == null) {
                (binding.newCommentLayout.tripCharacteristic as ImageView).setImageResource(R.drawable.face_placeholder)
            } else {
                Picasso.with((binding.newCommentLayout.tripCharacteristic as ImageView).context).load(avatarUrl).apply {
                    placeholder(R.drawable.face_placeholder)
                    transform(CircleImageTransformation.LazyHolder.INSTANCE)
                }.into((binding.newCommentLayout.tripCharacteristic as ImageView))
            }
        }
        // The profile link is set only when the author's uid is known.
        post.user?.uid?.let { publicUserId ->
            binding.ivAvatar.setOnClickListener {
                startActivity(PublicProfileActivity.buildIntent(requireContext(), publicUserId))
            }
        }
    }

    // Shows the expected like state right away, before the server answers
    fun setViewsByLike(isLiked: Boolean, likesCount: Int, upvoters: List<ReadableUser>) {
        // Worked example: likesCount 1 and isLiked false give 0, so the count is drawn in
        // secondaryText; likesCount 3 and isLiked true give 4, drawn in primary.
        val newLikesCount = if (isLiked) likesCount + 1 else likesCount - 1
        binding.upvoteBox.run {
            upvoteButton.isChecked = isLiked
            upvoteCount.text = newLikesCount.toString()
            upvoteCount.setTextColor(
                if (isLiked) {
                    upvoteCount.context.color(R.color.primary)
                } else if (newLikesCount > 0) {
                    upvoteCount.context.color(R.color.primaryText)
                } else {
                    upvoteCount.context.color(R.color.secondaryText)
                },
            )
        }
        // A like appends a placeholder entry for the current user; an unlike drops every entry
        // with the current uid.
        upvotesAdapter.submitList(
            if (isLiked) {
                upvoters + ReadableUser(authProvider.uid ?: "", "", false, 0)
            } else {
                upvoters.filter { it.uid != authProvider.uid }
            },
        )
    }

    fun showReactions(item: FeedItem) {
        val likesCount = item.likesCount
        // The post counts as liked when any reaction is a LIKE whose user uid matches the
        // signed-in uid.
        val isLiked = item.reactions.any { reaction ->
            reaction.user.uid == authProvider.uid && reaction.type == ReactionModel.Type.LIKE
        }

        binding.upvoteBox.run {
            upvoteCount.text = likesCount.toString()
            upvoteCount.setTextColor(
                if (isLiked) {
                    upvoteCount.context.color(R.color.primary)
                } else if (likesCount > 0) {
                    upvoteCount.context.color(R.color.primaryText)
                } else {
                    upvoteCount.context.color(R.color.secondaryText)
                },
            )
            upvoteButton.isChecked = isLiked
            upvotesAdapter.submitList(item.lastUpvoters)
            // Re-enables the button that the upvote click listener disables while its request
            // runs.
            upvoteButton.isEnabled = true
        }
    }

    private fun deleteComment(commentId: String) {
        lifecycleScope.launch {
            // Only Success reloads the post; other results leave the screen as it is, with no
            // message.
            if (postViewModel.deleteComment(commentId) is Success) {
                refresh()
            }
        }
    }

    private fun onCommentReport(commentId: String) {
        lifecycleScope.launch {
            // As with deletion, only a Success result reloads the post.
            if (postViewModel.reportComment(commentId) is Success) {
                refresh()
            }
        }
    }
}
