/*
 * Handles clicks on the explore screen, and the constructor's classId picks the action. With
 * classId 0, it opens the place chooser through the fragment's placeSelectLauncher. Any other
 * classId starts the profile activity.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.content.Intent
import android.view.View
import com.cyrolix.bikeapp.ui.places.PlaceChooserActivity
import com.cyrolix.bikeapp.ui.user.ProfileActivity

class ExploreFragmentClickListener(
    private val fragment: ExploreFragment,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                // The HIDE_MAP extra is set to true for the chooser, and the launch passes null
                // options.
                fragment.placeSelectLauncher.launch(
                    Intent(
                        view.context,
                        PlaceChooserActivity::class.java
                    ).putExtra("com.cyrolix.bikeapp.ui.places.PlaceChooserActivity.HIDE_MAP", true), null)
            }
            else -> {
                fragment.startActivity(ProfileActivity.buildIntent(fragment.requireContext()))
            }


        }
    }

}
