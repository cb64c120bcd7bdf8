/*
 * Turns one View.OnClickListener class into the click handler for many screens by pairing an
 * integer id with a target object. Each secondary constructor fixes the id that belongs to its
 * argument type, and onClick switches on that id and casts the target back to the same type. The
 * branches then run one screen action each: starting or finishing activities, navigating up,
 * replacing fragments, showing dialogs and popup menus, or saving a vehicle. The id and target are
 * set once in the constructor, so any change to an id needs the matching branch changed with it.
 */
package com.cyrolix.bikeapp.ui.user

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.Group
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.coroutineScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.firebase.ui.auth.ui.phone.SubmitConfirmationCodeFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.core.utils.KeyboardUtils
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.pojos.user.UserPermissions
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.history.ImageAddLibraryAdapter
import com.cyrolix.bikeapp.ui.history.RideDetailActivity
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.SimilarRidesFragment
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.cyrolix.bikeapp.ui.intro.slides.GamesSlide
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.TrackingChangeDialog
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.PlaceMenuFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.AboutPlannerFragment
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostDetailFragment
import com.cyrolix.bikeapp.ui.main.guide.GuideFragment
import com.cyrolix.bikeapp.ui.main.home.PopupDialog
import com.cyrolix.bikeapp.ui.map.MapObjectDetailViewModel
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import com.cyrolix.bikeapp.ui.places.PlaceMapFragment
import com.cyrolix.bikeapp.ui.ride.MergedScreenCallbacks
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import com.cyrolix.bikeapp.ui.user.profile.DeleteProfileFragmentDialog
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditViewModel
import com.cyrolix.ucdublin.R
import java.time.LocalDateTime
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Click listener shared by several screens; [classId] selects the action and [target] holds
 * the object the action works on.
 */
public final /* synthetic */ class ProfileActivityLambda10 private constructor(
    val classId: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * Each constructor below pairs its argument type with a fixed id, and onClick casts target
     * back to that type. An id whose branch expects a different type would throw
     * ClassCastException on the first click.
     */
    constructor(context: Context) : this(13, context)

    constructor(fragment: SubmitConfirmationCodeFragment) : this(1, fragment)

    constructor(fragment: StatsFragment) : this(2, fragment)

    constructor(holder: ImageAddLibraryAdapter.AddImageViewHolder) : this(3, holder)

    constructor(fragment: RideDetailFragment) : this(4, fragment)

    constructor(fragment: SimilarRidesFragment) : this(6, fragment)

    constructor(fragment: RideDetailsFragment) : this(7, fragment)

    constructor(slide: GamesSlide) : this(8, slide)

    constructor(dialog: TrackingChangeDialog) : this(9, dialog)

    constructor(fragment: ExploreFragment) : this(10, fragment)

    constructor(fragment: PlaceMenuFragment) : this(11, fragment)

    constructor(fragment: AboutPlannerFragment) : this(12, fragment)

    constructor(fragment: FeedPostDetailFragment) : this(14, fragment)

    constructor(fragment: GuideFragment) : this(15, fragment)

    constructor(dialog: PopupDialog) : this(16, dialog)

    constructor(dialog: MapObjectDetailDialog) : this(17, dialog)

    constructor(fragment: PlaceChooserFragment) : this(18, fragment)

    constructor(activity: ProfileActivity) : this(0, activity)

    constructor(dialog: DeleteProfileFragmentDialog) : this(21, dialog)

    constructor(fragment: TripsTabFragment) : this(22, fragment)

    constructor(fragment: VehicleEditFragment) : this(23, fragment)

    /**
     * Id 20 wraps an arbitrary lambda, and its branch passes the clicked view to the lambda
     * unchanged.
     */
    constructor(function: (View) -> Unit) : this(20, function)

    /**
     * Every branch returns right after its action, so one click runs exactly one action. Any id
     * without a branch of its own, including 23, lands in the else branch, which treats target as
     * a VehicleEditFragment.
     */
    override fun onClick(view: View): Unit {
        when (classId) {
            13 -> {
                val context: Context = this.target as Context
                run {
                    // Opens ProfileActivity with the EDIT_ON_START boolean extra set to true,
                    // using the context given to the constructor rather than the clicked view's
                    // context.
                    val intent: Intent = Intent(context, ProfileActivity::class.java).putExtra(
                        "com.cyrolix.bikeapp.ui.user.ProfileActivity.EDIT_ON_START",
                        true
                    )
                    context.startActivity(intent)
                }
                return
            }
            21 -> {
                val dialog: DeleteProfileFragmentDialog = this.target as DeleteProfileFragmentDialog
                run {
                    val text: Editable =
                        (dialog.binding.recyclerPlans as EditText).getText()
                    // The typed text is uppercased with Locale.US so that locale-specific case
                    // rules, such as the Turkish dotted i, cannot change the result. The text is
                    // also trimmed, so " delete " becomes "DELETE" before it is compared with the
                    // dialog's phrase.
                    val inputField: String = text.toString()
                        .uppercase(Locale.US)
                        .trim()
                    // On a match the button is disabled, the dialog is made non-cancelable, the
                    // group is hidden and the progress bar is shown, all before the listener runs.
                    // This locks the UI while the deletion is in progress. On a mismatch the field
                    // shows an error and the dialog stays open.
                    if (inputField == dialog.phrase) {
                        (dialog.binding.ivHint as MaterialButton).setEnabled(false)
                        dialog.isCancelable = false
                        (dialog.binding.emptyView as Group).setVisibility(
                            View.INVISIBLE
                        )
                        (dialog.binding.tvHintSecondLineTail as ProgressBar).setVisibility(
                            View.VISIBLE
                        )
                        // The delete listener (the profile activity's callback, holding this
                        // dialog) deletes the account in the activity's lifecycle scope.
                        dialog.dialogDeleteListener.onProfileDeleted()
                    } else {
                        (dialog.binding.recyclerPlans as EditText).setError(
                            dialog.getString(
                                R.string.delete_profile_check_error
                            )
                        )
                    }
                }
                return
            }
            8 -> {
                val slide: GamesSlide = this.target as GamesSlide
                run {
                    // Advances the intro slide's view model to its next step.
                    slide.viewModel.next()
                }
                return
            }
            9 -> {
                val trackingChangeDialog: TrackingChangeDialog = this.target as TrackingChangeDialog
                run {
                    // Dismisses the tracking change dialog without taking any other action.
                    trackingChangeDialog.dismiss()
                }
                return
            }
            18 -> {
                val placeChooser: PlaceChooserFragment = this.target as PlaceChooserFragment
                run {
                    // Hides the keyboard first, so it does not stay open over the map that
                    // replaces the chooser.
                    KeyboardUtils.`hideKeyboard`(placeChooser)
                    val fragment: PlaceMapFragment = PlaceMapFragment()
                    val manager: FragmentManager = placeChooser.getParentFragmentManager()
                    val transaction: FragmentTransaction = manager.beginTransaction()
                    // PlaceMapFragment replaces whatever is in R.id.container of the parent
                    // fragment manager. The back stack entry has a null name, so pressing Back
                    // returns to the chooser.
                    transaction.replace(
                        R.id.container,
                        fragment,
                        null
                    )
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
                return
            }
            1 -> {
                val codeFragment: SubmitConfirmationCodeFragment = this.target as SubmitConfirmationCodeFragment
                run {
                    // Requests the code again for the stored phone number, with the third argument
                    // set to true, and then swaps the resend link for the countdown text.
                    codeFragment.mHandler.`verifyPhoneNumber`(
                        codeFragment.requireActivity(),
                        codeFragment.mPhoneNumber,
                        true
                    )
                    codeFragment.mResendCodeTextView.setVisibility(View.GONE)
                    codeFragment.mCountDownTextView.setVisibility(View.VISIBLE)
                    // The countdown starts at 60 seconds: the text shows 60, mMillisUntilFinished
                    // becomes 60 * 1000 = 60000, and mCountdown is first posted on mLooper after
                    // 500 ms.
                    val interval: Long = 60L
                    codeFragment.mCountDownTextView.setText(
                        String.format(codeFragment.getString(R.string.fui_resend_code_in), interval)
                    )
                    codeFragment.mMillisUntilFinished = interval * 1000
                    codeFragment.mLooper.postDelayed(
                        codeFragment.mCountdown,
                        500.toLong()
                    )
                }
                return
            }
            2 -> {
                val statsFragment: StatsFragment = this.target as StatsFragment
                run {
                    // Toggles the expanded state of the heatmap through its view model.
                    statsFragment.heatmapViewModel.`toggleExpanded`()
                }
                return
            }
            16 -> {
                val popupDialog: PopupDialog = this.target as PopupDialog
                run {
                    popupDialog.dismiss()
                }
                return
            }
            3 -> {
                val holder: ImageAddLibraryAdapter.AddImageViewHolder =
                    this.target as ImageAddLibraryAdapter.AddImageViewHolder
                run {
                    // Delegates to the view holder, which owns the add-image action.
                    holder.addImage()
                }
                return
            }
            11 -> {
                val placeMenu: PlaceMenuFragment = this.target as PlaceMenuFragment
                run {
                    // Opens the planner from the place menu, passing true for both flags.
                    placeMenu.`startPlanner`(true, true)
                }
                return
            }
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val function: (View) -> Unit = this.target as (View) -> Unit
                run {
                    function.invoke(view)
                }
                return
            }
            4 -> {
                val rideDetail: RideDetailFragment = this.target as RideDetailFragment
                run {
                    // If the host activity is a RideDetailActivity, up navigation is handled
                    // manually and result is set to Unit. For any other host, result stays null
                    // and the nav controller's navigateUp runs instead. Result serves only as this
                    // marker.
                    val it: FragmentActivity? = rideDetail.getActivity()
                    val rideDetailActivity: RideDetailActivity? = (it as? RideDetailActivity)
                    var result: Any? = null
                    if (rideDetailActivity != null) {
                        // The up intent opens MainActivity on the Rides tab of the home screen.
                        val intent: Intent =
                            MainActivity.buildOpenTabIntent(rideDetailActivity, HomeFragment.Tab.Rides)
                        // When the system reports that the task need not be recreated and this
                        // activity is not the task root, there is an existing back stack to use.
                        // In that case the activity navigates up to the intent only for a
                        // post-trip launch and otherwise simply finishes. In every other case a
                        // TaskStackBuilder builds the intent's parent stack, starts it, and then
                        // finishes this activity.
                        if (!rideDetailActivity.shouldUpRecreateTask(intent) && !rideDetailActivity.isTaskRoot()) {
                            // The POST_TRIP extra is read from the intent that started this
                            // activity, not from the newly built up intent.
                            if (rideDetailActivity.getIntent().getBooleanExtra(
                                    "com.cyrolix.bikeapp.ui.history.RideDetailActivity.POST_TRIP",
                                    false
                                )
                            ) {
                                rideDetailActivity.navigateUpTo(intent)
                            } else {
                                rideDetailActivity.finish()
                            }
                        } else {
                            val builder: TaskStackBuilder = TaskStackBuilder.create(rideDetailActivity)
                            builder.addNextIntentWithParentStack(intent)
                            builder.startActivities()
                            rideDetailActivity.finish()
                        }
                        result = Unit
                    }
                    if (result == null) {
                        NavHostFragment.`findNavController`(rideDetail).navigateUp()
                    }
                }
                return
            }
            6 -> {
                val similarRides: SimilarRidesFragment = this.target as SimilarRidesFragment
                run {
                    // Pops the similar-rides screen through its navigation controller.
                    NavHostFragment.`findNavController`(similarRides).navigateUp()
                }
                return
            }
            7 -> {
                val rideDetails: RideDetailsFragment = this.target as RideDetailsFragment
                run {
                    // The header id from this screen's navigation arguments is passed to the
                    // similar-rides destination under the key "rideHeaderId", with no navigation
                    // options.
                    val controller: NavController = NavHostFragment.findNavController(rideDetails)
                    val headerId: Long = rideDetails.args.headerId
                    val bundle: Bundle = Bundle()
                    bundle.putLong("rideHeaderId", headerId)
                    controller.navigate(R.id.action_similarRidesFragment, bundle, null)
                }
                return
            }
            22 -> {
                val tripsTab: TripsTabFragment = this.target as TripsTabFragment
                run {
                    // Delegates to the trips tab, which applies its trip filter.
                    tripsTab.filterTrips()
                }
                return
            }
            0 -> {
                val activity: ProfileActivity = this.target as ProfileActivity
                run {
                    // Asks for confirmation before clearing data. Only the positive button runs
                    // ProfileDialogClickListener. The cancel button has a null listener, so
                    // clicking it just dismisses the dialog.
                    val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(activity)
                    builder.setTitle(R.string.clear_data_confirm_title)
                        .setPositiveButton(
                            R.string.clear_data_action,
                            ProfileDialogClickListener(activity)
                        )
                        .setNegativeButton(R.string.cancel, null)
                        .setMessage(R.string.clear_data_confirm_text)
                        .show()
                }
                return
            }
            10 -> {
                val explore: ExploreFragment = this.target as ExploreFragment
                run {
                    // Opens the explore screen's layer selection dialog.
                    explore.showLayerDialog()
                }
                return
            }
            14 -> {
                val feedPostDetail: FeedPostDetailFragment = this.target as FeedPostDetailFragment
                run {
                    NavHostFragment.`findNavController`(feedPostDetail).navigateUp()
                }
                return
            }
            12 -> {
                val aboutPlanner: AboutPlannerFragment = this.target as AboutPlannerFragment
                run {
                    NavHostFragment.`findNavController`(aboutPlanner).navigateUp()
                }
                return
            }
            15 -> {
                val guide: GuideFragment = this.target as GuideFragment
                run {
                    // Switches to the Planner tab of the home screen, using the guide fragment's
                    // own context.
                    guide.`openTab`(guide.requireContext(), HomeFragment.Tab.Planner)
                }
                return
            }
            17 -> {
                val dialog: MapObjectDetailDialog = this.target as MapObjectDetailDialog
                run {
                    val ctx: Context = view.getContext()
                    // The popup is anchored to the clicked view, and menu_report is inflated into
                    // the popup's own menu.
                    val sharedPopupMenu: PopupMenu = PopupMenu(ctx, view)
                    SupportMenuInflater(ctx).inflate(
                        R.menu.menu_report,
                        sharedPopupMenu.menu
                    )
                    val detailsViewModel: MapObjectDetailViewModel = dialog.detailsViewModel
                    // The permission level is stored as an enum ordinal under "user-permissions".
                    // A missing preference reads as 0, which maps to the first UserPermissions
                    // constant.
                    val permissions: UserPermissions = UserPermissions.values()[
                        detailsViewModel.userPreferences.preferences.getInt("user-permissions", 0)
                    ]
                    // Admins may always delete; other users only objects they created themselves
                    var canDelete: Boolean = false
                    if (permissions != UserPermissions.ADMIN) {
                        val ownerUid: String? = detailsViewModel.objectDetail.getValue()?.data?.readableUser?.uid
                        // For a non-admin user whose id equals the object owner's id, canDelete
                        // becomes true. If both ids are null, the equality still holds, but the
                        // recheck on the next line leaves canDelete false. So an object with no
                        // known owner can be deleted only by an admin.
                        if (ownerUid == detailsViewModel.authProvider.uid) {
                            canDelete = detailsViewModel.objectDetail.getValue()?.data?.readableUser?.uid != null
                        }
                    } else {
                        canDelete = true
                    }
                    if (canDelete) {
                        // The delete item is only ever made visible here and never hidden, so
                        // whether it shows otherwise depends on the menu resource.
                        sharedPopupMenu.menu.findItem(R.id.action_delete).setVisible(true)
                    }
                    // Item clicks from the report menu are routed to a MergedScreenCallbacks
                    // instance bound to this dialog.
                    sharedPopupMenu.setOnMenuItemClickListener(
                        MergedScreenCallbacks(dialog)
                    )
                    sharedPopupMenu.show()
                }
                return
            }
            else -> {
                val fragment: VehicleEditFragment = this.target as VehicleEditFragment
                run {
                    val vm: VehicleEditViewModel = fragment.viewModel
                    // When the view model holds no edited vehicle, nothing is saved, but the
                    // dialog is still dismissed below.
                    val edited: Vehicle? = vm.edited.value
                    if (edited != null) {
                        // The saved copy is stamped with the current local time as updatedAt, and
                        // all other fields are taken from the edited vehicle.
                        val time: LocalDateTime = LocalDateTime.now()
                        val name: String? = edited.name
                        // An unnamed vehicle is named after its mode of transport
                        val vehicle: Vehicle = edited.copy(
                            updatedAt = time,
                            name = if (name.isNullOrEmpty()) {
                                vm.getApplication<Application>()
                                    .getString(BikeUtils.getModeOfTransportName(edited.type))
                            } else {
                                edited.name
                            }
                        )
                        // An id of 0 marks a vehicle not yet stored, so it is inserted. Any other
                        // id, for example 5, updates the existing row.
                        if (vehicle.id != 0L) {
                            val vehicleRepository = vm.vehicleRepository
                            vehicleRepository.update(vehicle)
                        } else {
                            val vehicleRepository = vm.vehicleRepository
                            vehicleRepository.insert(vehicle)
                        }
                    }
                    // Dismisses the edit dialog after the save call is issued, and also when there
                    // was nothing to save.
                    fragment.dismiss()
                }
                return
            }
        }
    }

}
