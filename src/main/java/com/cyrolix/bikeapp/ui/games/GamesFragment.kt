/*
 * Hosts the games tab, showing the user's disciplines, up to five currently running challenges, a
 * competitions section, the avatar and the user level. onAttach pulls the view-model factory, auth
 * provider and login flow from the application's component, and onCreate then builds the adapters
 * and listeners that depend on them. onStart and onStop pair up to register and remove the auth
 * listener and the network receiver. onViewCreated wires the views, observes the view model's data
 * resource and calls reload. reload asks the view model to load data for the current uid, and the
 * result comes back through the observer into applyData.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.core.utils.applyFragmentAnchor
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.databinding.AppbarBinding
import com.cyrolix.bikeapp.databinding.FragmentGamesBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.ui.games.challenges.ChallengesActiveAdapter
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionAdapter
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionsViewModel
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineAdapter
import com.cyrolix.bikeapp.ui.main.MainMenu
import com.cyrolix.bikeapp.ui.main.MergedObserver
import com.cyrolix.bikeapp.ui.user.LoginFlow
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.bikeapp.utils.getDrawable
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch

class GamesFragment : Fragment(), AnalyticsScreen {

    /**
     * Also passed as the screen key to loginFlow.registerActivity in onCreate.
     */
    override val screenId = "Games"

    /**
     * Both view models are built lazily through factory, so they must not be touched before
     * onAttach assigns it.
     */
    val viewModel: GamesViewModel by viewModels { factory }
    val competitionViewModel: CompetitionsViewModel by viewModels { factory }
    lateinit var authProvider: AuthProvider
    private val args: GamesFragmentArgs by navArgs()
    lateinit var factory: ViewModelFactory
    lateinit var loginFlow: LoginFlow
    lateinit var networkStateReceiver: NetworkStateReceiver
    private lateinit var disciplineAdapter: DisciplineAdapter
    private lateinit var challengeAdapter: ChallengesActiveAdapter
    lateinit var competitionAdapter: CompetitionAdapter
    lateinit var binding: FragmentGamesBinding
    /**
     * Re-typed on each access from the binding, so it is only usable between onCreateView and view
     * destruction.
     */
    private val swipeRefresh get() = binding.swipeRefresh as SwipeRefreshLayout
    private lateinit var authListener: FirebaseAuth.AuthStateListener

    /**
     * Resolves the activity-level nav host by id instead of this fragment's own controller. The
     * rankings link uses it, while the "show all" links use findNavController().
     */
    fun findMainNavController(): NavController {
        return Navigation.findNavController(requireActivity(), R.id.main_nav_host_fragment)
    }

    /**
     * onAttach runs before onCreate, so these lateinit fields are set before the adapters and
     * listeners below capture them. The cast fails with ClassCastException if the application is
     * not a BikeAppComponentHost whose component is a DaggerBikeAppComponent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        authProvider = component.provideAuthProvider.get()
        loginFlow = component.loginFlow()
    }

    /**
     * The adapters and listeners are created once per fragment instance, not per view, so they
     * outlive view recreation and are reattached to the new recyclers in onViewCreated.
     */
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        loginFlow.registerActivity(this, screenId)
        networkStateReceiver = NetworkStateReceiver()
        challengeAdapter = ChallengesActiveAdapter(GamesChallengeClickListener(this))

        competitionAdapter = CompetitionAdapter(
            object : CompetitionAdapter.CompetitionListener {

                override fun signIn(competition: Competition) {
                    // The dialog body is inflated with the builder's themed context, so the
                    // inflated views take the dialog's theme rather than the fragment's.
                    val builder = MaterialAlertDialogBuilder(requireContext()).setTitle(competition.title)
                    val dialogBinding = AppbarBinding.inflate(LayoutInflater.from(builder.context))
                    builder.setView(dialogBinding.root)
                        .setPositiveButton(R.string.ok, OpenCodeDialogClickListener(this@GamesFragment, dialogBinding, competition))
                        .setNegativeButton(R.string.cancel) { dialog, _ ->
                            dialog.cancel()
                        }
                        // Runs after OK, Cancel or a back-press dismissal alike.
                        .setOnDismissListener(CompetitionDismissListener(this@GamesFragment, competition))
                        .show()
                }

                // Sign-out needs no confirmation dialog and goes straight to the shared task with
                // the competition id.
                override fun signOut(id: String) {
                    signOutCompetitionTask(this@GamesFragment, id)
                }
            }
        )
        disciplineAdapter = DisciplineAdapter(GamesDisciplineClickListener(this))
        authListener = GamesAuthStateListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setHasOptionsMenu is called before inflation, but the menu itself is inflated onto the
        // binding's toolbar in onViewCreated.
        setHasOptionsMenu(true)
        binding = FragmentGamesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AnswersUtils.logScreenView(requireActivity(), "TabGames")
    }

    override fun onStart() {
        super.onStart()

        // Paired with removal in onStop, so auth changes only reach the fragment while it is
        // started.
        FirebaseAuth.getInstance().addAuthStateListener(authListener)

        activity?.registerReceiver(networkStateReceiver, NetworkStateReceiver.INTENT_FILTER)
    }

    override fun onStop() {
        super.onStop()

        FirebaseAuth.getInstance().removeAuthStateListener(authListener)

        // Listeners are cleared before unregistering, so the receiver keeps no callbacks after
        // this fragment stops.
        networkStateReceiver.clearListeners()

        activity?.unregisterReceiver(networkStateReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.tvTitle as TextView).setText(R.string.games_tab)

        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.primaryDark)
        // The two checks are exclusive: with the toolbar shown the main menu is installed, and
        // otherwise the app bar is gone and the background is transparent.
        if (!args.hideToolbar) {
            val mainMenu = MainMenu(requireContext(), authProvider, viewLifecycleOwner.lifecycleScope, MainMenuLoginListener(this))
            (binding.toolbar as Toolbar).inflateMenu(R.menu.menu_main)
            mainMenu.updateMenuItems(binding.toolbar as Toolbar)
            (binding.toolbar as Toolbar).setOnMenuItemClickListener(mainMenu::onOptionsItemSelected)
        }
        if (args.hideToolbar) {
            binding.appbar.setGone()
            binding.coordinatorLayout.background = getDrawable(R.drawable.transparent)
        }

        // Nothing in this file makes the competitions group visible again, though its adapter is
        // still attached below.
        binding.groupCompetitions.isVisible = false
        (binding.recyclerDisciplines as RecyclerView).adapter = disciplineAdapter
        binding.recyclerChallenges.adapter = challengeAdapter
        (binding.recyclerCompetitions as RecyclerView).adapter = competitionAdapter

        // The streak starts hidden with empty text, and applyData hides it again on each
        // successful load.
        binding.groupStreak.isVisible = false
        (binding.tvStreak as TextView).text = null

        swipeRefresh.setOnRefreshListener {
            reload()
        }
        binding.tvDetailedRanking.setOnClickListener {
            val action = MainGraphDirections.actionRankings()
            findMainNavController().navigate(action)
        }

        binding.tvChallengesShowAll.setOnClickListener {
            findNavController().navigate(R.id.games_to_challenges)
        }
        binding.tvCompetitionsShowAll.setOnClickListener {
            findNavController().navigate(R.id.games_to_competitions)
        }

        // A Success that arrives while the user is pulling to refresh is applied with fresh =
        // false, and one from the initial or retry load uses fresh = true. In both cases the
        // spinner stops and the progress bar is hidden.
        viewModel.dataResource.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Success -> {
                    if (swipeRefresh.isRefreshing) {
                        swipeRefresh.isRefreshing = false
                        applyData(resource.data, false)
                    } else {
                        applyData(resource.data, true)
                    }
                    binding.pbLoading.setGone()
                }
                is Error -> {
                    // During pull-to-refresh the progress bar is left as is and a colored snackbar
                    // appears. Otherwise the bar is hidden and a plain snackbar offers Retry,
                    // which shows the bar again and calls reload.
                    if (!swipeRefresh.isRefreshing) {
                        binding.pbLoading.setGone()
                    }
                    if (swipeRefresh.isRefreshing) {
                        swipeRefresh.isRefreshing = false
                        setSnackbar(R.string.cannot_load_data)
                    } else {
                        Snackbar.make(
                            binding.root,
                            R.string.cannot_load_data,
                            Snackbar.LENGTH_LONG
                        )
                            .setAction(R.string.retry) {
                                binding.pbLoading.isVisible = true
                                reload()
                            }
                            .show()
                    }
                }
                else -> Unit
            }
        }

        // Mode-of-transport updates are handled by MergedObserver, which receives this fragment.
        viewModel.usedModesOfTransport.observe(viewLifecycleOwner, MergedObserver(this))

        reload()
    }

    /**
     * With no signed-in uid no load is requested and the refresh container is hidden, but the user
     * level is still read from preferences, defaulting to 0 when the key is absent.
     */
    fun reload() {
        val uid = authProvider.uid
        if (uid != null) {
            viewModel.reloadData(uid, false)
            (binding.ivAvatar as ImageView).loadAvatar(uid)
            binding.swipeRefresh.isVisible = true
        } else {
            binding.swipeRefresh.setGone()
        }

        (binding.tvUserLevel as TextView).setText(
            ProfileUtils.createUserLevelString(
                viewModel.userPreferences.preferences.getInt("com.cyrolix.bikeapp.USER_LEVEL", 0)
            )
        )
    }

    /**
     * For example, eight challenges of which six fall between their start and end times yield the
     * first five. Zero in range hides the recycler and shows the empty view instead.
     */
    fun applyData(data: GameRepository.GamesData, fresh: Boolean) {
        disciplineAdapter.disciplines = data.disciplines
        disciplineAdapter.freshResults = fresh

        // A full refresh is needed because the discipline list and flag are assigned directly,
        // with no diffing.
        disciplineAdapter.notifyDataSetChanged()

        val activeChallenges = data.challenges.filter {
            DateTimeUtils.inBetweenDateTimes(
                it.challengeStart,
                it.challengeEnd
            )
        }.take(5)

        // The challenge adapter takes a submitted list, unlike the discipline adapter above.
        challengeAdapter.submitList(activeChallenges)
        binding.recyclerChallenges.isVisible = activeChallenges.isNotEmpty()
        binding.challengesEmptyView.isVisible = activeChallenges.isEmpty()

        binding.groupStreak.setGone()
    }

    /**
     * Anchored through applyFragmentAnchor so the snackbar is positioned relative to this
     * fragment's anchor view.
     */
    fun setSnackbar(messageId: Int) {
        ColoredSnackbar.make(binding.mainLayout, messageId, Snackbar.LENGTH_LONG)
            .apply { applyFragmentAnchor(this@GamesFragment) }.show()
    }

    companion object {

        /**
         * Shared leaderboard filter pairing everyone with the weekly period, held on the companion
         * so it is one instance for all fragments.
         */
        val filtersForDiscipline =
            Leaderboard.LeaderboardFilters(LeaderboardPeople.EVERYONE, LeaderboardPeriod.WEEK)

    }
}
