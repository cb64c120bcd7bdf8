/*
 * Shows the user's manually saved plans in a list, opens a tapped plan in RideActivity and deletes
 * plans through the saved-plan DAO. onAttach pulls the repository and formatters from the
 * application's component, and onCreate uses them to build the adapter once per fragment instance.
 * onCreateView binds the layout, and onViewCreated attaches the adapter and starts collecting the
 * saved-plan flow, switching between the list and an empty view. onDestroyView detaches the
 * adapter, because the adapter outlives the view.
 */
package com.cyrolix.bikeapp.ui.ride.choice.plans

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.data.model.SavedPlan
import com.cyrolix.bikeapp.databinding.FragmentSavedPlansBinding
import com.cyrolix.bikeapp.routing.PlanRepository
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SavedPlansFragment : Fragment() {
    lateinit var planRepository: PlanRepository
    lateinit var distanceFormatter: DistanceFormatter
    lateinit var durationFormatter: DurationFormatter
    lateinit var adapter: SavedPlanAdapter
    var getSavedPlansJob: Job? = null
    lateinit var binding: FragmentSavedPlansBinding

    /**
     * Runs before onCreate, so the formatters are set when the adapter is built; the casts throw
     * if the application is not a BikeAppComponentHost backed by DaggerBikeAppComponent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component =
            (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        this.planRepository = component.planRepositoryProvider.get()
        this.distanceFormatter = component.distanceFormatterProvider.get()
        this.durationFormatter = component.durationFormatter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.adapter = SavedPlanAdapter(
            object : SavedPlanAdapter.SavedPlanListener {
                override fun onPlanClick(plan: SavedPlan) {
                    startActivity(
                        RideActivity.buildSavedRouteIntent(
                            requireContext(),
                            plan.responseId,
                            plan.planId,
                            plan.planSpecification,
                            true,
                        ),
                    )
                }

                // Only deletes the row; the list refreshes when the collected flow emits again.
                override fun onPlanDelete(plan: SavedPlan) {
                    // Tied to the view lifecycle, so the delete is cancelled if the view is
                    // destroyed before it finishes.
                    viewLifecycleOwner.lifecycleScope.launch {
                        planRepository.savedPlanDao.deleteById(plan.responseId, plan.planId)
                    }
                }
            },
            distanceFormatter,
            this.durationFormatter,
            true,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_saved_plans, container, false)
        this.binding = FragmentSavedPlansBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.recyclerPlans as RecyclerView).adapter = adapter
        (binding.recyclerPlans as RecyclerView).addItemDecoration(
            DividerItemDecoration(
                context,
                RecyclerView.VERTICAL,
            ),
        )

        // Drops any earlier collector so only one job writes into the adapter.
        getSavedPlansJob?.cancel()
        val job = viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the whole list and redraws every row.
            planRepository.savedPlanDao.loadAllSavedManuallyFlow().collect { savedPlans ->
                adapter.savedPlans = savedPlans
                adapter.notifyDataSetChanged()
                // An empty list hides the RecyclerView and shows the empty view; otherwise the
                // reverse, so exactly one of them is visible.
                if (savedPlans.isEmpty()) {
                    (binding.recyclerPlans as RecyclerView).setGone()
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    (binding.recyclerPlans as RecyclerView).visibility = View.VISIBLE
                    binding.emptyView.setGone()
                }
            }
        }
        getSavedPlansJob = job
    }

    override fun onDestroyView() {
        (binding.recyclerPlans as RecyclerView).adapter = null
        super.onDestroyView()
    }
}
