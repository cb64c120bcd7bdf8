/*
 * Shows a bottom sheet where the rider names and describes a ride, picks a bike type, adds photos
 * and rates it happy, neutral or sad. onCreate builds the view-model factory and passes the ride's
 * header id to TrackUpdateViewModel. onCreateDialog keeps the sheet behavior, which onCreateView
 * and onViewCreated then set up. The form is filled by observers on the activity-shared
 * RideDetailsDataViewModel and on TrackUpdateViewModel, while text watchers keep the save button
 * in step with the length limits. A photo pick runs through an activity-result launcher, and the
 * add-photo call waiting on it is held in addingPhotoContinuation.
 */
package com.cyrolix.bikeapp.ui.history

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.databinding.FragmentRideFeedbackBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.games.OldGamesFragmentCallbacks
import com.cyrolix.bikeapp.ui.games.OldGamesFragmentClickListener
import com.cyrolix.bikeapp.ui.history.details.RideDetailsDataViewModel
import com.cyrolix.bikeapp.ui.intro.IntroFragmentExternalSyntheticLambda1
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.main.MergedObserver
import com.cyrolix.bikeapp.ui.main.home.PopupDialogClickListener
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda0`
import com.cyrolix.bikeapp.ui.ride.RideObserver
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda11
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda12
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorViewModel
import com.cyrolix.bikeapp.utils.getColor
import com.cyrolix.bikeapp.views.CheckableGroup
import com.cyrolix.ucdublin.R

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import splitties.resources.styledDimen

/**
 * The bottom sheet built by BottomSheetDialogFragment is set up in onCreateDialog, and the views
 * inside it are set up in onCreateView and onViewCreated.
 */
class RideFeedbackDialog : BottomSheetDialogFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView. Reading binding outside that
     * window throws a NullPointerException.
     */
    var _binding: FragmentRideFeedbackBinding? = null
    val binding get() = _binding!!

    /**
     * Assigned in onCreateDialog. DialogFragment runs that before onCreateView, so the later uses
     * in onCreateView and onViewCreated find it set.
     */
    lateinit var behavior: BottomSheetBehavior<FrameLayout>
    lateinit var imageAddAdapter: ImageAddLibraryAdapter
    /**
     * The add-photo call suspended until the picker result arrives. onDestroyView cancels it if it
     * is still active, so it doesn't wait on a view that is gone.
     */
    var addingPhotoContinuation: CancellableContinuation<Boolean>? = null
    /**
     * Assigned in onCreate. The viewModels delegates below are lazy, so none of them may be read
     * before onCreate has run.
     */
    private lateinit var factory: ViewModelFactory

    val imageViewModel: ImageViewModel by viewModels { factory }
    val viewModel: TrackUpdateViewModel by viewModels { factory }

    /**
     * Scoped to the activity, so ride data loaded there is the same instance seen here.
     */
    private val dataViewModel by activityViewModels<RideDetailsDataViewModel> { factory }
    // We need this to change bike type
    val selectorViewModel by viewModels<VehicleTypeSelectorViewModel> { factory }

    /**
     * Supplies headerId, used in onCreate, and rideJustFinished, which controls the title,
     * subtitle and photo list.
     */
    val args by navArgs<RideFeedbackDialogArgs>()

    /**
     * The picked or captured photo is uploaded and added to the list; a cancelled pick resumes the
     * waiting add-photo call with false.
     */
    val selectImageResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        OldGamesFragmentCallbacks(this)
    )

    /**
     * Sets the field error to the remaining characters, which goes negative once over the limit. A
     * name of 70 characters shows "-6", and a description of 1005 shows "-5". Save is enabled only
     * when both fields are within limits; an empty or null field counts as within limits.
     */
    private fun checkInput() {
        val sizeOk = if (binding.nameInput.text?.length.let { it != null && it > 64 }) {
            binding.nameLayout.error = ("${64 - (binding.nameInput.text?.length ?: 0)}")
            false
        } else {
            binding.nameLayout.error = (null)
            true
        }
        val sizeOkDescription = if (binding.descriptionInput.text?.length.let { it != null && it > 1000 }) {
            binding.descriptionLayout.error = ("${1000 - (binding.descriptionInput.text?.length ?: 0)}")
            false
        } else {
            binding.descriptionLayout.error = (null)
            true
        }
        binding.save.isEnabled = (sizeOk && sizeOkDescription)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the next line, because reading viewModel creates it through the
        // factory.
        factory = (requireActivity().application as BikeAppComponentHost).component.viewModelFactory()
        // Runs in the fragment's lifecycleScope rather than the view's, so the setup isn't
        // cancelled when the view is recreated.
        lifecycleScope.launch { viewModel.setupHeaderId(args.headerId) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
            behavior = (it as BottomSheetDialog).behavior
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached to the container here; the dialog attaches it itself.
        _binding = FragmentRideFeedbackBinding.inflate(inflater, container, false)

        binding.happy.setOnClickListener(PopupDialogClickListener(this))
        binding.neutral.setOnClickListener(OldGamesFragmentClickListener(this))
        binding.sad.setOnClickListener(ProfileActivityExternalSyntheticLambda11(this))

        // Groups the three rating buttons so the feedback observer can update them together.
        val feedbackGroup = CheckableGroup(
            binding.happy,
            binding.neutral,
            binding.sad
        )
        // The rating views follow viewModel.feedback for as long as the view exists.
        viewModel.feedback.observe(viewLifecycleOwner, RideFeedbackObserver(feedbackGroup, this))

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Every edit re-checks both fields, so save stays disabled while either one is over
            // its limit.
            override fun afterTextChanged(s: Editable?) {
                checkInput()
            }
        })
        binding.descriptionInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkInput()
            }
        })
        // Saves name, description, bike type, photos and (when asked for) the rating, locally and
        // on the server.
        binding.save.setOnClickListener(`MeFragment$$ExternalSyntheticLambda0`(this))

        // Fills the form from the loaded ride.
        dataViewModel.recordView.observe(viewLifecycleOwner, MergedObserver(this))

        binding.rateAgainButton.setOnClickListener(ProfileActivityExternalSyntheticLambda12(this))

        // Loads a previous similar rating off the main thread: without one the rating is asked
        // for, with one it is applied and rating again is offered.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val latestFeedback = viewModel.latestSimilarFeedback()
            withContext(Dispatchers.Main) {
                updateRatingViews(latestFeedback)
            }
        }

        // With ADJUST_RESIZE, the window shrinks when the keyboard opens instead of being covered
        // by it.
        dialog?.apply {
            window?.apply {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }

        // The user can't drag the sheet down.
        behavior.isDraggable = false
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling only an active continuation avoids touching one that has already resumed.
        if (addingPhotoContinuation?.isActive == true) {
            addingPhotoContinuation?.cancel()
        }
        // Cleared after super so that any late read of binding fails fast instead of touching
        // stale views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // If the activity is gone, the metrics stay zero and heightPixels is 0. The
                    // height check then fails, and no corners are rounded.
                    val displayMetrics = DisplayMetrics()
                    activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                    // Round the top corners only when the expanded sheet doesn't fill the screen
                    if (newState == BottomSheetBehavior.STATE_EXPANDED && bottomSheet.height < displayMetrics.heightPixels) {
                        val shapeDrawable = MaterialShapeDrawable(
                            ShapeAppearanceModel.Builder()
                                .setTopLeftCorner(
                                    CornerFamily.ROUNDED,
                                    context!!.styledDimen(R.attr.rounding_medium)
                                )
                                .setTopRightCorner(
                                    CornerFamily.ROUNDED,
                                    context!!.styledDimen(R.attr.rounding_medium)
                                )
                                .build()
                        )
                        // The tint colors the new shape, which would otherwise have no fill; it
                        // replaces the sheet's previous background.
                        shapeDrawable.setTint(getColor(R.color.dialogBackground))
                        bottomSheet.background = shapeDrawable
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // do nothing
                }
            }
        )

        dialog?.setOnShowListener(RideFeedbackShowListener(this))

        // The adapter gets the fragment's lifecycleScope, so work it launches outlives view
        // recreation.
        imageAddAdapter = ImageAddLibraryAdapter(RideFeedbackImageListener(this), lifecycleScope)
        binding.recyclerPhotos.adapter = imageAddAdapter
        viewModel.images.observe(viewLifecycleOwner, IntroFragmentExternalSyntheticLambda1(this))
        // Save is enabled once the view model is ready; asked to add photos, the picker opens.
        viewModel.initialized.observe(viewLifecycleOwner, HomeFragmentObserver(this))

        // The title shows only when the dialog opens right after a ride ends.
        binding.tvTitle.isVisible = args.rideJustFinished

        val ucpraha = args.rideJustFinished
        val ucprahaTextLink = HtmlCompat.fromHtml(
            getString(R.string.ucpraha_tracking_acknowledgement),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        // The subtitle shows only for a just-finished ride whose acknowledgement string still has
        // visible text once converted from HTML. A blank string hides it even after a ride.
        val showUcprahaLicence = ucpraha && !ucprahaTextLink.isBlank()

        binding.tvSubtitle.isVisible = showUcprahaLicence
        binding.tvSubtitle.text = ucprahaTextLink
        binding.tvSubtitle.isVisible = showUcprahaLicence
        // Without LinkMovementMethod, the links in the HTML text would show but not respond to
        // taps.
        binding.tvSubtitle.movementMethod = LinkMovementMethod.getInstance()

        // The photo list and the acknowledgement subtitle take turns, so exactly one of them is
        // visible.
        binding.recyclerPhotos.isVisible = !showUcprahaLicence

        selectorViewModel.selectedBikeType.observe(viewLifecycleOwner, RideObserver(this))
        // The chosen type comes back through selectorViewModel.
        binding.bikeTypeInput.setOnClickListener(GamesFragmentExternalSyntheticLambda3(this))
        // The safety alert is always hidden in this dialog.
        binding.safetyAlert.setGone()
    }

    enum class Action {
        NO_ACTION,
        ADD_PHOTOS
    }

    companion object
}
