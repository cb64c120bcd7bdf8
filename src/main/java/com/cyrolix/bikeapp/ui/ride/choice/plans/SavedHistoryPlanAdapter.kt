/*
 * Supplies exactly two ViewPager2 pages: position 0 creates SavedPlansFragment, and every other
 * position creates HistoryPlansFragment.
 */
package com.cyrolix.bikeapp.ui.ride.choice.plans

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SavedHistoryPlanAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
	override fun getItemCount(): Int {
		return 2
	}

	override fun createFragment(position: Int): Fragment {
		return when (position) {
			0 -> SavedPlansFragment()
			else -> HistoryPlansFragment()
		}
	}

	companion object
}
