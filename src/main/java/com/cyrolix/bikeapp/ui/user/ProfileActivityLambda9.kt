/*
 * One View.OnClickListener class serves many unrelated screens. Each secondary constructor pairs a
 * fixed integer id with its target object, and onClick switches on that id, casts the target back
 * to its type and runs that screen's click action. Each branch casts without checking, so an id
 * and a target only work together as the typed constructors pair them; any other pairing would
 * throw ClassCastException. Because the primary constructor is private, those constructors are the
 * only way to build an instance. Ids 0 to 18 have their own branches, and 19 reaches the else
 * branch.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

import androidx.navigation.fragment.NavHostFragment

import com.firebase.ui.auth.ui.phone.CheckPhoneNumberFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.api.backend.routing.plan.BikeSharingDetails
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.history.IconTrackingDiscoveryDialog
import com.cyrolix.bikeapp.ui.intro.slides.CommunitySlide
import com.cyrolix.bikeapp.ui.intro.slides.ProfileSlide
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.PlaceMenuFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.layers.MapLegendDialogFragment
import com.cyrolix.bikeapp.ui.main.guide.GuideActivity
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog
import com.cyrolix.bikeapp.ui.places.PlaceChooserAdapter
import com.cyrolix.bikeapp.ui.places.PlaceMapFragment
import com.cyrolix.bikeapp.ui.ride.NavigationSettingsDialog
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.ride.choice.RouteChoiceAdapter
import com.cyrolix.bikeapp.ui.ride.choice.LockedPlanBannerClickListener
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.bikeapp.ui.ride.progress.TrackingNavigationAdapter
import com.cyrolix.bikeapp.ui.user.feedback.ContactUsFragment
import com.cyrolix.bikeapp.ui.user.profile.DeleteProfileFragmentDialog
import com.cyrolix.bikeapp.ui.utils.IntentUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtilsOnClickListener0
import com.cyrolix.bikeapp.ui.utils.WebLinks
import com.cyrolix.ucdublin.R

/**
 * classId picks the branch in onClick. target is held as Any? and is only cast when a click
 * arrives.
 */
class ProfileActivityLambda9 private constructor(private val classId: Int, private val target: Any?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (classId) {
            // Asks for confirmation before deleting the profile. Cancel uses
            // ProfileDismissListener, and the delete button hands the activity to
            // ProfileUtilsOnClickListener0.
            0 -> (target as ProfileActivity).run {
                val builder = MaterialAlertDialogBuilder(this)
                builder.setMessage(R.string.delete_profile)
                builder.setNegativeButton(R.string.cancel, ProfileDismissListener).setPositiveButton(R.string.delete, ProfileUtilsOnClickListener0(this)).show()
            }
            // Clicking clears any error shown on the phone number field.
            1 -> (target as CheckPhoneNumberFragment).mPhoneInputLayout.error = null
            2 -> NavHostFragment.findNavController(target as StatsFragment).navigateUp()
            3 -> (target as IconTrackingDiscoveryDialog).run {
                // Stores the dismissal flag with apply, which writes asynchronously, before
                // closing the dialog.
                featureDiscoveryRepository.preferences.preferences.edit().putBoolean("ICON_TRACKING_DISMISSED", true).apply()
                dismiss()
            }
            4 -> (target as CommunitySlide).viewModel.next()
            5 -> (target as ProfileSlide).run {
                // The warning shows only when the nickname is not valid, or there is no user info,
                // and the online user info is not an Error. For example, with an invalid nickname
                // and an Error online value, the else branch runs and the slide still advances.
                if (profileViewModel.userInfo.value?.hasValidNickname() != true && onlineUserInfo.value !is Error) {
                    Toast.makeText(activity, R.string.nickname_too_short, Toast.LENGTH_LONG).show()
                } else {
                    // Saving and uploading happen only when user info is present, but next() is
                    // called either way.
                    profileViewModel.userInfo.value?.let {
                        AnswersUtils.logEvent(AnalyticsEvents.IntroFollow, "step_id" to "setup_profile")

                        userPreferences.saveUserInfo(it)

                        // The profile is saved to local preferences before the upload is
                        // requested.
                        userInfoRepository.cycleNowWork.uploadUserProfile()
                    }

                    viewModel.next()
                }
            }
            6 -> (target as PlaceMenuFragment).startPlanner(true, false)
            7 -> (target as MapLegendDialogFragment).dismiss()
            8 -> ProfileUtils.showUserLevelInfo(target as Context)
            9 -> (target as GuideActivity).finish()
            10 -> (target as MapObjectDetailDialog).sendComment()
            11 -> (target as PlaceChooserAdapter.OnMoreListener).onMoreClick()
            12 -> (target as PlaceMapFragment).centerWithSettings()
            // Sets the coloring mode to STEEPNESS directly through the view model's underscored
            // field.
            13 -> (target as NavigationSettingsDialog).run { persistentFeaturesRepository.hasNavigationColoringFeature(); navigationViewModel._coloringMode.value = NavigationViewModel.ColoringMode.STEEPNESS }
            14 -> (target as RouteChoiceFragment).onPeekClick()
            15 -> (target as BikeSharingDetails).run {
                // ACTION_DIAL only opens the dialer with providerPhone filled in as a tel: URI. It
                // does not place the call.
                val dialIntent = Intent(Intent.ACTION_DIAL)
                dialIntent.data = Uri.parse("tel:$providerPhone")
                // The clicked view's context starts the dialer, so this branch depends on onClick
                // receiving its view.
                view!!.context.startActivity(dialIntent)
            }
            16 -> (target as RouteChoiceAdapter.ViewHolder).run {
                // a new locked-plan banner is shown only when none is showing
                if (navigationPopupWindow?.isShowing != true) {
                    val window = HeroUtils.createPlusDropdownBanner(
                        context,
                        R.string.cyclers_plus_banner_locked_plan,
                        LockedPlanBannerClickListener
                    )
                    // The banner drops down anchored below binding.ivChoose.
                    window.showAsDropDown(binding.ivChoose)
                    // Keeping the window lets a later click see that it is still showing and skip
                    // a second banner.
                    navigationPopupWindow = window

                    // The ad-view event is logged only when a banner was actually shown.
                    AnswersUtils.logEvent(
                        AnalyticsEvents.PlusAdView,
                        "screen_id" to "RouteChoice",
                        "content_id" to AnalyticsProperties.PlusContentId.LockedPlan
                    )
                }
            }
            17 -> (target as TrackingNavigationAdapter).run {
                // Opens MainActivity from the clicked view's context, then logs a Plus ad click
                // tagged with this adapter's screenId.
                view!!.context.startActivity(Intent(view.context, MainActivity::class.java))

                AnswersUtils.logEvent(
                    AnalyticsEvents.PlusAdClick,
                    "screen_id" to screenId,
                    "content_id" to AnalyticsProperties.PlusContentId.StartNavigation
                )
            }
            18 -> (target as ContactUsFragment).run {
                // requireContext throws if the fragment is not attached when the click arrives.
                val context = requireContext()
                // The FAQ link opens in a custom tab.
                IntentUtils.openCustomTabs(context, WebLinks.faqUri)
            }
            else -> (target as DeleteProfileFragmentDialog).dismiss()
        }
    }

    /**
     * Each typed constructor fixes the id that its branch in onClick expects. Changing an id here
     * means changing the matching branch too.
     */
    constructor(activity: ProfileActivity) : this(0, activity)

    constructor(phoneFragment: CheckPhoneNumberFragment) : this(1, phoneFragment)

    constructor(statsFragment: StatsFragment) : this(2, statsFragment)

    constructor(dialog: IconTrackingDiscoveryDialog) : this(3, dialog)

    constructor(slide: CommunitySlide) : this(4, slide)

    constructor(slide: ProfileSlide) : this(5, slide)

    constructor(fragment: PlaceMenuFragment) : this(6, fragment)

    constructor(fragment: MapLegendDialogFragment) : this(7, fragment)

    /**
     * Any Context is accepted here. Branch 8 only passes it to ProfileUtils.showUserLevelInfo.
     */
    constructor(context: android.content.Context) : this(8, context)

    constructor(activity: GuideActivity) : this(9, activity)

    constructor(dialog: MapObjectDetailDialog) : this(10, dialog)

    constructor(moreListener: PlaceChooserAdapter.OnMoreListener) : this(11, moreListener)

    constructor(fragment: PlaceMapFragment) : this(12, fragment)

    constructor(dialog: NavigationSettingsDialog) : this(13, dialog)

    constructor(fragment: RouteChoiceFragment) : this(14, fragment)

    constructor(details: BikeSharingDetails) : this(15, details)

    constructor(vh: RouteChoiceAdapter.ViewHolder) : this(16, vh)

    constructor(vh: TrackingNavigationAdapter) : this(17, vh)

    constructor(fragment: ContactUsFragment) : this(18, fragment)

    /**
     * Id 19 has no explicit branch. It falls to the else case, which casts the target and
     * dismisses the dialog.
     */
    constructor(fragment: DeleteProfileFragmentDialog) : this(19, fragment)
}
