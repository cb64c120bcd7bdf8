/*
 * Serves as one LiveData observer for several screens: it stores two untyped values, f0 and f1,
 * and chooses its reaction from f0's runtime type when a value arrives. For a PopupDialog it opens
 * the stored message's action link and ignores the observed value. For a layer list it marks
 * layers selected from an observed set of hidden ids and regroups them into the switch dialog, and
 * for ContactsActivity it updates one contact row with the observed resource status. Any other f0
 * is treated as a ProfileSetupActivity, where true saves and uploads the profile and false
 * cancels.
 */
package com.cyrolix.bikeapp.ui.main.home

import android.widget.TextView
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.cyclenow.friends.Contact
import com.cyrolix.bikeapp.cyclenow.profile.FcmTokenUploadListener
import com.cyrolix.bikeapp.data.repository.LayersRepository
import com.cyrolix.bikeapp.persistence.model.InAppMessage
import com.cyrolix.bikeapp.ui.lifecycle.Resource
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.bikeapp.ui.map.switcher.MapLayerGroup
import com.cyrolix.bikeapp.ui.user.friends.ContactsActivity
import com.cyrolix.bikeapp.ui.user.profile.EditProfileViewModel
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.bikeapp.ui.utils.IntentUtils
import com.cyrolix.bikeapp.utils.isNotNullOrBlank
import com.cyrolix.ucdublin.R
import timber.log.Timber

class PopupDialogObserver(private val f0: Any, private val f1: Any) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (f0) {
            is PopupDialog -> {
                val popupDialog = f0
                // The message comes from construction, not from the observed value o, so each
                // update reopens the same message's link whenever that link is non-blank.
                val message = f1 as InAppMessage
                if (message.actionUri.isNotNullOrBlank()) {
                    val uri = Uri.parse(
                        message.actionUri.toString()
                    )
                    val logMessage = java.lang.String.format(
                        "deeplink %s : scheme %s : host %s", uri, uri.scheme, uri.host
                    )
                    Timber.d(logMessage)

                    // Schemes other than http and https, such as an app deep link, go to an
                    // ACTION_VIEW intent, and a missing handler is only logged; web links open in
                    // a custom tab.
                    if ("http" != uri.scheme && "https" != uri.scheme) {
                        try {
                            popupDialog.startActivity(
                                Intent("android.intent.action.VIEW", uri)
                            )
                        } catch (nfe: ActivityNotFoundException) {
                            Timber.w(nfe, "Not found for: %s", logMessage)
                        }
                    } else {
                        val context = popupDialog.requireContext()
                        IntentUtils.openCustomTabs(context, uri)
                    }
                }
            }
            is List<*> -> {
                @Suppress("UNCHECKED_CAST")
                val layers = f0 as List<MapLayer>
                val fragment = f1 as LayerSwitchDialogFragment
                @Suppress("UNCHECKED_CAST")
                val hiddenIds = o as Set<String>?
                layers.forEach { it.selected = !hiddenIds!!.contains(it.id) }
                val context = fragment.requireContext()
                // groupBy keeps groups in first-seen order and layers in their order within each
                // group; a group id missing from allCategories gets a null name and icon.
                val groups = layers.groupBy { it.groupId }
                fragment.groupAdapter.groups = groups.map { (groupId, groupLayers) ->
                    val groupIdCategory = LayersRepository.allCategories.find { it.id == groupId }
                    val name = groupIdCategory?.let { context.getString(it.name) }
                    val icon = groupIdCategory?.selectedIcon
                    MapLayerGroup(groupId, name, icon, groupLayers)
                }
                fragment.groupAdapter.notifyDataSetChanged()
                // Expanded after the adapter refresh so the updated groups are visible; a null
                // bottomSheetBehavior skips this step.
                fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            is ContactsActivity -> {
                val activity = f0
                val contact = f1 as Contact
                val resource = o as Resource<*>?
                resource?.let {
                    activity.contactAdapter.setItemWithStatus(
                        contact.copy(false), it.status
                    )
                }
            }
            else -> {
                val activity = f0 as ProfileSetupActivity
                val editProfileViewModel = f1 as EditProfileViewModel
                // Only true or false act; null or any other value leaves the activity as it is.
                if (o == true) {
                    val newUser = editProfileViewModel.data
                    val newAvatarFile = editProfileViewModel.avatar
                    val avatarChanged = editProfileViewModel.avatarChanged
                    // Shows the saving state before the work below starts.
                    activity.binding.tripPhoto.visibility = View.VISIBLE
                    activity.binding.tripCharacteristic.setGone()
                    (activity.binding.tripName as TextView).setText(R.string.profile_saving)

                    if (activity.supportFragmentManager.backStackEntryCount > 0) {
                        activity.supportFragmentManager.popBackStack()
                    }

                    Timber.d("Got user info: %s", newUser)
                    Timber.d("Got filename: %s", newAvatarFile)
                    // The new avatar is moved to the app file myAvatar.jpg, and Picasso's cache
                    // for that file is cleared only when the rename succeeds, so later loads read
                    // the new image.
                    if (newAvatarFile != null && newAvatarFile.exists()) {
                        val f = activity.getFileStreamPath("myAvatar.jpg")
                        if (f != null && newAvatarFile.renameTo(f)) {
                            Picasso.with(activity)
                                .invalidate(activity.getFileStreamPath("myAvatar.jpg"))
                        }
                    }

                    // Save and upload new data
                    activity.userPreferences.saveUserInfo(newUser)

                    val userInfoRepository = activity.userInfoRepository
                    // The FCM token arrives asynchronously, and the success listener receives the
                    // repository; this code attaches no handler for a failed token request.
                    FirebaseMessaging.getInstance().token
                        .addOnSuccessListener(FcmTokenUploadListener(userInfoRepository))

                    // The avatar upload is scheduled only when the avatar changed and the profile
                    // upload always is, and the activity finishes without waiting for either.
                    if (avatarChanged) {
                        activity.cycleNowWork.uploadUserAvatar()
                    }

                    activity.cycleNowWork.uploadUserProfile()

                    activity.finish()
                } else if (o == false) {
                    // Cancel activity
                    Timber.d("Cancel")
                    if (activity.supportFragmentManager.backStackEntryCount > 0) {
                        activity.supportFragmentManager.popBackStack()
                    }
                    activity.finish()
                }
            }
        }
    }
}
