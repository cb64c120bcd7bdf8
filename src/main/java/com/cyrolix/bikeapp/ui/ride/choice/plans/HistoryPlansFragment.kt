/*
 * Lists saved plans from the plan DAO's history flow (requested with 10), switching to an
 * empty-state group when the list is empty. onAttach takes the repository and formatters from the
 * application component before onCreate hands the formatters to the adapter. The adapter's
 * listener either opens the ride screen for a tapped plan or deletes it through the DAO.
 * onCreateView binds views by hand and fails at once on a missing one, and onViewCreated attaches
 * the adapter and collects the flow for as long as the view lives.
 */
package com.cyrolix.bikeapp.ui.ride.choice.plans

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.data.model.SavedPlan
import com.cyrolix.bikeapp.databinding.Row2IconBinding
import com.cyrolix.bikeapp.routing.PlanRepository
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.ucdublin.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HistoryPlansFragment : Fragment() {

	private lateinit var binding: Row2IconBinding
	private lateinit var planRepository: PlanRepository
	private lateinit var adapter: SavedPlanAdapter
	private lateinit var durationFormatter: DurationFormatter
	private lateinit var distanceFormatter: DistanceFormatter

	private var getHistoryPlansJob: Job? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The application must implement BikeAppComponentHost, or this cast throws; onAttach runs
		// before onCreate, so the formatters are set when the adapter is built.
		val component = (requireActivity().application as BikeAppComponentHost).component
		planRepository = component.planRepository()
		distanceFormatter = component.distanceFormatter()
		durationFormatter = component.durationFormatter()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Built once per fragment instance, while views may be recreated; each onViewCreated
		// attaches this same adapter to the new list.
		adapter = SavedPlanAdapter(
			savedPlanListener = object : SavedPlanAdapter.SavedPlanListener {
				override fun onPlanClick(plan: SavedPlan) {
					// Passes the plan's response id, plan id and specification, with the last
					// argument set to true.
					startActivity(
						RideActivity.buildSavedRouteIntent(
							requireContext(),
							plan.responseId,
							plan.planId,
							plan.planSpecification,
							true
						)
					)
				}

				override fun onPlanDelete(plan: SavedPlan) {
					// Runs in the view's lifecycle scope, so the delete is cancelled if the view
					// is destroyed before it finishes.
					viewLifecycleOwner.lifecycleScope.launch {
						planRepository.savedPlanDao.deleteById(plan.responseId, plan.planId)
					}
				}
			},
			distanceFormatter = distanceFormatter,
			durationFormatter = durationFormatter,
			allowDeletion = false
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val v = inflater.inflate(R.layout.fragment_history_plans, container, false)
		// Binds the views of fragment_history_plans by hand, reporting the first missing one
		var missingId = R.id.empty_view
		val emptyView = ViewBindings.findChildViewById<Group>(v, R.id.empty_view)
		if (emptyView != null) {
			// The layout root must be a ConstraintLayout, otherwise this cast throws
			// ClassCastException.
			val root = v as ConstraintLayout
			val recyclerPlans = ViewBindings.findChildViewById<RecyclerView>(v, R.id.recycler_plans)
			if (recyclerPlans != null) {
				val tvEmptyView = ViewBindings.findChildViewById<TextView>(v, R.id.tv_emptyView)
				if (tvEmptyView != null) {
					binding = Row2IconBinding(root, emptyView, root, recyclerPlans, tvEmptyView)
					return root
				}
				missingId = R.id.tv_emptyView
			} else {
				missingId = R.id.recycler_plans
			}
		}
		// Reached only when a lookup returned null; the exception names the missing view's
		// resource.
		val resourceName = v.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(binding.twoLineSecondaryText as RecyclerView).adapter = adapter
		(binding.twoLineSecondaryText as RecyclerView).addItemDecoration(
			DividerItemDecoration(
				context,
				DividerItemDecoration.VERTICAL
			)
		)

		// Cancels any earlier collection before starting a new one, so at most one collector
		// writes to the adapter.
		getHistoryPlansJob?.cancel()
		getHistoryPlansJob = viewLifecycleOwner.lifecycleScope.launch {
			planRepository.savedPlanDao.loadHistoryFlow(10)
				.collect {
					// Each emission replaces the whole list, so notifyDataSetChanged redraws every
					// row.
					adapter.savedPlans = it
					adapter.notifyDataSetChanged()
					// An empty list hides the list view and shows the empty-state group, and a
					// non-empty list does the reverse, so only one of them is visible.
					if (it.isEmpty()) {
						(binding.twoLineSecondaryText as RecyclerView).setGone()
						(binding.buttonLayout as Group).visibility = View.VISIBLE
					} else {
						(binding.twoLineSecondaryText as RecyclerView).visibility = View.VISIBLE
						(binding.buttonLayout as Group).setGone()
					}
				}
		}
	}
}
