/*
 * Click handler dispatching on classId: 0 opens the FAQ page in a custom tab, and any other value
 * starts the activity's login flow.
 */
package com.cyrolix.bikeapp.ui.user

import android.view.View

import com.cyrolix.bikeapp.ui.utils.IntentUtils
import com.cyrolix.bikeapp.ui.utils.WebLinks

class ProfileHelpLoginClickListener(val activity: ProfileActivity, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> IntentUtils.openCustomTabs(activity, WebLinks.faqUri)
            else -> activity.openLoginFlow(view)
        }
    }
}
