/*
 * Shows one challenge, chosen by the challenge id in the navigation arguments. The view is filled
 * in from the shared challenges view model. In onViewCreated the fragment observes that view
 * model's challenge resource, asks it to reload, and draws each resource that has data through
 * submitChallenge. That method sets the title, progress, prize, sponsor and a row of friend
 * avatars. A network state receiver is created with the view, registered in onStart, and cleared
 * and unregistered in onStop.
 */
package com.cyrolix.bikeapp.ui.games.challenges.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.load
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.api.ApiPoints
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.databinding.FragmentChallengeDetailBinding
import com.cyrolix.bikeapp.databinding.ViewUserAvatarBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.games.challenges.ChallengeUtils
import com.cyrolix.bikeapp.ui.games.challenges.ChallengesViewModel
import com.cyrolix.bikeapp.ui.user.PublicProfileActivity
import com.cyrolix.bikeapp.ui.utils.BadgeUtils
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.ucdublin.R

class ChallengeDetailFragment : Fragment() {
    lateinit var binding: FragmentChallengeDetailBinding
    /**
     * Created lazily, so the first access, in onViewCreated, needs factory to be set already;
     * onAttach does this.
     */
    private val viewModel: ChallengesViewModel by viewModels { factory }
    private lateinit var factory: ViewModelFactory
    private val args by navArgs<ChallengeDetailFragmentArgs>()
    /**
     * Set in onViewCreated, which runs before onStart registers it.
     */
    lateinit var networkStateReceiver: NetworkStateReceiver

    override fun onAttach(context: Context) {
        super.onAttach(context)
        factory = (requireActivity().application as BikeAppComponentHost).component.viewModelFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)

        binding = FragmentChallengeDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AnswersUtils.logScreenView(requireActivity(), "ChallengeDetail")
    }

    override fun onStart() {
        super.onStart()
        activity?.registerReceiver(networkStateReceiver, NetworkStateReceiver.INTENT_FILTER)
    }

    override fun onStop() {
        super.onStop()
        networkStateReceiver.clearListeners()
        activity?.unregisterReceiver(networkStateReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            inflateMenu(R.menu.menu_rules)
            // Toolbar menu clicks go to the fragment's own onOptionsItemSelected, because this
            // toolbar is not the activity's action bar.
            setOnMenuItemClickListener { item ->
                onOptionsItemSelected(
                    item
                )
            }
            setNavigationOnClickListener { findNavController().navigateUp() }
        }

        // A fresh receiver is made each time the view is created; onStart and onStop then pair its
        // registration.
        networkStateReceiver = NetworkStateReceiver()

        // Resources without data, such as a load with nothing cached yet, are ignored, so the last
        // drawn challenge stays on screen.
        viewModel.challengeResource.observe(viewLifecycleOwner) { resource ->
            resource.data?.let { submitChallenge(it) }
        }

        reload()
    }

    /**
     * Passes the navigation challenge id to the view model; force is handed through unchanged and
     * defaults to false.
     */
    fun reload(force: Boolean = false) {
        viewModel.reloadChallengeResource(args.challengeId, force)
    }

    fun submitChallenge(challenge: Challenge) {
        challenge.disciplineId?.let { disciplineId ->
            binding.disciplineLogo.load(
                BadgeUtils.getDisciplineImgUrl(
                    disciplineId
                )
            )
        }

        binding.toolbarTitle.text = challenge.title
        binding.challengeProgressBar.setProgress(challenge.progress)
        binding.challengeYourValue.text = ChallengeUtils.valueAndUnit(challenge.yourValue, challenge.unit)
        binding.challengeMaxValue.text = challenge.maxValue.toString()
        // Info is HTML; the link movement method on the next line makes its anchors tappable.
        binding.challengeInfo.text = challenge.info?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
        binding.challengeInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.challengeDays.text = ChallengeUtils.getDaysText(context, challenge)

        val logoUrl: String? = challenge.priceLogoURL
        // An empty or missing logo URL leaves the image view as it was.
        if (!logoUrl.isNullOrEmpty()) {
            binding.challengePriceLogo.load(logoUrl)
        }

        val priceName: String? = challenge.priceName
        // The prize line is built from the "win" string and the prize name through a format
        // string, and is hidden entirely when there is no name.
        if (!priceName.isNullOrEmpty()) {
            binding.priceName.text = getString(
                R.string.challenges_price_name,
                getString(R.string.win),
                challenge.priceName
            )
            binding.priceName.visibility = View.VISIBLE
        } else {
            binding.priceName.visibility = View.GONE
        }

        val priceLinkURL: String? = challenge.priceLinkURL
        // Both the prize name and the prize logo open the same URL in whatever app handles
        // ACTION_VIEW.
        if (!priceLinkURL.isNullOrEmpty()) {
            binding.priceName.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(challenge.priceLinkURL)))
            }
            binding.challengePriceLogo.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(challenge.priceLinkURL)))
            }
        }

        val sponsorLogoURL: String? = challenge.sponsorLogoURL
        // With a sponsor logo, the text label is hidden and the whole sponsored-by group is shown;
        // without one, the group is hidden.
        if (!sponsorLogoURL.isNullOrEmpty()) {
            binding.sponsorLabel.visibility = View.GONE

            binding.sponsorLogo.load(sponsorLogoURL)
            binding.groupSponsoredBy.visibility = View.VISIBLE

            val sponsorLinkURL: String? = challenge.sponsorLinkURL
            if (!sponsorLinkURL.isNullOrEmpty()) {
                binding.sponsorLogo.setOnClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(challenge.sponsorLinkURL)))
                }
            }
        } else {
            binding.groupSponsoredBy.visibility = View.GONE
        }

        // Cleared first, so a later emission of the challenge does not append a second set of
        // avatars.
        binding.challengeFriends.removeAllViews()
        // Friends are sorted by ascending value, so the avatars are added lowest value first.
        challenge.friends?.sortedWith(UserLbValueComparator)?.forEach { friend ->

            val avatarContainer = LayoutInflater.from(context).inflate(R.layout.view_user_avatar, null, false)
            val avatarUserBinding = ViewUserAvatarBinding.bind(
                avatarContainer
            )
            avatarUserBinding.avatarButton.setOnClickListener {
                startActivity(PublicProfileActivity.buildIntent(requireContext(), friend.uid))
            }

            // The avatar URL is the base URL plus the friend's uid plus ".jpg".
            val avatarUrl = "${ApiPoints.AVATARS_BASE_URL}${friend.uid}.jpg"
            avatarUserBinding.avatar.loadAvatar(avatarUrl)

            // This is the friend's share of the challenge maximum, used as a layout weight.
            val progress = BadgeUtils.calculateProgress(friend.value, challenge.maxValue)

            // The two spacers split the row by weight. If progress is 0.25, the left spacer gets
            // 0.25 and the right gets 0.75, so the avatar sits a quarter of the way along.
            avatarUserBinding.spaceLeft.updateLayoutParams<LinearLayout.LayoutParams> {
                weight = progress
            }
            avatarUserBinding.spaceRight.updateLayoutParams<LinearLayout.LayoutParams> {
                weight = 1 - progress
            }

            // The cast assumes the root of view_user_avatar is a LinearLayout, and it throws
            // otherwise.
            binding.challengeFriends.addView(avatarContainer as LinearLayout)
        }
    }
}
