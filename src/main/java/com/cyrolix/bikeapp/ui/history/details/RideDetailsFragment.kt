/*
 * Shows one recorded ride in a full-screen dialog whose ViewPager holds a stats page and a social
 * page, both supplied by RideDetailsAdapter. onAttach must run first: it fills the factory and
 * helper fields from the app component, and two of the view models read that factory when they are
 * first used. onCreateView binds views by id, wires the pager, tabs, comment and upvote lists,
 * hands the ride's headerId to the data view model and observes its record and social LiveData.
 * Export, replay, posting, deleting, reporting and voting each run in a coroutine and report back
 * through share or replay screens, snackbars or toasts. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.cyrolix.bikeapp.ui.history.details

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.databinding.FragmentSavedPlansBinding
import com.cyrolix.bikeapp.databinding.PublicTrackUpvotesBinding
import com.cyrolix.bikeapp.databinding.TripItemBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.history.ImageLibraryAdapter
import com.cyrolix.bikeapp.ui.history.model.RideDetailsViewModel
import com.cyrolix.bikeapp.ui.history.model.RideSocialViewModel
import com.cyrolix.bikeapp.ui.map.view.CommentAdapter
import com.cyrolix.bikeapp.ui.map.view.VotersAdapter
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.bikeapp.ui.user.PublicProfileActivity
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.bikeapp.ui.utils.EnergyFormatter
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.bikeapp.ui.intro.IntroFragmentExternalSyntheticLambda1
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.ride.RideObserver
import com.cyrolix.bikeapp.ui.user.LoginFlowExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.ucdublin.R

import kotlinx.coroutines.launch

import timber.log.Timber

class RideDetailsFragment : DialogFragment(), AnalyticsScreen {

    /**
     * Screen name required by AnalyticsScreen.
     */
    override val screenId = "Ride details"

    /**
     * Uses the default factory and is scoped to the activity, so the selected page it stores
     * outlives this view and is restored when the view is rebuilt.
     */
    private val statsViewModel by activityViewModels<RideDetailsViewModel>()
    /**
     * The factoryProducer lambda reads factory only when the view model is first accessed, so
     * factory must already be set by onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    val socialViewModel by activityViewModels<RideSocialViewModel>(factoryProducer = { factory })
    val dataViewModel by activityViewModels<RideDetailsDataViewModel>(factoryProducer = { factory })
    /**
     * headerId from these navigation arguments identifies the ride, and both the record load and
     * the similar-rides count use it.
     */
    val args by navArgs<RideDetailsFragmentArgs>()

    lateinit var factory: ViewModelFactory
    /**
     * Null before onCreateView and after onDestroyView; the binding getter below throws if it is
     * read during those times.
     */
    var _binding: FragmentSavedPlansBinding? = null

    lateinit var userPreferences: UserPreferences
    lateinit var distanceFormatter: DistanceFormatter
    lateinit var energyFormatter: EnergyFormatter
    lateinit var durationFormatter: DurationFormatter
    lateinit var authProvider: AuthProvider
    lateinit var rideDetailsAdapter: RideDetailsAdapter
    lateinit var commentAdapter: CommentAdapter
    lateinit var upvotesAdapter: VotersAdapter
    lateinit var imageLibraryAdapter: ImageLibraryAdapter

    private val binding get() = _binding!!

    /**
     * Takes every dependency from the application's component. The casts need the Application to
     * implement BikeAppComponentHost and to hold a DaggerBikeAppComponent, or they throw
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        authProvider = component.provideAuthProvider.get()
        distanceFormatter = component.distanceFormatterProvider.get()
        energyFormatter = component.energyFormatter()
        durationFormatter = component.durationFormatter()
        userPreferences = component.provideUserPreferencesProvider.get()
    }

    /**
     * Removes the dialog title bar, so the toolbar from the layout is the only header.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the root is not attached here; the next cast requires the
        // layout's root to be a CoordinatorLayout.
        val view = inflater.inflate(R.layout.fragment_ride_details, null, false)
        val coordinator = view as CoordinatorLayout
        // Each lookup throws with the missing resource's name, so a layout that lacks one of these
        // ids fails here and not at a later cast.
        val date = view.requireChildView<TextView>(R.id.date)
        val loadingView = view.requireChildView<LoadingErrorView>(R.id.loading_view)
        val slidingTabs = view.requireChildView<TabLayout>(R.id.sliding_tabs)
        val timeFinish = view.requireChildView<TextView>(R.id.time_finish)
        val timeStart = view.requireChildView<TextView>(R.id.time_start)
        val toolbar = view.requireChildView<Toolbar>(R.id.toolbar)
        val viewPager = view.requireChildView<ViewPager>(R.id.view_pager)
        // Views are passed by position, so their order must match the binding constructor; the
        // later casts to ViewPager, TabLayout and LoadingErrorView depend on it.
        _binding = FragmentSavedPlansBinding(
            coordinator, coordinator, date, loadingView, slidingTabs,
            timeFinish, timeStart, toolbar, viewPager,
        )
        toolbar.setNavigationOnClickListener { dismiss() }

        // The stats and social view holders are used right after construction, so the adapter must
        // create them up front and not wait for the pager to request pages.
        rideDetailsAdapter = RideDetailsAdapter(requireActivity())
        (binding.tvHintSecondLineTail as ViewPager).adapter = rideDetailsAdapter
        (binding.ivHint as TabLayout).setupWithViewPager(binding.tvHintSecondLineTail as ViewPager)
        (rideDetailsAdapter.statsViewHolder.binding.guidelineEnd as LinearLayout).setOnClickListener {
            doExport()
        }

        (binding.tvHintSecondLineTail as ViewPager).currentItem = statsViewModel.currentItem
        (binding.tvHintSecondLineTail as ViewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Saves each selected page in the activity-scoped view model; the currentItem
            // assignment just above reads it back when the view is recreated, for example after a
            // rotation.
            override fun onPageSelected(position: Int) {
                statsViewModel.currentItem = position
            }
        })

        // Takes the delete and report callbacks, the profile click handler and the current uid,
        // which is null when nobody is logged in.
        commentAdapter = CommentAdapter(
            object : CommentAdapter.CommentOptionsListener {
                // Deletion waits for the confirmation dialog.
                override fun onDelete(commentId: String) {
                    onDeleteComment(commentId)
                }

                override fun onReport(commentId: String) {
                    // Runs in the view's lifecycle scope. A null trackId ends the coroutine with
                    // no toast; otherwise the toast appears after reportComment returns, because
                    // its result is not checked.
                    viewLifecycleOwner.lifecycleScope.launch {
                        socialViewModel.reportComment(socialViewModel.trackId ?: return@launch, commentId)
                        Toast.makeText(requireContext(), R.string.report_spam_result, Toast.LENGTH_LONG)
                            .show()
                    }
                }
            },
            ::onProfileClick,
            authProvider.uid,
        )
        upvotesAdapter = VotersAdapter(8)
        imageLibraryAdapter = ImageLibraryAdapter(LoginFlowExternalSyntheticLambda3(this))
        (rideDetailsAdapter.socialViewHolder.binding.recyclerPlans as RecyclerView).adapter = commentAdapter
        (rideDetailsAdapter.socialViewHolder.binding.tvHintSecondLineTail as PublicTrackUpvotesBinding)
            .upvotesView.adapter = upvotesAdapter

        // Layout for writing a new comment: send button, text field and avatar
        val newCommentLayout = rideDetailsAdapter.socialViewHolder.binding.tvHintSecondLineHead as TripItemBinding
        (newCommentLayout.tripToStart as ImageButton).isEnabled = false

        // Only a logged-in user gets a send listener. Otherwise the field is disabled and its hint
        // asks the user to log in, so the send button, disabled just above, stays disabled.
        if (authProvider.uid != null) {
            (newCommentLayout.tripToStart as ImageButton).setOnClickListener {
                // Passes the live Editable; sendComment reads its text when its coroutine runs.
                sendComment((newCommentLayout.tripPhoto as EditText).text, newCommentLayout)
            }
        } else {
            (newCommentLayout.tripPhoto as EditText).isEnabled = false
            (newCommentLayout.tripPhoto as EditText).setHint(R.string.report_comment_login_required)
        }
        (newCommentLayout.tripPhoto as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Enables sending whenever the field holds text. For example, typing "a" enables the
            // button, and clearing the field disables it again.
            override fun afterTextChanged(s: Editable?) {
                (newCommentLayout.tripToStart as ImageButton).isEnabled = !s.isNullOrEmpty()
            }
        })
        (newCommentLayout.tripCharacteristic as ImageView).loadAvatar(authProvider.uid)

        // Both observers are bound to viewLifecycleOwner, so they stop at onDestroyView and are
        // added again with each new view.
        with(socialViewModel) {
            comments.observe(viewLifecycleOwner, IntroFragmentExternalSyntheticLambda1(this@RideDetailsFragment))
            reactions.observe(viewLifecycleOwner, HomeFragmentObserver(this@RideDetailsFragment))
        }

        (rideDetailsAdapter.statsViewHolder.binding.guidelineEnd as LinearLayout).visibility = View.INVISIBLE
        (binding.emptyView as LoadingErrorView).showLoading()
        // Loading starts here. Until the first recordView value arrives, the loading view stays
        // visible and the export row stays invisible.
        dataViewModel.setHeaderId(args.headerId)
        // Any emitted value ends the loading state and reveals the export row; filling in the
        // ride's data is left to the second observer.
        dataViewModel.recordView.observe(viewLifecycleOwner) {
            (binding.emptyView as LoadingErrorView).visibility = View.GONE
            (rideDetailsAdapter.statsViewHolder.binding.guidelineEnd as LinearLayout).visibility = View.VISIBLE
        }
        // Fills the toolbar menu, the date and times, the stats page and its charts.
        dataViewModel.recordView.observe(viewLifecycleOwner, RideObserver(this))
        rideDetailsAdapter.statsViewHolder.binding.tvDisciplinesFilter.setText(R.string.similar_rides_title)

        // Similar rides button
        lifecycleScope.launch {
            // For example, a count of 3 shows the button with 3 formatted into its text, makes it
            // open similar rides and hides the label. A count of 0 hides the button and shows the
            // "no similar rides" label.
            val count = dataViewModel.recordsStatsRepository.querySimilarRidesCount(args.headerId)
            if (count > 0) {
                (rideDetailsAdapter.statsViewHolder.binding.groupCompetitions as MaterialButton).apply {
                    text = getString(R.string.button_similar_rides, count)
                    visibility = View.VISIBLE
                    setOnClickListener(ProfileActivityLambda10(this@RideDetailsFragment))
                }
                rideDetailsAdapter.statsViewHolder.binding.tvCompetitionsLabel.setGone()
            } else {
                (rideDetailsAdapter.statsViewHolder.binding.groupCompetitions as MaterialButton).setGone()
                rideDetailsAdapter.statsViewHolder.binding.tvCompetitionsLabel.apply {
                    visibility = View.VISIBLE
                    setText(R.string.no_similar_rides)
                }
            }
        }

        // This is the same coordinator that was inflated above.
        return binding.rootView as CoordinatorLayout
    }

    /**
     * Dropping the binding lets the old view tree be released while the fragment itself lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Logs the screen view on every resume, so coming back from the share chooser or a profile
     * logs it again.
     */
    override fun onResume() {
        super.onResume()
        AnswersUtils.logScreenView(this, "RideDetailDetails")
    }

    /**
     * A null uid is passed on unchanged to PublicProfileActivity.
     */
    private fun onProfileClick(uid: String?) {
        startActivity(PublicProfileActivity.buildIntent(requireContext(), uid))
    }

    /**
     * The comment is removed only from the positive button. Cancel just closes the dialog.
     */
    private fun onDeleteComment(commentId: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.delete_comment_message))
            .setPositiveButton(R.string.delete) { _, _ ->
                lifecycleScope.launch { deleteComment(commentId) }
            }
            .setNeutralButton(R.string.cancel, null)
            .show()
    }

    /**
     * The read-URI grant lets the app the user picks open the GPX content URI. The chooser lets
     * the user pick that app each time.
     */
    private fun createShareGpxChooser(uri: Uri, dialogTitle: String): Intent {
        Timber.d("createShareGpxChooser %s", uri.path)
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "application/gpx+xml"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return Intent.createChooser(shareIntent, dialogTitle)
    }

    /**
     * Only a Success result opens the share chooser; any other result is dropped with no message.
     * The cast requires the exported data to be a Uri.
     */
    fun doExport() {
        lifecycleScope.launch {
            val result = dataViewModel.export()
            if (result is Success) {
                val title = getString(R.string.export_gpx)
                startActivity(createShareGpxChooser(result.data as Uri, title))
            }
        }
    }

    /**
     * A null result from replayData does nothing. Otherwise the stored ids and two fixed flags
     * build the replay intent.
     */
    fun replayRecord() {
        lifecycleScope.launch {
            dataViewModel.replayData()?.let {
                startActivity(
                    RideActivity.buildTrackReplayIntent(
                        requireContext(),
                        it.headerId,
                        it.originalResponseId,
                        it.originalPlanId,
                        true,
                        false,
                    ),
                )
            }
        }
    }

    /**
     * A null trackId ends the call with no feedback. On success the field is cleared, and the
     * TextWatcher then disables the send button. On failure the button is enabled again and a
     * snackbar shows either the no-connection or the general error message. A result that is
     * neither ApiSuccess nor ApiFailure is ignored.
     */
    fun sendComment(text: Editable, newCommentLayout: TripItemBinding) {
        lifecycleScope.launch {
            val comment = text.toString()
            val result = socialViewModel.postComment(socialViewModel.trackId ?: return@launch, comment)
            if (result is ApiSuccess) {
                (newCommentLayout.tripPhoto as EditText).setText(null)
            } else if (result is ApiFailure) {
                (newCommentLayout.tripToStart as ImageButton).isEnabled = true
                when (result.errorCode) {
                    Resource.ErrorCode.NO_NETWORK ->
                        (newCommentLayout.tripToStart as ImageButton).snackbar(R.string.no_connection, Snackbar.LENGTH_LONG)
                    else ->
                        (newCommentLayout.tripToStart as ImageButton).snackbar(R.string.error_general, Snackbar.LENGTH_LONG)
                }
            }
        }
    }

    /**
     * A like already given is taken back, otherwise the ride is liked.
     */
    fun toggleUpvote(holder: RideDetailsAdapter.SocialViewHolder) {
        // The button's checked state is read when the coroutine runs: checked means a vote already
        // exists, so it is removed.
        viewLifecycleOwner.lifecycleScope.launch {
            if ((holder.binding.tvHintSecondLineTail as PublicTrackUpvotesBinding).upvoteButton.isChecked) {
                removeVote()
            } else {
                upvoteTrack(holder)
            }
        }
    }

    private suspend fun upvoteTrack(
        holder: RideDetailsAdapter.SocialViewHolder,
    ) {
        // The confirmation snackbar is shown before the upvote request and does not depend on its
        // result.
        Snackbar.make(holder.binding.emptyView as FrameLayout, R.string.ttf_vote_confirm, Snackbar.LENGTH_LONG)
            .show()
        socialViewModel.upvote(socialViewModel.trackId ?: return)
    }

    private suspend fun removeVote() {
        // A null trackId makes this do nothing.
        socialViewModel.removeVote(socialViewModel.trackId ?: return)
    }

    private suspend fun deleteComment(commentId: String) {
        // Success shows a long snackbar. A failure shows a short one, with the no-connection
        // message for NO_NETWORK and the general error message for any other code.
        val result = socialViewModel.deleteComment(socialViewModel.trackId ?: return, commentId)
        if (result is ApiSuccess) {
            (binding.mainLayout as CoordinatorLayout).snackbar(R.string.delete_comment_success, Snackbar.LENGTH_LONG)
        } else if (result is ApiFailure) {
            if (result.errorCode == Resource.ErrorCode.NO_NETWORK) {
                (binding.mainLayout as CoordinatorLayout).snackbar(R.string.no_connection, Snackbar.LENGTH_SHORT)
            } else {
                (binding.mainLayout as CoordinatorLayout).snackbar(R.string.error_general, Snackbar.LENGTH_SHORT)
            }
        }
    }

    companion object {

        /**
         * Snackbar searches upward from the receiver view for a parent to attach to, so any view
         * in the dialog can serve as the anchor.
         */
        private fun View.snackbar(@StringRes messageRes: Int, duration: Int) {
            Snackbar.make(this, context.resources.getText(messageRes), duration).show()
        }

        /**
         * Wraps findChildViewById and turns a missing id into a NullPointerException that names
         * the resource.
         */
        private fun <T : View> View.requireChildView(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
