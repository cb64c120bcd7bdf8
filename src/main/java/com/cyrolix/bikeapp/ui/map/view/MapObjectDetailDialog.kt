/*
 * Shows one map object in a bottom sheet, chosen by the navigation arguments, and lets the user
 * comment, vote and report. onAttach pulls dependencies from the application component, binds the
 * view model and builds the adapters. onCreateView then inflates the layout and wires the
 * handlers, and onViewCreated observes the object detail. The view model is stored in the activity
 * under the object id, so every dialog for the same object in that activity gets the same
 * instance. onAttach must run before onCreateView, because the adapters and authProvider are
 * lateinit fields that are set only there.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.api.backend.social.CommentInput
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.SpamReportRepository
import com.cyrolix.bikeapp.databinding.DialogMapObjectBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.map.MapObjectDetailViewModel
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda9
import com.cyrolix.bikeapp.ui.user.PublicProfileActivity
import com.cyrolix.bikeapp.ui.utils.IntentUtils
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.bikeapp.views.CheckableImageButton
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch

class MapObjectDetailDialog @JvmOverloads constructor(
    val planningListener: PlanningListener? = null,
) : BottomSheetDialogFragment() {
    val args: MapObjectDetailDialogArgs by navArgs()
    lateinit var detailsViewModel: MapObjectDetailViewModel
    lateinit var binding: DialogMapObjectBinding
    lateinit var factory: ViewModelFactory
    lateinit var spamReportRepository: SpamReportRepository
    lateinit var sponsors: Sponsors
    lateinit var authProvider: AuthProvider
    lateinit var commentAdapter: CommentAdapter
    lateinit var upvotesAdapter: VotersAdapter
    lateinit var downvotesAdapter: VotersAdapter
    /**
     * Set from authProvider in onCreateView; null marks a guest, which disables comment entry and
     * hides the report menu.
     */
    var uid: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component =
            (context.applicationContext as BikeAppComponentHost).component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        spamReportRepository = component.spamReportRepositoryProvider.get()
        sponsors = component.provideSponsorsProvider.get()
        authProvider = component.provideAuthProvider.get()

        // The key is args.objectId and the scope is requireActivity(), so two different objects
        // never share state, while reopening one object reuses its loaded data.
        detailsViewModel = ViewModelProvider(requireActivity(), factory)[args.objectId,
            MapObjectDetailViewModel::class.java]
        // sendComment reads this id back, so setting it here is what lets a comment be posted.
        detailsViewModel.objectIdInput.value = args.objectId

        val commentOptionsListener = object : CommentAdapter.CommentOptionsListener {
            override fun onReport(commentId: String) {
                val objectDetail = detailsViewModel.objectDetail.value
                // A report tap is ignored silently until the detail has loaded as Success and has
                // a non-null id.
                if (objectDetail !is Success) return
                val obj = objectDetail.data
                val objectId = obj.id
                if (objectId != null) {
                    // Runs in the fragment's lifecycleScope, so the report coroutine is cancelled
                    // if the fragment is destroyed first.
                    lifecycleScope.launch {
                        this@MapObjectDetailDialog.reportComment(objectDetail, commentId)
                    }
                }
            }

            override fun onDelete(commentId: String) {
                // Deletion happens only through the positive button; the neutral button has a null
                // listener and just closes the prompt.
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.delete_comment_message))
                    .setPositiveButton(R.string.delete, DeleteCommentConfirmListener(this@MapObjectDetailDialog, commentId))
                    .setNeutralButton(R.string.cancel, null)
                    .show()
            }
        }
        val profileClickListener = object : CommentAdapter.ProfileClickListener {
            override fun onProfileClick(uid: String) {
                startActivity(PublicProfileActivity.buildIntent(requireActivity(), uid))
            }
        }
        // The uid is read once at attach time, so the adapter keeps that value even if the sign-in
        // state changes later.
        commentAdapter = CommentAdapter(commentOptionsListener, profileClickListener, authProvider.uid)
        upvotesAdapter = VotersAdapter(8)
        downvotesAdapter = VotersAdapter(8)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogMapObjectBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener(CloseClickListener(this))
        binding.commentsView.adapter = commentAdapter
        binding.upvotesView.adapter = upvotesAdapter
        binding.downvotesView.adapter = downvotesAdapter
        // The send button starts disabled, and nothing in this method enables it.
        binding.newCommentSend.isEnabled = false
        uid = authProvider.uid
        binding.newCommentAvatar.loadAvatar(uid)

        // logged in
        if (uid != null) {
            binding.newCommentSend.setOnClickListener(ProfileActivityLambda9(this))
        } else {
            // guest
            binding.newCommentText.isEnabled = false
            binding.newCommentText.setHint(R.string.report_comment_login_required)
        }

        binding.reportMenu.setOnClickListener(ProfileActivityLambda10(this))
        // INVISIBLE rather than GONE keeps the menu's space in the layout for guests.
        binding.reportMenu.visibility = if (uid != null) View.VISIBLE else View.INVISIBLE
        binding.newCommentText.setOnEditorActionListener(MapObjectDetailDialogEditorActionListener(this))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        detailsViewModel.objectDetail.observe(viewLifecycleOwner, HomeFragmentObserver(this))
        binding.tvTitle.text = args.objectName
        // The dialog exists only after onCreateView, so the show listener is attached here and not
        // earlier.
        dialog?.setOnShowListener(MapObjectDetailDialogShowListener(this))
    }

    fun sendComment() {
        val comment = binding.newCommentText.text
        // Empty or blank text sends nothing and leaves no observer behind.
        if (!TextUtils.isEmpty(comment) && !comment.isBlank()) {
            val objectId = detailsViewModel.objectIdInput.value
            val reportRepository = detailsViewModel.reportRepository
            // The result starts as loading, so the observer added below first sees a loading
            // state.
            val result = MutableLiveData<Resource<Any>>(Resource.loading())
            val commentInput = CommentInput(comment.toString())
            if (objectId == null) {
                // no object to comment on
                result.value = Resource.error()
            } else {
                // The post runs on the repository's executor and not on the main thread, and it
                // delivers its outcome through result.
                reportRepository.executor.execute {
                    reportRepository.postComment(result, objectId, commentInput)
                }
            }
            // Each send adds a fresh observer on a fresh LiveData; it is tied to
            // viewLifecycleOwner, so it is removed when the view is destroyed.
            result.observe(viewLifecycleOwner, PlanViewModelObserver(this))
        }
    }

    fun setAsDestination(location: SimpleLocation) {
        // The sheet is dismissed first; with a null planningListener, the location is dropped and
        // the dialog only closes.
        dismiss()
        planningListener?.setAsDestination(location)
    }

    /**
     * The vote is delegated to a listener object built on the spot, with clicked passed in as the
     * clicked view.
     */
    fun vote(clicked: CheckableImageButton, other: CheckableImageButton, type: ReactionModel.Type) =
        MapObjectDetailDialogViewClickListener(clicked, other, type, this).onClick(clicked)

    fun onCommentTextChanged(text: Editable?) = MapObjectDetailCommentWatcher(this).afterTextChanged(text)

    fun openUserProfile(uid: String?) {
        // A null uid opens nothing.
        if (uid != null) startActivity(PublicProfileActivity.buildIntent(requireActivity(), uid))
    }

    fun showSignInRequired() = WarnPublicProfileClickListener.onClick(binding.root)

    fun openWeb(url: String) = IntentUtils.openCustomTabs(requireContext(), Uri.parse(url))

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call itself.
     */
    fun callPhone(phone: String) = startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

    interface PlanningListener {
        // The location is nullable, so implementers must handle a missing place.
        fun setAsDestination(onStartPlace: SimpleLocation?)
    }
}
