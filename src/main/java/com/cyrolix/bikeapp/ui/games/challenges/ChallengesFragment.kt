/*
 * Shows the challenges list from ChallengesViewModel, with a toolbar and navigation to each
 * challenge's detail. The view-model factory comes from the app's Dagger component in onAttach, so
 * it is ready before viewModel is first read in onViewCreated. onViewCreated sets up the adapter
 * and network receiver, observes the resource and asks for a load. A Success fills the list or the
 * empty view, and an Error shows a snackbar.
 */
package com.cyrolix.bikeapp.ui.games.challenges

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.databinding.FragmentChallengesBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

class ChallengesFragment : Fragment() {

  /**
   * Assigned in onAttach; the viewModels delegate reads it only when viewModel is first accessed,
   * so no access may come before onAttach.
   */
  lateinit var factory: ViewModelFactory
  val viewModel: ChallengesViewModel by viewModels { factory }

  lateinit var challengeSectionAdapter: ChallengeSectionAdapter

  /**
   * Created in onViewCreated, which runs before onStart, so it is set by the time it is
   * registered.
   */
  lateinit var networkStateReceiver: NetworkStateReceiver
  lateinit var binding: FragmentChallengesBinding

  override fun onAttach(context: Context) {
    super.onAttach(context)

    val app = requireActivity().application as BikeAppComponentHost
    factory = (app.component as DaggerBikeAppComponent).viewModelFactory()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    setHasOptionsMenu(true)

    binding = FragmentChallengesBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onResume() {
    super.onResume()
    AnswersUtils.logScreenView(requireActivity(), "Challenges")
  }

  override fun onStart() {
    super.onStart()
    // Registers only while an activity is attached; onStop unregisters the same receiver instance.
    activity?.let {
      activity!!.registerReceiver(
        networkStateReceiver,
        NetworkStateReceiver.INTENT_FILTER
      )
    }
  }

  override fun onStop() {
    super.onStop()
    // Drops listeners held by the receiver before it is detached from the activity.
    networkStateReceiver.clearListeners()
    activity?.let {
      activity!!.unregisterReceiver(networkStateReceiver)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.apply {
      inflateMenu(R.menu.menu_rules)
      // The rules entry is kept in the menu but never shown here
      this.menu.findItem(R.id.action_rules)?.isVisible = false
      setOnMenuItemClickListener { item: MenuItem ->
        if (item.itemId == R.id.action_rules) {
          findNavController().navigate(
            ChallengesFragmentDirections.actionChallengeRules()
          )
          // Returning true marks the click as handled; any other item falls through to false.
          return@setOnMenuItemClickListener true
        }
        false
      }
      setNavigationOnClickListener { view: View? -> findNavController().navigateUp() }
    }
    networkStateReceiver = NetworkStateReceiver()
    challengeSectionAdapter =
      ChallengeSectionAdapter(challengeClickListener)
    binding.recyclerChallenges.adapter = challengeSectionAdapter
    // Bound to viewLifecycleOwner so updates stop with the view; a Resource that is neither
    // Success nor Error leaves the screen unchanged.
    viewModel.challengesResource.observe(
      viewLifecycleOwner,
      Observer { resource: Resource<List<Challenge>> ->
        if (resource is Success) {
          setData(resource.data)
        } else if (resource is Error) {
          setSnackbar(R.string.cannot_load_data)
        }
      }
    )
    viewModel.reloadChallengesResource(false, false)
  }

  private val challengeClickListener = ChallengeSectionAdapter.ChallengeClickListener { challengeId ->
    val action =
      ChallengesFragmentDirections.actionChallengeDetail(challengeId)
    findNavController().navigate(action)
  }

  /**
   * The adapter receives the list either way. For example, an empty list hides the recycler and
   * shows tvEmptyView, while a list of three challenges shows the recycler and hides the empty
   * view.
   */
  fun setData(list: List<Challenge>) {
    challengeSectionAdapter.submitData(
      requireContext(),
      list
    )
    val challengesEmpty = list.isEmpty()
    binding.recyclerChallenges.visibility =
      if (challengesEmpty) View.GONE else View.VISIBLE
    binding.tvEmptyView.visibility =
      if (challengesEmpty) View.VISIBLE else View.GONE
  }

  /**
   * Shows a long-duration snackbar anchored to mainLayout; used when loading fails.
   */
  fun setSnackbar(@StringRes errorMsg: Int) {
    ColoredSnackbar.make(binding.mainLayout, errorMsg, Snackbar.LENGTH_LONG).show()
  }
}
