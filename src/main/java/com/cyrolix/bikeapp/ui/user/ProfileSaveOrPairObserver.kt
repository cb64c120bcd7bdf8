/*
 * Provides two LiveData observers. With id 0 it finishes a profile edit on the profile activity
 * once a Boolean result arrives. With id 1 it joins a new value with another LiveData's current
 * value into a pair. For true it closes the edit screen, moves the new avatar file into app
 * storage and shows it, saves the user info, requests the messaging token for upload, and starts
 * avatar and profile uploads. False only logs the screen view and closes the screen, and any other
 * value, null included, does nothing.
 */
package com.cyrolix.bikeapp.ui.user

import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.core.utils.livedata.PairLiveData
import com.cyrolix.bikeapp.cyclenow.profile.FcmTokenUploadListener
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.user.profile.EditProfileViewModel
import com.cyrolix.bikeapp.ui.user.tools.CircleImageTransformation
import com.cyrolix.ucdublin.R

// Shared observer; classId selects which targets and behaviour are used.
class ProfileSaveOrPairObserver private constructor(
    val classId: Int,
    val first: Any,
    val second: Any,
) : Observer<Any?> {

    /**
     * Id 1; one of these is used per source feeding the paired LiveData.
     */
    constructor(data: PairLiveData<*, *>, other: LiveData<*>) : this(1, data, other)

    constructor(activity: ProfileActivity, model: EditProfileViewModel) : this(0, activity, model)

    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> {
                val activity = first as ProfileActivity
                val model = second as EditProfileViewModel
                // Only an exact Boolean true or false matches; null and other values skip both
                // branches.
                if (value == true) {
                    val data = model.data
                    val avatar = model.avatar
                    val avatarChanged = model.avatarChanged
                    AnswersUtils.logScreenView(activity, "Profile")
                    if (activity.supportFragmentManager.backStackEntryCount > 0) {
                        activity.supportFragmentManager.popBackStack()
                    }
                    if (avatar != null && avatar.exists()) {
                        val fileStreamPath = activity.getFileStreamPath("myAvatar.jpg")
                        // If renaming fails, the avatar display is left as it was, but the avatar
                        // upload below still runs when avatarChanged is set.
                        if (fileStreamPath != null && avatar.renameTo(fileStreamPath)) {
                            // The file name never changes between edits, so Picasso's cached image
                            // for this path is cleared first; without this the old avatar would be
                            // shown.
                            Picasso.with(activity).invalidate(activity.getFileStreamPath("myAvatar.jpg"))
                            val creator = Picasso.with(activity).load(activity.getFileStreamPath("myAvatar.jpg"))
                            creator.error(R.drawable.face_placeholder)
                            creator.transform(CircleImageTransformation.LazyHolder.INSTANCE)
                            creator.into(activity.binding.viewAvatar.ivAddImage as ImageView, null)
                        }
                    }
                    activity.userPreferences.saveUserInfo(data)
                    val userInfoRepository = activity.userInfoRepository
                    activity.userPreferences.notificationLevel
                    // The token is fetched asynchronously, and the upload listener runs only when
                    // the fetch succeeds.
                    FirebaseMessaging.getInstance().token
                        .addOnSuccessListener(FcmTokenUploadListener(userInfoRepository))
                    if (avatarChanged) {
                        activity.cycleNowWork.uploadUserAvatar()
                    }
                    // Showing settings and uploading the profile both need a signed-in uid, while
                    // the avatar upload above does not.
                    val uid = activity.authProvider.uid
                    if (uid != null) {
                        activity.showProfileSettings(false, activity, uid)
                        activity.cycleNowWork.uploadUserProfile()
                    }
                } else if (value == false) {
                    AnswersUtils.logScreenView(activity, "Profile")
                    if (activity.supportFragmentManager.backStackEntryCount > 0) {
                        activity.supportFragmentManager.popBackStack()
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val data = first as MutableLiveData<Pair<Any?, Any?>>
                val other = second as LiveData<*>
                // The new value goes first and the other source's current value second, which is
                // null if it was never set. For example, 5 arriving while the other holds "a"
                // gives Pair(5, "a").
                data.value = Pair(value, other.value)
            }
        }
    }
}
