/*
 * Backs the achievements ViewPager2 with one fragment per entry in tabs, so page positions follow
 * that list's order: rides, stats, games. The stats and games pages get a hideToolbar argument set
 * to true; the rides page gets no arguments.
 */
package com.cyrolix.bikeapp.ui.achievements

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.games.GamesFragment
import com.cyrolix.bikeapp.ui.history.RidesFragment

class AchievementsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    enum class Tab {
        RIDES, STATS, GAMES
    }

    /**
     * This order defines the page indices, and AchievementsFragment finds positions with indexOf.
     */
    val tabs: List<Tab> =
        listOf(
            Tab.RIDES,
            Tab.STATS,
            Tab.GAMES,
        )

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        return when (tabs[position]) {
            Tab.RIDES -> RidesFragment()
            Tab.STATS -> StatsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("hideToolbar", true)
                }
            }
            Tab.GAMES -> GamesFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("hideToolbar", true)
                }
            }
        }
    }
}
