/*
 * Supplies the two feed tab pages for a ViewPager2. Position 0, which matches FEED_ALL's ordinal,
 * gets the local feed fragment. Any other position gets a user page marked as the current user's
 * profile.
 */
package com.cyrolix.bikeapp.ui.main.feed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FeedTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    enum class Tabs {
        FEED_ALL, FEED_MY_PROFILE
    }

    override fun getItemCount(): Int {
        return Tabs.values().size
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == Tabs.FEED_ALL.ordinal) {
            FeedLocalFragment()
        } else {
            UserFragment().apply {
                isMyProfile = true
            }
        }
    }
}
