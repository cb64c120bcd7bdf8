/*
 * Click handler dispatching on classId: 0 opens the privacy policy page in a custom tab, and any
 * other value shows user level info through ProfileUtils.
 */
package com.cyrolix.bikeapp.ui.user

import android.view.View

import com.cyrolix.bikeapp.ui.utils.IntentUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.ui.utils.WebLinks

class ProfilePrivacyUserLevelClickListener(val activity: ProfileActivity, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> IntentUtils.openCustomTabs(activity, WebLinks.privacyPolicyUri)
            else -> ProfileUtils.showUserLevelInfo(activity)
        }
    }
}
