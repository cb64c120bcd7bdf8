/*
 * Shows the signed-in user's disciplines in a list, fed by GamesViewModel through
 * DisciplineAdapter. onCreateView inflates the layout and builds the binding by hand, throwing if
 * a required view is absent. onActivityCreated, which runs after it, then wires the component,
 * view model, toolbar, adapter and observer, and starts the first load. Resource states from the
 * view model drive the progress bar and the adapter contents, and cached data is still shown while
 * loading or after an error. A NetworkStateReceiver is registered between onStart and onStop.
 */
package com.cyrolix.bikeapp.ui.games.disciplines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.databinding.Row1AvatarBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.games.GamesViewModel
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

class DisciplinesFragment : Fragment() {

    lateinit var viewModel: GamesViewModel
    /**
     * Assigned only in onCreateView, so onActivityCreated and setSnackbar depend on that method
     * having returned without throwing.
     */
    lateinit var binding: Row1AvatarBinding
    lateinit var factory: ViewModelFactory
    lateinit var networkStateReceiver: NetworkStateReceiver
    lateinit var authProvider: AuthProvider

    lateinit var disciplineAdapter: DisciplineAdapter

    /**
     * This is the activity's main host controller, not this fragment's own; detail navigation goes
     * through it, while the toolbar's up action uses findNavController().
     */
    lateinit var mainNavController: NavController

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both casts throw ClassCastException if the application or its component is of another
        // type.
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        authProvider = component.provideAuthProvider.get()

        // Scoped to this fragment, so the same view model instance is reused while the fragment
        // lives.
        viewModel = ViewModelProvider(this, factory).get(GamesViewModel::class.java)

        (binding.userLevel as Toolbar).apply {
            setTitle(R.string.disciplines)
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        mainNavController = Navigation.findNavController(requireActivity(), R.id.main_nav_host_fragment)

        // Created here, before onStart registers it.
        networkStateReceiver = NetworkStateReceiver()

        // A tap is ignored when there is no uid; otherwise the uid and the tapped item's values
        // are passed to the detail destination.
        disciplineAdapter = DisciplineAdapter { badgeId, leaderboardId, emoji, index ->
            authProvider.uid?.let { uid -> mainNavController.navigate(MainGraphDirections.actionDisciplineDetail(uid, badgeId, leaderboardId, emoji, index)) }
        }
        (binding.text as RecyclerView).adapter = disciplineAdapter

        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.dataResource.observe(viewLifecycleOwner) {
            val pbLoading = binding.avatarButton as ContentLoadingProgressBar
            // applyData returns Unit, which is never null, so the spinner is shown only for a
            // Loading state without cached data. An Error with cached data still shows that data,
            // flagged as not fresh.
            when (it) {
                is Loading -> it.data?.let { data -> applyData(data, freshResults = true) } ?: pbLoading.show()
                is Success -> { applyData(it.data, freshResults = true); pbLoading.hide() }
                is Error -> {
                    it.data?.let { data -> applyData(data, freshResults = false) }
                    pbLoading.hide()
                }
            }
        }

        // Uses forceFetch = false, so the view model may answer from cached data.
        reload()
    }

    /**
     * Replaces the whole list and the freshness flag, then redraws every row.
     */
    fun applyData(data: GameRepository.GamesData, freshResults: Boolean) {
        disciplineAdapter.apply {
            disciplines = data.disciplines

            this.freshResults = freshResults
            notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_disciplines, container, false)
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
        val progressBar = ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, R.id.pb_loading)
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_disciplines)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
        // The first required view that is missing from the layout
        val missingId = when {
            appbar == null -> R.id.appbar
            progressBar == null -> R.id.pb_loading
            recycler == null -> R.id.recycler_disciplines
            toolbar == null -> R.id.toolbar
            else -> {
                // Assumes the layout root is a CoordinatorLayout; the root is passed to the
                // binding twice.
                val root = view as CoordinatorLayout
                binding = Row1AvatarBinding(root, appbar, root, progressBar, recycler, toolbar)
                return root
            }
        }
        // Reached only when one of the four lookups returned null; the message names the first
        // missing ID, checked in the order above.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop; if the fragment has no activity, nothing is
        // registered.
        activity?.registerReceiver(networkStateReceiver, NetworkStateReceiver.INTENT_FILTER)
    }

    override fun onStop() {
        super.onStop()
        activity?.unregisterReceiver(networkStateReceiver)
    }

    /**
     * Without a signed-in uid, no load is requested and the list keeps its current contents.
     */
    fun reload() {
        val uid = authProvider.uid
        if (uid != null) {
            viewModel.reloadData(uid, forceFetch = false)
        }
    }

    fun setSnackbar(messageId: Int) {
        // The snackbar is anchored to the binding's root coordinator layout.
        ColoredSnackbar.make(binding.heroRibbon as CoordinatorLayout, messageId, Snackbar.LENGTH_LONG).show()
    }

}
