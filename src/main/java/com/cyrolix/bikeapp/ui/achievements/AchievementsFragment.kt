/*
 * Hosts the achievements tabs. Once the view exists, the fragment attaches an AchievementsAdapter
 * to a ViewPager2 with swiping turned off and links the TabLayout to it, so pages change through
 * the tabs or selectTab rather than swipes. selectTab lets outside code jump to a nested tab by
 * mapping an InnerTab to the index of the matching adapter tab. It returns false for values this
 * screen does not show. The binding exists only between onCreateView and onDestroyView, and the
 * adapter is set in onViewCreated, so selectTab must run only while the view is alive.
 */
package com.cyrolix.bikeapp.ui.achievements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayoutMediator
import com.cyrolix.bikeapp.databinding.FragmentAchievementsBinding
import com.cyrolix.bikeapp.ui.main.MainActivityCallbacks
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners

class AchievementsFragment : Fragment(), NestedTabsListeners.SelectTabListener {

    lateinit var achievementsAdapter: AchievementsAdapter
    private var _binding: FragmentAchievementsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAchievementsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        achievementsAdapter = AchievementsAdapter(this)

        // Disable swipes between tabs
        binding.viewPager.isUserInputEnabled = false

        binding.viewPager.adapter = achievementsAdapter

        // Keeps tab selection and the current page in sync; each tab gets its label and icon.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, MainActivityCallbacks(this)).attach()
    }

    override fun selectTab(tab: NestedTabsListeners.InnerTab): Boolean {
        return when (tab) {
            NestedTabsListeners.InnerTab.RIDES -> {
                binding.viewPager.currentItem = achievementsAdapter.tabs.indexOf(AchievementsAdapter.Tab.RIDES)
                true
            }
            NestedTabsListeners.InnerTab.STATS -> {
                // If STATS were absent from tabs, indexOf would give -1 and coerceAtLeast(0) turns
                // that into page 0. The RIDES and GAMES branches use indexOf's result as is.
                binding.viewPager.currentItem = achievementsAdapter.tabs.indexOf(AchievementsAdapter.Tab.STATS).coerceAtLeast(0)
                true
            }
            NestedTabsListeners.InnerTab.GAMES -> {
                binding.viewPager.currentItem = achievementsAdapter.tabs.indexOf(AchievementsAdapter.Tab.GAMES)
                true
            }
            else -> {
                false
            }
        }
    }
}
