/*
 * Keeps the profile screen in step with sign-in state. On each auth change it reads the activity's
 * authProvider rather than the FirebaseAuth it is passed. It then either shows the account views
 * and wires their listeners, or hides them and leaves only sign-in.
 */
package com.cyrolix.bikeapp.ui.user

import com.google.firebase.auth.FirebaseAuth
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.ui.utils.ProfileUtils

class ProfileAuthStateListener(val activity: ProfileActivity) : FirebaseAuth.AuthStateListener {

    override fun onAuthStateChanged(auth: FirebaseAuth) {
        val uid = activity.authProvider.uid
        if (uid != null) {
            // Set here and cleared in the other branch, so it records whether the latest callback
            // found a uid.
            activity.openEditButton = true
            activity.binding.loggedInfoLayout.setVisible()
            activity.binding.email.setText(activity.authProvider.email)
            // A uid alone does not decide what shows: isLoggedIn picks one visibility for email,
            // delete profile and logout, and the opposite one for sign-in and clear data.
            activity.binding.email.visibility = if (activity.authProvider.isLoggedIn) 0 else 8
            activity.showProfileSettings(true, activity, uid)
            activity.binding.messages.setVisible()
            activity.binding.signIn.visibility = if (!activity.authProvider.isLoggedIn) 0 else 8
            // classId 0 opens the login flow, the same action the signed-out branch reaches
            // through ProfileHelpLoginClickListener with classId 1.
            activity.binding.signIn.setOnClickListener(ProfileLoginVehicleClickListener(activity, 0))
            activity.binding.deleteProfile.visibility = if (activity.authProvider.isLoggedIn) 0 else 8
            activity.binding.deleteProfile.setOnClickListener(ProfileActivityLambda9(activity))
            activity.binding.clearData.visibility = if (!activity.authProvider.isLoggedIn) 0 else 8
            activity.binding.clearData.setOnClickListener(ProfileActivityLambda10(activity))
            activity.binding.logout.visibility = if (activity.authProvider.isLoggedIn) 0 else 8
            activity.binding.logout.setOnClickListener(ProfileMessagesLogoutClickListener(activity, 1))
            if (activity.intent.hasExtra("com.cyrolix.bikeapp.ui.user.ProfileActivity.EDIT_ON_START") && activity.intent.getBooleanExtra("com.cyrolix.bikeapp.ui.user.ProfileActivity.EDIT_ON_START", false)) {
                // Removing the extra before openEdit means a later auth callback finds no flag and
                // does not reopen the editor.
                activity.intent.removeExtra("com.cyrolix.bikeapp.ui.user.ProfileActivity.EDIT_ON_START")
                activity.openEdit()
            }
            // isFinishing keeps the dialog from being built for a closing activity.
            if (activity.authProvider.uid != null && !activity.userPreferences.hasGdprPrivacyPolicyAgreed() && !activity.isFinishing) {
                val enforceGdprDialog = activity.enforceGdprDialog
                // Only show the privacy policy dialog when it is not already on screen
                if (enforceGdprDialog == null || !enforceGdprDialog.isShowing) {
                    // Kept on the activity so the showing check can find it on the next callback.
                    activity.enforceGdprDialog = ProfileUtils.enforcePrivacyPolicyAgreement(activity, activity.userPreferences, activity.cycleNowWork)
                }
            }
        } else {
            // With no uid every account control is hidden, beAHero too, which the signed-in branch
            // never touches.
            activity.openEditButton = false
            activity.binding.loggedInfoLayout.setGone()
            activity.binding.messages.setGone()
            activity.binding.signIn.setVisible()
            activity.binding.signIn.setOnClickListener(ProfileHelpLoginClickListener(activity, 1))
            activity.binding.deleteProfile.setGone()
            activity.binding.clearData.setGone()
            activity.binding.logout.setGone()
            activity.binding.beAHero.setGone()
        }
    }
}
