/*
 * Supplies the three pages of a ViewPager2: position 0 shows rides, 1 shows stats with its toolbar
 * hidden, and 2 shows the user's own profile.
 */
package com.cyrolix.bikeapp.ui.main.me

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.history.RidesFragment
import com.cyrolix.bikeapp.ui.main.feed.UserFragment

class MeAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        // Any position other than 1 or 2, including 0, falls back to rides.
        return when (position) {
            1 -> StatsFragment().apply {
                arguments = bundleOf("hideToolbar" to true)
            }
            2 -> UserFragment().apply { isMyProfile = true }
            else -> RidesFragment()
        }
    }

    override fun getItemCount(): Int = 3

    companion object
}
