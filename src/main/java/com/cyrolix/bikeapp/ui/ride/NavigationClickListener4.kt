/*
 * Handles one of two clicks on the navigation screen, chosen by the value given at construction: 0
 * hides the power-saving hint, and any other value reopens the main screen on its Map tab and
 * closes the current activity.
 */
package com.cyrolix.bikeapp.ui.ride

import com.cyrolix.bikeapp.databinding.PowerSavingInfoBinding
import android.content.Intent
import android.view.View
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity

class NavigationClickListener4(
    private val navigationFragment: NavigationFragment,
    private val value: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (value) {
            0 -> {
                (navigationFragment.binding.guidelineStart as PowerSavingInfoBinding).root.setGone()
                // Saving the done flag in the hint preferences records that the hint has been
                // handled; apply() writes it in the background, so the click is not blocked.
                navigationFragment.hintPreferences.preferences.edit()
                    .putBoolean("com.cyrolix.bikeapp.preferences.HintPreferences.POWER_SAVE_MODE_HINT_DONE", true)
                    .apply()
            }

            else -> {
                val mainIntent = MainActivity.buildOpenTabIntent(v.context, HomeFragment.Tab.Map)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                navigationFragment.startActivity(mainIntent)
                navigationFragment.activity?.finish()
            }
        }
    }
}
