/*
 * Click handler dispatching on classId: 0 opens SettingsActivity, and any other value opens
 * FeedActivity, each started from the profile activity.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.Intent
import android.view.View

import com.cyrolix.bikeapp.ui.main.feed.FeedActivity
import com.cyrolix.bikeapp.ui.preferences.SettingsActivity

class ProfileSettingsFeedClickListener(val activity: ProfileActivity, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> activity.startActivity(Intent(activity, SettingsActivity::class.java))
            else -> activity.startActivity(Intent(activity, FeedActivity::class.java))
        }
    }
}
