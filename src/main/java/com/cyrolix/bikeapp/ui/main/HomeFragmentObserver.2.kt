package com.cyrolix.bikeapp.ui.main

import android.app.Activity
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.api.backend.PlanGamePoints
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.DrawableUtils
import com.cyrolix.bikeapp.core.utils.HtmlCompat
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.geocoding.GeocodingUtils
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.persistence.model.MessageRecord
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.CallStatus
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners.InnerTab
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners.SelectTabListener
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.PlaceMenuFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackViewModel.FeedbackResult
import com.cyrolix.bikeapp.ui.main.home.PopupDialog
import com.cyrolix.bikeapp.ui.places.PlaceChooserActivity
import com.cyrolix.bikeapp.ui.places.PlaceMapFragment
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.ui.utils.BadgeUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.utils.FeatureDiscoveryUtils
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.launch
import splitties.init.appCtx
import splitties.toast.longToast
import timber.log.Timber

/**
 * One Observer type shared by eleven screens. The private constructor is reached only through the
 * typed constructors below, so classId always matches the runtime type of target that its branch
 * casts to.
 */
class HomeFragmentObserver private constructor(private val classId: Int, private val target: Any) :
    Observer<Any?> {

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun onChanged(it: Any?) {
        // Ids 0 to 9 have their own branches. Every other id goes to the final branch, and only
        // the RouteDetailsFragment constructor (id 10) produces one.
        when (classId) {
            // The first matching menu item wins: a Rides tab of its own, then Me, then
            // Achievements. If none is in the menu, nothing is selected and no tap target is
            // shown.
            0 -> with(target as HomeFragment) {
                // Rides is either its own bottom tab or an inner tab of Me / Achievements
                val targetTab: HomeFragment.Tab?
                val innerTab =
                    if (binding.bottomNavigation.menu?.findItem(R.id.ridesFragment) != null) {
                        targetTab = HomeFragment.Tab.Rides
                        InnerTab.DEFAULT
                    } else if (binding.bottomNavigation.menu?.findItem(R.id.meFragment) != null) {
                        targetTab = HomeFragment.Tab.Me
                        InnerTab.RIDES
                    } else if (binding.bottomNavigation.menu?.findItem(R.id.achievementsFragment) != null) {
                        targetTab = HomeFragment.Tab.Achievement
                        InnerTab.RIDES
                    } else {
                        targetTab = null
                        InnerTab.DEFAULT
                    }

                if (targetTab != null) {
                    binding.bottomNavigation.selectedItemId = targetTab.value
                    // An inner tab is requested only when Rides is nested. If nestedFragment is
                    // not a SelectTabListener, its inner tab stays as it is.
                    if (innerTab != InnerTab.DEFAULT) {
                        (nestedFragment as? SelectTabListener)?.selectTab(
                            innerTab
                        )
                    }
                    // The view is kept in tapTargetView, and the callback clears that field again.
                    tapTargetView = FeatureDiscoveryUtils.showTapTargetAndLog(
                        AnalyticsProperties.Targets.TrackingChange,
                        requireActivity(),
                        binding.actionFab,
                        R.string.tap_target_action_tracking_moved,
                        null,
                        { tapTargetView = null },
                        false
                    )
                }
            }
            // The value is cast to a non-null Boolean, so a null emission throws here.
            1 -> (target as LeaderboardDetailFragment).binding.batteryLayout.isVisible =
                (it as Boolean)
            2 -> with(target as ExploreFragment) {
                Timber.d(
                    "tttt observing mapLayers %d",
                    target.hashCode()
                )
                (it as Resource<*>).data?.let {
                    // Each emission with non-null data calls observeMapLayers again. A null data
                    // list leaves the layers untouched.
                    mapLayerViewModel.observeMapLayers(it as List<Nothing>,
                        mapViewLifecycleOwner, showMapLayerObserver)
                }

            }
            3 -> with(target as PlaceMenuFragment) {
                // A null resource or null data leaves every view unchanged. Success and Loading
                // both show the place labels, and Loading also shows ttfLink. Any other state
                // falls back to the formatted location and clears the second label.
                val placeResource = it as Resource<Place?>?
                if (placeResource?.data != null) {
                    val place = placeResource.data!!
                    if (placeResource is Success) {
                        binding.ttfLink.visibility = View.GONE
                        binding.plannerLink.text = place.firstLabel
                        binding.bikeRecommendations.text = place.secondLabel
                    } else if (placeResource is Loading) {
                        binding.ttfLink.visibility = View.VISIBLE
                        binding.plannerLink.text = place.firstLabel
                        binding.bikeRecommendations.text = place.secondLabel
                    } else {
                        binding.ttfLink.visibility = View.GONE
                        binding.plannerLink.text = GeocodingUtils.fallbackString(place.location)
                        binding.bikeRecommendations.text = null
                    }

                    // A negative placeType shows guideContents. Any value of zero or more shows
                    // feedLink instead. INVISIBLE keeps the hidden view's layout space.
                    if (place.placeType >= 0) {
                        binding.guideContents.visibility = View.INVISIBLE
                        binding.feedLink.visibility = View.VISIBLE
                    } else {
                        binding.guideContents.visibility = View.VISIBLE
                        binding.feedLink.visibility = View.INVISIBLE
                    }
                }
            }
            4 -> with(target as PlannerFragment) {
                // A null distance throws at the !! below. Zero shows the no-additional-distance
                // text rather than a formatted value.
                val distance = it as Int?
                binding.distanceValue.text = when {
                    distance == 0 -> getString(R.string.no_additional_distance)
                    else -> distanceFormatter.distanceRounded(distance!!)
                }
                // Integer division truncates the progress. For example, 2500 gives 2 and 999 gives
                // 0.
                binding.distanceSlider.progress = distance!! / 1000
            }
            5 -> with(target as FeedbackReportFragment) {
                // A null result is handled like Error. Any result other than Pending, Success or
                // Error starts a new submission.
                when ((it as FeedbackResult?)) {
                    FeedbackResult.Pending -> {
                        binding.buttonLegacyPeek.isInvisible = true
                        binding.buttonUp.isVisible = true
                    }
                    FeedbackResult.Success -> {
                        // Stops the submission launched in the else branch if it is still running,
                        // before the outcome is shown.
                        finishJob.cancelIfActive()
                        binding.buttonLegacyPeek.isVisible = true
                        binding.buttonUp.setGone()
                        (context ?: appCtx).longToast(R.string.object_uploaded)
                        selectedPlaceViewModel.moveStateUp()
                    }
                    FeedbackResult.Error, null -> {
                        finishJob.cancelIfActive()
                        binding.buttonLegacyPeek.isVisible = true
                        binding.buttonUp.setGone()
                        (context ?: appCtx).longToast(R.string.error_general)
                    }
                    else -> {
                        binding.buttonLegacyPeek.setGone()
                        binding.buttonUp.isVisible = true
                        // The job runs in the view lifecycle scope, so it ends when the view is
                        // destroyed. It is kept in finishJob so a later Success or Error can
                        // cancel it.
                        finishJob = viewLifecycleOwner.lifecycleScope.launch { submitFeedback() }
                    }
                }
            }
            6 -> with(target as PopupDialog) {
                (it as MessageRecord?)?.let { msgRecord ->
                    val msg = msgRecord.message
                    binding.watermarkView.setImageResource(android.R.color.transparent)
                    // A null actionLabel falls back to the OK string.
                    val btnText = msg.actionLabel ?: getString(R.string.ok)
                    binding.title.text = HtmlCompat.fromHtml(msg.title)
                    binding.bodyTextView.text = HtmlCompat.fromHtml(msg.body)
                    binding.bodyTextView.movementMethod = LinkMovementMethod.getInstance()
                    // The body goes into both text views. msg.type below decides which one is
                    // visible.
                    binding.avatarBodyTextView.text = HtmlCompat.fromHtml(msg.body)
                    // The image is hidden when imageUrl is not a valid string.
                    if (ProfileUtils.isValidString(msg.imageUrl)) {
                        Picasso.with(context).load(msg.imageUrl).into(binding.image)
                    } else {
                        binding.image.isVisible = false
                    }
                    binding.actionButton.text = btnText
                    binding.actionButton.setOnClickListener { messageViewModel.markAsRead(msgRecord) }
                    binding.laterButton.setOnClickListener {
                        dismiss()
                    }
                    binding.deleteButton.setImageBitmap(
                        DrawableUtils.rasterizeTintedDrawable(
                            requireContext(),
                            R.drawable.circle_white,
                            null,
                            R.drawable.close_circle_outline_24,
                            R.color.accent,
                            24,
                            24
                        )
                    )
                    binding.deleteButton.setOnClickListener {
                        dismiss()
                    }

                    // Both adapters are reset for every message: the selection is cleared, then
                    // the options are replaced, so choices from an earlier message do not carry
                    // over.
                    checkboxAdapter.selectedItems.clear()
                    checkboxAdapter.pollOptions.clear()
                    checkboxAdapter.pollOptions.addAll(msg.options)
                    checkboxAdapter.notifyDataSetChanged()
                    binding.pollMultiListView.adapter = checkboxAdapter
                    radioAdapter.selectedItem = null
                    radioAdapter.pollOptions.clear()
                    radioAdapter.pollOptions.addAll(msg.options)
                    radioAdapter.notifyDataSetChanged()
                    binding.pollSingleListView.adapter = radioAdapter

                    // The action button is enabled again for each new message.
                    binding.actionButton.isEnabled = true

                    // Success closes the dialog. Loading or null does nothing. Any other state
                    // shows an error and enables the action button again.
                    messageViewModel.pollVotes.observe(this, Observer { votes ->
                        when (votes) {
                            is Success -> {
                                dismiss()
                            }
                            is Loading, null -> {}
                            else -> {
                                (context ?: appCtx).longToast(R.string.error_general)
                                binding.actionButton.isEnabled = true
                            }
                        }

                    })

                    // A null uri is ignored. Otherwise the uri is opened with ACTION_VIEW and the
                    // dialog is closed.
                    messageViewModel.openUriEvent.observe(this, Observer { openUri ->
                        if (openUri != null) {
                            startActivity(Intent(Intent.ACTION_VIEW, openUri))
                            dismiss()
                        }
                    })

                    // Type 1 shows the avatar body on a grey background. Type 2 adds the
                    // single-choice list and type 3 the multi-choice list. Values other than 0 to
                    // 3 leave visibility and background as they were.
                    when (msg.type) {
                        0 -> {
                            binding.bodyTextView.isVisible = true
                            binding.avatarBody.isVisible = false
                            binding.pollMultiListView.isVisible = false
                            binding.pollSingleListView.isVisible = false
                            binding.contentLayout.setBackgroundResource(R.color.white_color)
                        }
                        1 -> {
                            binding.bodyTextView.isVisible = false
                            binding.avatarBody.isVisible = true
                            binding.pollMultiListView.isVisible = false
                            binding.pollSingleListView.isVisible = false
                            binding.contentLayout.setBackgroundResource(R.color.grey_background)
                        }
                        2 -> {
                            binding.bodyTextView.isVisible = true
                            binding.avatarBody.isVisible = false
                            binding.pollMultiListView.isVisible = false
                            binding.pollSingleListView.isVisible = true
                            binding.contentLayout.setBackgroundResource(R.color.white_color)
                        }
                        3 -> {
                            binding.bodyTextView.isVisible = true
                            binding.avatarBody.isVisible = false
                            binding.pollMultiListView.isVisible = true
                            binding.pollSingleListView.isVisible = false
                            binding.contentLayout.setBackgroundResource(R.color.white_color)
                        }
                    }
                }
            }
            // The emitted value is ignored. Any emission ends the activity with RESULT_CANCELED.
            7 -> {
                target as PlaceChooserActivity
                target.setResult(Activity.RESULT_CANCELED)
                target.finish()
            }
            8 -> with(target as PlaceMapFragment) {
                // The marker is set only once the map is ready, using the specification from this
                // emission.
                it as PlanSpecification
                binding.tvTitle.getMapAsync { map ->
                    this.setTtfMarker(map, it)
                }
            }
            9 -> with(target as RouteChoiceFragment) {
                val specification = it as PlanSpecification

                // The listener is replaced on each emission, so a click always navigates with the
                // latest specification.
                binding.buttonUp.setOnClickListener {
                    navigate.invoke(target, specification)
                }
            }
            else -> with(target as RouteDetailsFragment) {
                // This is the status-based Resource from ui.lifecycle, not the core repository
                // Resource used above.
                it as com.cyrolix.bikeapp.ui.lifecycle.Resource<List<PlanGamePoints>>
                // The plan is read when the emission arrives. Without a selected plan, nothing is
                // updated.
                val selectedPlan = planViewModel.selectedPlan.value
                if (selectedPlan != null) {
                    // Plans that contain public transport show neither badges nor the warning.
                    // Rides too short for game points show only the warning.
                    if (selectedPlan.type.containsPt()) {
                        binding.badgesIncome.visibility = View.GONE
                        binding.shortRideWarningText.visibility = View.GONE
                    } else if (BadgeUtils.trackTooShortForGamepoints(selectedPlan.stats.distanceMeters)) {
                        binding.badgesIncome.visibility = View.GONE
                        binding.shortRideWarningText.visibility = View.VISIBLE
                    } else {
                        binding.badgesIncome.visibility = View.VISIBLE
                        // Old badges are removed before the status is handled, so a new plan never
                        // shows the previous plan's points.
                        binding.badgesContainer.removeAllViews()
                        binding.shortRideWarningText.visibility = View.GONE

                        if (it.status == CallStatus.ERROR) {
                            binding.badgesScroll.visibility = View.GONE
                            binding.gamePointsError.visibility = View.VISIBLE
                        }
                        if (it.status == CallStatus.SUCCESS) {
                            binding.badgesContainer.removeAllViews()
                            // Points are matched to the plan by directionsPlanId. If nothing
                            // matches, the error view is shown instead of an empty strip.
                            val route = it.data?.find { it.directionsPlanId == selectedPlan.id }
                            if (route != null) {
                                for (point in route.gamePoints) {
                                    binding.badgesContainer.addView(
                                        BadgeUtils.createGamePointsView(
                                            context,
                                            binding.badgesContainer,
                                            point
                                        )
                                    )
                                }
                                binding.badgesScroll.visibility = View.VISIBLE
                                binding.gamePointsError.visibility = View.GONE
                            } else {
                                binding.badgesScroll.visibility = View.GONE
                                binding.gamePointsError.visibility = View.VISIBLE
                            }
                        }
                        // While loading, the badge strip is shown, and it is empty because it was
                        // cleared above.
                        if (it.status == CallStatus.LOADING) {
                            binding.badgesScroll.visibility = View.VISIBLE
                            binding.gamePointsError.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Each constructor fixes the classId of its branch in onChanged.
     */
    constructor(r: HomeFragment) : this(0, r)

    constructor(r: LeaderboardDetailFragment) : this(1, r)

    constructor(r: ExploreFragment) : this(2, r)

    constructor(r: PlaceMenuFragment) : this(3, r)

    constructor(r: PlannerFragment) : this(4, r)

    constructor(r: FeedbackReportFragment) : this(5, r)

    constructor(r: PopupDialog) : this(6, r)

    constructor(r: PlaceChooserActivity) : this(7, r)

    constructor(r: PlaceMapFragment) : this(8, r)

    constructor(r: RouteChoiceFragment) : this(9, r)

    constructor(r: RouteDetailsFragment) : this(10, r)
}
