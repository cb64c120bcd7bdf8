/*
 * Shows a badge's detail screen, either alone or together with a leaderboard summary and a list of
 * challenges, depending on which navigation arguments are present. onCreateView inflates and binds
 * the layout first; onActivityCreated then builds the view model, adapter, toolbar and click
 * handlers, subscribes to two LiveData streams and calls reload, which picks one of two load
 * paths. Each stream toggles the shared progress bar and passes successful data to showDiscipline
 * or showBadgeOnly, and both of those end in showBadge. A network broadcast receiver is registered
 * in onStart and unregistered in onStop.
 */
package com.cyrolix.bikeapp.ui.games.disciplines

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.HtmlCompat
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.databinding.DialogTextWithLinksBinding
import com.cyrolix.bikeapp.databinding.FragmentDisciplineBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.ui.games.challenges.ChallengeSectionAdapter
import com.cyrolix.bikeapp.ui.user.badges.BadgeSharable
import com.cyrolix.bikeapp.ui.utils.BadgeUtils
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import coil.load

class DisciplineFragment : Fragment() {
    val args: DisciplineFragmentArgs by navArgs()

    lateinit var networkStateReceiver: NetworkStateReceiver

    lateinit var binding: FragmentDisciplineBinding
    lateinit var viewModel: DisciplineViewModel
    lateinit var factory: ViewModelFactory
    lateinit var challengesSectionAdapter: ChallengeSectionAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws ClassCastException if the application does not implement
        // BikeAppComponentHost.
        factory = (requireActivity().application as BikeAppComponentHost).component.viewModelFactory()
        // The provider is scoped to this fragment, so the same view model instance is returned
        // while the fragment lives.
        viewModel = ViewModelProvider(this, factory).get(DisciplineViewModel::class.java)
        networkStateReceiver = NetworkStateReceiver()
        // challengeClickListener is a property initialized at construction, so it is already set
        // when the adapter is created here.
        challengesSectionAdapter = ChallengeSectionAdapter(challengeClickListener)

        binding.toolbar.run {
            inflateMenu(R.menu.menu_badge_details)
            // Share stays hidden until showDiscipline finds a badge level above zero; the
            // badge-only path never shows it.
            menu.findItem(R.id.action_share).isVisible = false

            // Toolbar menu clicks go through the same onOptionsItemSelected that handles the
            // options menu.
            setOnMenuItemClickListener(::onOptionsItemSelected)
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
        binding.recyclerChallenges.adapter = challengesSectionAdapter
        binding.rankingRipple.setOnClickListener {
            val arg = bundleOf("leaderboardId" to args.leaderboardId)
            findNavController().navigate(R.id.actionLeaderboardDetail, arg)
        }

        // Discipline stream: Loading shows the spinner, Success renders everything, and Error only
        // hides the spinner.
        viewModel.discipline.observe(viewLifecycleOwner) { data ->
            when (data) {
                is Loading -> {
                    binding.pbLoading.show()
                }

                is Success -> {
                    binding.pbLoading.hide()
                    showDiscipline(data.data)
                }

                is Error -> {
                    binding.pbLoading.hide()
                    // With an old value still shown, the failure is reported by a snackbar
                    if (data.data != null) {
                        setSnackbar(R.string.error_no_internet)
                    }
                }
            }
        }
        // Badge-only stream: the challenge list stays hidden while loading and on failure.
        viewModel.badgeResource.observe(viewLifecycleOwner) { badge ->
            when (badge) {
                is Loading -> {
                    binding.pbLoading.show()
                    binding.recyclerChallenges.setGone()
                }

                is Error -> {
                    binding.pbLoading.hide()
                    binding.recyclerChallenges.setGone()
                }

                is Success -> {
                    binding.pbLoading.hide()
                    showBadgeOnly(badge.data)
                }
            }
        }
        // Starts the first load once both observers are attached.
        reload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        val root = inflater.inflate(R.layout.fragment_discipline, container, false)
        binding = FragmentDisciplineBinding.bind(root)
        return root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Defaults to consumed, so share and info report handled even when viewModel.badge is null
        // and nothing happens; only unknown ids are delegated.
        var consumed = true
        when (item.itemId) {
            android.R.id.home -> findNavController().navigateUp()
            R.id.action_share -> {
                viewModel.badge?.let { badge ->
                    AnswersUtils.logEvent(AnswersType.ALL, "BadgeDetail", "ShareBadge")
                    BadgeSharable.shareBadge(requireContext(), badge)
                }
            }
            R.id.action_info -> {
                viewModel.badge?.let { badge ->
                    AnswersUtils.logEvent(AnswersType.ALL, "BadgeDetail", "OpenInfo")
                    val context = requireContext()
                    val dialog = MaterialAlertDialogBuilder(context)
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.dialog_text_with_links, null, false)
                    val binding = DialogTextWithLinksBinding.bind(view)
                    // The badge description is parsed as HTML, and LinkMovementMethod makes its
                    // links tappable inside the dialog.
                    binding.dialogText.text = HtmlCompat.fromHtml(badge.description)
                    binding.dialogText.movementMethod = LinkMovementMethod.getInstance()
                    dialog.setView(view)
                    // A null listener means the OK button only dismisses the dialog.
                    dialog.setPositiveButton(context.getString(R.string.ok), null)
                    dialog.show()
                }
            }
            else -> consumed = super.onOptionsItemSelected(item)
        }
        return consumed
    }

    override fun onResume() {
        super.onResume()
        AnswersUtils.logScreenView(requireActivity(), "BadgeDetail")
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with unregistration in onStop, so the receiver is active
        // only while the fragment is started.
        activity?.registerReceiver(networkStateReceiver, NetworkStateReceiver.INTENT_FILTER)
    }

    override fun onStop() {
        super.onStop()
        // Listeners are cleared before the receiver is unregistered.
        networkStateReceiver.clearListeners()
        activity?.unregisterReceiver(networkStateReceiver)
    }

    fun reload() {
        val badgeId = args.badgeId
        val userId = args.userId
        val leaderboardId = args.leaderboardId
        val disciplineId = args.disciplineId
        val priority = args.priority

        // Either id missing selects the badge-only path; for example, a leaderboardId with a null
        // disciplineId still loads only the badge.
        if (leaderboardId == null || disciplineId == null) {
            viewModel.loadBadgeOnly(userId, badgeId)
        } else {
            // The full id set is stored on the view model before reload, which then loads with it.
            viewModel.ids = DisciplineViewModel.Ids(badgeId, userId, leaderboardId, disciplineId, priority)
            viewModel.reload(false)
        }
    }

    /**
     * Shown in mainLayout for a long duration, using ColoredSnackbar.
     */
    fun setSnackbar(@StringRes stringId: Int) {
        ColoredSnackbar.make(binding.mainLayout, stringId, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Hides the leaderboard group and the challenge list, then fills in the badge fields.
     */
    fun showBadgeOnly(badge: Badge) {
        binding.groupLeaderboard.setGone()
        binding.recyclerChallenges.setGone()
        showBadge(badge)
    }

    fun showDiscipline(data: GameRepository.DisciplineData) {
        // Destructured in component order: badge, leaderboard, challenges.
        val (badge, leaderboard, challenges) = data
        binding.run {
            // Share is offered only for an earned level; a badgeLevel of 0 keeps it hidden.
            toolbar.menu.findItem(R.id.action_share).isVisible = data.badge.badgeLevel > 0
            groupLeaderboard.visibility = View.VISIBLE
            recyclerChallenges.visibility = View.VISIBLE

            showBadge(badge)

            // The leaderboard icon uses Picasso, while the badge images in showBadge use Coil's
            // load extension.
            Picasso.with(context)
                .load(leaderboard.icon)
                .into(binding.ivLeaderboard, null)
            // A missing user or value leaves the text null, so the view shows nothing.
            tvLeaderboard.text = leaderboard.user?.value?.toString()
            tvLeaderboardUnit.text = leaderboard.unit
            binding.tvRanking.text = leaderboard.user?.formattedPosition
        }
        // The challenge list is handed to the adapter with the current context.
        challengesSectionAdapter.submitData(requireContext(), challenges)
    }

    fun showBadge(badge: Badge) {
        // The name is parsed as HTML for both the toolbar title and tvBadgeTitle.
        binding.toolbar.title = HtmlCompat.fromHtml(badge.name)
        (binding.badgeLayout.icon as ImageView).load(badge.logoURL)
        (binding.badgeLayout.primaryText as ImageView).load(badge.gearURL)
        binding.tvBadgeTitle.text = HtmlCompat.fromHtml(badge.name)
        binding.tvBadgeDescription.text = HtmlCompat.fromHtml(badge.description)
        // The ratio is scaled by 100 and truncated to an Int; for example, a returned 0.456
        // becomes a progress of 45.
        binding.progressBarBadge.progress =
            (BadgeUtils.calculateProgress(badge.currentValue, badge.nextLevelValue) * 100).toInt()
        binding.tvCurrentValue.text = badge.currentValue.toString()
        binding.tvMaxValue.text = badge.nextLevelValue.toString()
    }

    val challengeClickListener = object : ChallengeSectionAdapter.ChallengeClickListener {
        // Opens challenge detail, passing the clicked id under the key challengeId.
        override fun onChallengeClick(challengeId: String) {
            findNavController().run {
                val bundle = bundleOf("challengeId" to challengeId)
                navigate(R.id.actionChallengeDetail, bundle)
            }
        }
    }
}
