/*
 * Shows the list of competitions and lets the user sign up for or sign out of one. The view
 * model's competition resource drives the screen: Loading shows the spinner, Success hands the
 * data to the adapter and switches between the list and the empty view, and Error shows a
 * snackbar, adding a reload listener to the network receiver when the error is NO_NETWORK. Sign-up
 * starts either from a dialog where the user types a code or from navigation arguments once the
 * fragment is started, and sign-out starts from the adapter callback. Every view model call runs
 * on the IO dispatcher, then clears that item's progress through finishProgress before the outcome
 * is shown.
 */
package com.cyrolix.bikeapp.ui.games.competitions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.api.backend.CompetitionSignUpInfo
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.databinding.AppbarBinding
import com.cyrolix.bikeapp.databinding.FragmentChallengesBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionsViewModel.SignOutResult
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionsViewModel.SignUpResult
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CompetitionsFragment : Fragment() {

    /**
     * Assigned in onCreateView and read by onViewCreated, setData and setSnackbar, so any of these
     * running before onCreateView would throw UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentChallengesBinding
    /**
     * Set in onAttach, which runs before the lazy viewModel delegate first reads it.
     */
    lateinit var factory: ViewModelFactory
    lateinit var competitionAdapter: CompetitionAdapter
    /**
     * Created once in onCreate, then registered in onStart and unregistered in onStop, so network
     * callbacks arrive only while the fragment is started.
     */
    lateinit var networkStateReceiver: NetworkStateReceiver

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the application does not implement
        // BikeAppComponentHost.
        factory = (requireActivity().application as BikeAppComponentHost).component.viewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        networkStateReceiver = NetworkStateReceiver()
        // signIn asks for a user code in a dialog before calling the view model, while signOut
        // calls the view model straight away.
        competitionAdapter = CompetitionAdapter(object : CompetitionAdapter.CompetitionListener {
            override fun signIn(competition: Competition) {
                val builder = MaterialAlertDialogBuilder(requireContext())
                builder.setTitle(competition.title)
                // The dialog content is inflated with the builder's context, so it picks up the
                // dialog theme rather than the fragment's.
                val dialogBinding = AppbarBinding.inflate(LayoutInflater.from(builder.context))
                builder.setView(dialogBinding.root)

                // submitUserCode suspends, so it needs a coroutine; lifecycleScope cancels it if
                // the fragment is destroyed mid-request.
                builder.setPositiveButton(R.string.ok) { dialog, _ ->
                    lifecycleScope.launch {
                        submitUserCode(dialogBinding, competition, dialog)
                    }
                }
                builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
                // Runs on every kind of dismissal (OK, Cancel, back or an outside tap), so the
                // item's progress is cleared even when no request is sent.
                builder.setOnDismissListener {
                    competitionAdapter.finishProgress(competition.id)
                }
                builder.show()
            }

            override fun signOut(id: String) {
                lifecycleScope.launch {
                    // The call leaves the main thread, and the code after it resumes on
                    // lifecycleScope's main dispatcher, where touching the adapter and views is
                    // allowed.
                    val result: SignOutResult = withContext(Dispatchers.IO) {
                        viewModel.signOutCompetition(id)
                    }
                    competitionAdapter.finishProgress(id)

                    // Only SigningOut carries an updated competition and state, so any other
                    // result leaves the list item as it was.
                    if (result is SignOutResult.SigningOut) {
                        competitionAdapter.updateItem(result.competition, result.competitionState)
                        setSnackbar(R.string.competition_signedout_dialog)
                    } else if (result is SignOutResult.NoConnection) {
                        setSnackbar(R.string.competition_no_connection)
                    } else if (result is SignOutResult.Error) {
                        setSnackbar(R.string.competition_error_general)
                    }
                }
            }
        })

        // Waits until STARTED, by which time onCreateView has set binding for setSnackbar; nothing
        // happens unless both competitionToSignIn and competitionUserId are non-null.
        lifecycleScope.launchWhenStarted {
            args.competitionToSignIn?.let { competitionId ->
                args.competitionUserId?.let { userCode ->

                    val result: SignUpResult = withContext(Dispatchers.IO) {
                        // Performs the same check as submitUserCode, but the code comes from the
                        // navigation arguments instead of the dialog.
                        viewModel.checkSignUpCompetition(CompetitionSignUpInfo(competitionId, userCode))
                    }

                    competitionAdapter.finishProgress(competitionId)
                    // Each SignUpResult maps to at most one message, and AlreadySigned shows
                    // nothing.
                    if (result is SignUpResult.SigningUp) {
                        val builder = MaterialAlertDialogBuilder(requireContext())
                        builder.setMessage(getString(R.string.competition_signedup_dialog, ""))
                        builder.setPositiveButton(getString(R.string.ok), null)
                        builder.show()
                    } else if (result is SignUpResult.AlreadySignedAnother) {
                        setSnackbar(R.string.competition_just_one)
                    } else if (result is SignUpResult.NoConnection) {
                        setSnackbar(R.string.competition_no_connection)
                    } else if (result is SignUpResult.Error) {
                        setSnackbar(R.string.competition_error_general)
                    } else if (result is SignUpResult.AlreadySigned) {
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setHasOptionsMenu(true)
        // Views are looked up one at a time, and id always holds the last id tried. For example,
        // if pb_loading is missing, the chain falls through with id equal to R.id.pb_loading, and
        // the exception names that view.
        val view = inflater.inflate(R.layout.fragment_competitions, container, false)
        var id = R.id.appbar
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, id)
        if (appbar != null) {
            // The root is cast to CoordinatorLayout and passed both as the root and as mainLayout;
            // a different root type throws ClassCastException.
            val mainLayout = view as CoordinatorLayout
            id = R.id.pb_loading
            val pbLoading = ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, id)
            if (pbLoading != null) {
                id = R.id.recycler_competitions
                val recyclerCompetitions = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (recyclerCompetitions != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id)
                    if (toolbar != null) {
                        id = R.id.tv_emptyView
                        val tvEmptyView = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvEmptyView != null) {
                            // the shared binding class is used for the competitions layout (class id 1)
                            binding = FragmentChallengesBinding(
                                mainLayout,
                                appbar,
                                mainLayout,
                                pbLoading,
                                recyclerCompetitions,
                                toolbar,
                                tvEmptyView,
                                1,
                            )
                            return binding.rootView
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen counts as another view.
        AnswersUtils.logScreenView(requireActivity(), "Competitions")
    }

    override fun onStart() {
        super.onStart()
        // If the fragment has no activity, the receiver is not registered.
        activity?.registerReceiver(
            networkStateReceiver,
            NetworkStateReceiver.INTENT_FILTER,
        )
    }

    override fun onStop() {
        super.onStop()
        activity?.unregisterReceiver(networkStateReceiver)
    }

    /**
     * Resolved lazily on first access. Every access comes after onAttach has set factory.
     */
    val viewModel: CompetitionsViewModel by viewModels { factory }
    private val args: CompetitionsFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's navigation icon behaves like the system back button.
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        binding.recyclerChallenges.adapter = competitionAdapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is valid whenever this callback runs.
        viewModel.competitionResource.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Loading -> binding.pbLoading.show()
                is Success -> {
                    binding.pbLoading.hide()
                    setData(resource.data, true)
                }
                is Error -> {
                    binding.pbLoading.hide()
                    when (resource.errorCode) {
                        // Only NO_NETWORK schedules a reload through the receiver; any other error
                        // code just shows the general message.
                        Resource.ErrorCode.NO_NETWORK -> {
                            // reload once the network comes back
                            networkStateReceiver.addOnAvailableAction(ReloadOnNetworkListener(this))
                            setSnackbar(R.string.competition_no_connection)
                        }
                        else -> setSnackbar(R.string.competition_error_general)
                    }
                }
            }
        }
        // Starts the first load. ReloadOnNetworkListener later makes the same call with the same
        // false argument.
        viewModel.reloadCompetitionResource(false)
    }


    /**
     * refresh is passed on to the adapter unchanged; the observer above always passes true.
     */
    fun setData(data: GameRepository.CompetitionsData, refresh: Boolean) {
        competitionAdapter.submitData(data, refresh)

        // Exactly one of the list and the empty view is visible. For example, with 0 competitions
        // the recycler is GONE and tvEmptyView is VISIBLE.
        binding.recyclerChallenges.visibility = if (data.competitions.isEmpty()) View.GONE else View.VISIBLE
        binding.tvEmptyView.visibility = if (data.competitions.isEmpty()) View.VISIBLE else View.GONE
    }

    fun setSnackbar(message: Int) {
        // message is a string resource id, and the snackbar is anchored to mainLayout.
        ColoredSnackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG)
            .show()
    }
}
