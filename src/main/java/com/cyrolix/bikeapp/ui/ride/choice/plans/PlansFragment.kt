/*
 * Hosts a two-tab pager, saved and history, with an up button that navigates back. onCreateView
 * binds the button, tab layout and pager by hand and throws on the first missing one.
 * onViewCreated gives the pager a new SavedHistoryPlanAdapter and links tab titles to pages with
 * TabLayoutMediator. onDestroyView detaches the adapter before the view goes away.
 */
package com.cyrolix.bikeapp.ui.ride.choice.plans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.ucdublin.R

class PlansFragment : Fragment() {

	private lateinit var binding: ItemAddImageBinding
	/**
	 * Public and lateinit; set in onCreate, then replaced on every onViewCreated.
	 */
	lateinit var savedHistoryPlanAdapter: SavedHistoryPlanAdapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Recreated for each view in onViewCreated; FragmentStateAdapter is tied to this fragment's lifecycle and
		// child fragment manager.
		savedHistoryPlanAdapter = SavedHistoryPlanAdapter(this)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.fragment_plans, container, false)
		// Binds the views of fragment_plans by hand, reporting the first missing one
		var missingId = R.id.button_up
		val buttonUp = ViewBindings.findChildViewById<ImageButton>(view, R.id.button_up)
		if (buttonUp != null) {
			missingId = R.id.tabLayout
			val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
			if (tabLayout != null) {
				missingId = R.id.viewPager
				val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
				if (viewPager != null) {
					val root = view as ConstraintLayout
					binding = ItemAddImageBinding(root, buttonUp, tabLayout, viewPager)
					return root
				}
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(binding.ivAddImage as ImageButton).setOnClickListener { findNavController().navigateUp() }

		savedHistoryPlanAdapter = SavedHistoryPlanAdapter(this)
		(binding.tvAddPhoto as ViewPager2).adapter = savedHistoryPlanAdapter
		// Tab titles follow page positions, 0 saved and 1 history, matching the order in
		// SavedHistoryPlanAdapter; attach() builds the tabs immediately.
		TabLayoutMediator(binding.pbAddImage as TabLayout, binding.tvAddPhoto as ViewPager2) { tab, position ->
			tab.text = when (position) {
				0 -> getString(R.string.saved)
				1 -> getString(R.string.history)
				else -> null
			}
		}.attach()
	}

	override fun onDestroyView() {
		(binding.tvAddPhoto as ViewPager2).adapter = null
		super.onDestroyView()
	}
}
