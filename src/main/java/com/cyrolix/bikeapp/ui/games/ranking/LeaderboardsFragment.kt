/*
 * Shows the leaderboards screen and reloads its data on request. onCreateView inflates the layout,
 * checks that each required child view exists and stores the binding. onActivityCreated, which
 * runs afterwards and needs that binding, gets the view model from the app's Dagger component,
 * sets up the toolbar, adapter and reload clicks, and applies any filters passed as navigation
 * arguments. Changes to the period and people labels rebuild the toolbar subtitle. reload cancels
 * any running fetch job held by the view model before launching a new one, and a network receiver
 * is registered between onStart and onStop.
 */
package com.cyrolix.bikeapp.ui.games.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.databinding.ViewFeedBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.games.OldGamesFragmentCallbacks
import com.cyrolix.bikeapp.ui.main.MainActivityExternalSyntheticLambda4
import com.cyrolix.bikeapp.ui.main.MainActivityObserver
import com.cyrolix.bikeapp.ui.ride.MergedScreenObserver
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.launch

/**
 * Implements AnalyticsScreen so that onResume can log the screen under screenId.
 */
class LeaderboardsFragment : Fragment(), AnalyticsScreen {

    /**
     * Read lazily from the fragment's arguments bundle; filters is null when the screen is opened
     * without them.
     */
    private val args by navArgs<LeaderboardsFragmentArgs>()

    /**
     * Reading any lateinit field before it is set throws: binding is assigned in onCreateView and
     * the others in onActivityCreated.
     */
    private lateinit var factory: ViewModelFactory
    lateinit var viewModel: LeaderboardsViewModel
    lateinit var binding: ViewFeedBinding
    lateinit var leaderboardsAdapter: LeaderboardsAdapter
    lateinit var networkStateReceiver: NetworkStateReceiver

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The application must implement BikeAppComponentHost and expose a DaggerBikeAppComponent,
        // or these casts throw ClassCastException.
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        // Because the provider is scoped to this fragment, it returns the same
        // LeaderboardsViewModel for as long as the fragment's ViewModelStore lives.
        viewModel = ViewModelProvider(this, factory).get(LeaderboardsViewModel::class.java)

        (binding.fragmentProfileToolbar as Toolbar).let {
            it.setTitle(R.string.leaderboards)
            it.inflateMenu(R.menu.menu_filter)
            // Toolbar menu clicks go through onOptionsItemSelected, so the filter item is handled
            // the same way as an options-menu selection.
            it.setOnMenuItemClickListener { menuItem -> onOptionsItemSelected(menuItem) }
            it.setNavigationOnClickListener { findNavController().navigateUp() }
        }
        // Created here but only registered in onStart, which runs after onActivityCreated, so the
        // field is set by then.
        networkStateReceiver = NetworkStateReceiver()

        leaderboardsAdapter = LeaderboardsAdapter(OldGamesFragmentCallbacks(this))
        // if it is launched with a filter, filter it here
        args.filters?.let {
            // These values reach updateSubtitle through the observers added below, because
            // LiveData delivers its current value to a newly active observer.
            viewModel.periodLabel.value = it.period
            viewModel.peopleLabel.value = it.people
        }
        (binding.list as RecyclerView).adapter = leaderboardsAdapter
        // One listener is shared by both views, so a tap on either calls reload with skipCache
        // false.
        val clickListener = View.OnClickListener { reload() }
        (binding.swipeLayout as TextView).setOnClickListener(clickListener)
        (binding.spaceSnackbar as TextView).setOnClickListener(clickListener)
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not receive duplicate deliveries.
        viewModel.leaderboards.observe(viewLifecycleOwner, MergedScreenObserver(this))
        viewModel.periodLabel.observe(viewLifecycleOwner) { _ ->
            updateSubtitle()
        }
        // Rebuilds the subtitle from both labels; period "Week" and people "Friends" give
        // "Week · Friends".
        viewModel.peopleLabel.observe(viewLifecycleOwner) { _ ->
            updateSubtitle()
        }
        // These are extra observers on the same labels, so each label change notifies both the
        // subtitle observer and this one.
        viewModel.periodLabel.observe(viewLifecycleOwner, MainActivityExternalSyntheticLambda4(this))
        viewModel.peopleLabel.observe(viewLifecycleOwner, MainActivityObserver(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Required for onOptionsItemSelected to receive menu events from the host.
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_leaderboards, container, false)
        // missingId holds the id of the view being looked up, reported if it is absent
        var missingId = R.id.appbar
        // The lookups are nested, so the first absent view ends the chain with missingId still
        // naming that view.
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
        if (appbar != null) {
            missingId = R.id.main_layout
            val mainLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.main_layout)
            if (mainLayout != null) {
                missingId = R.id.pb_loading
                val pbLoading = ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, R.id.pb_loading)
                if (pbLoading != null) {
                    missingId = R.id.recycler_leaderboard
                    val recyclerLeaderboard = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_leaderboard)
                    if (recyclerLeaderboard != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            missingId = R.id.tv_people
                            val tvPeople = ViewBindings.findChildViewById<TextView>(view, R.id.tv_people)
                            if (tvPeople != null) {
                                missingId = R.id.tv_period
                                val tvPeriod = ViewBindings.findChildViewById<TextView>(view, R.id.tv_period)
                                if (tvPeriod != null) {
                                    // The layout root must be a CoordinatorLayout, or this cast
                                    // throws.
                                    binding = ViewFeedBinding(view as CoordinatorLayout, appbar, mainLayout,
                                            pbLoading, recyclerLeaderboard, toolbar, tvPeople, tvPeriod)
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_period is absent, missingId is R.id.tv_period and the exception
        // message carries that resource's name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Returns true when the item is handled; any other id falls back to the default Fragment
     * handling.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.action_filter -> {
            // The tag is null, and each tap shows a new dialog instance.
            LeaderboardFilterDialog().show(parentFragmentManager, null)
            true
        }
        android.R.id.home -> {
            findNavController().navigateUp()
            true
        }
        else -> super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        // Logs each time the fragment resumes, not only the first time.
        AnswersUtils.logScreenView(requireActivity(), screenId)
    }

    override fun onStart() {
        super.onStart()
        // Registered on the activity; when activity is null the call is skipped. This is paired
        // with the unregister in onStop.
        activity?.registerReceiver(networkStateReceiver, NetworkStateReceiver.INTENT_FILTER)
    }

    override fun onStop() {
        super.onStop()
        // Listeners are cleared before unregistering, so no callbacks survive a stop; the next
        // onStart registers again.
        networkStateReceiver.clearListeners()
        activity?.unregisterReceiver(networkStateReceiver)
    }

    /**
     * For example, period "Month" with people null gives the subtitle "Month".
     */
    private fun updateSubtitle() {
        val period = viewModel.periodLabel.value
        val people = viewModel.peopleLabel.value
        (binding.fragmentProfileToolbar as Toolbar).subtitle =
            if (people == null) period.toString() else period.toString() + " · " + people.toString()
    }

    /**
     * Shows a long snackbar with the given string resource, anchored to the view held in
     * binding.loading.
     */
    fun setSnackbar(@StringRes id: Int) =
        ColoredSnackbar.make(binding.loading as ConstraintLayout, id, Snackbar.LENGTH_LONG).show()

    fun reload(skipCache: Boolean = false) {
        with(viewModel) {
            // Cancelling the previous job first means only the newest request keeps running.
            getLeaderboardsJob.cancelIfActive()
            val job = viewModelScope.launch {
                reloadLeaderboards(skipCache)
            }
            // A job that has already completed is not stored, so getLeaderboardsJob keeps its
            // previous reference in that case.
            if (!job.isCompleted) getLeaderboardsJob = job
        }
    }

    /**
     * Constant name passed to AnswersUtils.logScreenView.
     */
    override val screenId: String
        get() = "Leaderboards"
}
