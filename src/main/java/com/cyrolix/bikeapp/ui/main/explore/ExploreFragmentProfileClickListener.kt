/*
 * Opens the profile screen, using the clicked view's context to build and start the intent.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.view.View
import com.cyrolix.bikeapp.ui.user.ProfileActivity

object ExploreFragmentProfileClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.context.startActivity(ProfileActivity.buildIntent(view.context))
    }
}
