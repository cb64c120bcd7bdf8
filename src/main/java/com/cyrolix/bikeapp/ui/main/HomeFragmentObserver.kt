/*
 * Routes LiveData updates to many different screens through one Observer class, choosing what to
 * do by an integer id fixed at construction. Each secondary constructor pairs one screen or
 * data-source type with its id, and onChanged casts the stored target and the incoming value back
 * to the types that id implies, then updates that target's views or state. Ids 0 to 13 are handled
 * in onChanged; every other id goes to onChangedMore, whose final branch treats the target as a
 * RouteDetailsFragment. Three private fields keep the listeners and observers registered by
 * earlier calls, so later values replace them instead of adding more. A target and value that do
 * not match the id's expected types fail with a ClassCastException at the first cast.
 */
package com.cyrolix.bikeapp.ui.main

import android.app.Activity
import android.content.Intent
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import com.mapbox.mapboxsdk.maps.MapView
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import com.airbnb.lottie.LottieAnimationView
import com.cyrolix.bikeapp.api.backend.PlanGamePoints
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.tracks.ReactionType
import com.cyrolix.bikeapp.api.backend.tracks.TrackReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.DrawableUtils
import com.cyrolix.bikeapp.core.utils.HtmlCompat
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.data.local.Filter
import com.cyrolix.bikeapp.data.model.MapObject
import com.cyrolix.bikeapp.data.model.feed.Comment
import com.cyrolix.bikeapp.databinding.PublicTrackUpvotesBinding
import com.cyrolix.bikeapp.geocoding.GeocodingUtils
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.persistence.model.MessageRecord
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.CallStatus
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardViewModel
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardViewModelLoading
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.cyrolix.bikeapp.ui.intro.IntroFragment
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners.InnerTab
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners.SelectTabListener
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.PlaceMenuFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.TripPickerFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackViewModel.FeedbackResult
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.onFeedbackSaved
import com.cyrolix.bikeapp.ui.main.home.PopupDialog
import com.cyrolix.bikeapp.ui.main.home.PopupDialogObserver
import com.cyrolix.bikeapp.ui.map.LayerData
import com.cyrolix.bikeapp.ui.map.MapLayerData
import com.cyrolix.bikeapp.ui.map.MapLayerDataSource
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog
import com.cyrolix.bikeapp.ui.places.PlaceChooserActivity
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import com.cyrolix.bikeapp.ui.places.PlaceMapFragment
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.ui.ride.dimming.BatterySaverFragment
import com.cyrolix.bikeapp.ui.user.FeedUtils
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda18
import com.cyrolix.bikeapp.ui.user.ProfileClickListener
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import com.cyrolix.bikeapp.ui.utils.BadgeUtils
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.bikeapp.utils.FeatureDiscoveryUtils
import com.cyrolix.bikeapp.utils.getColor
import com.cyrolix.bikeapp.utils.isNotNull
import com.cyrolix.bikeapp.utils.isNotNullOrBlank
import com.cyrolix.ucdublin.R
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.squareup.picasso.Picasso
import coil.Coil
import coil.request.ImageRequest
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.launch
import splitties.init.appCtx
import splitties.toast.longToast
import timber.log.Timber

/**
 * The observer is typed Observer<Any?>, so type checking happens only inside each branch through
 * casts, and a target built with one id must be observing a LiveData whose values match that
 * branch's cast.
 */
class HomeFragmentObserver(
    private val classId: Int,
    private val target: Any
) : Observer<Any?> {

    /**
     * Kotlin overload resolution picks the constructor from the argument's static type, so passing
     * a HomeFragment here always yields id 0; ids 14 to 16 and 19 need the primary constructor
     * with an explicit id.
     */
    constructor(fragment: HomeFragment) : this(0, fragment)
    constructor(fragment: StatsFragment) : this(1, fragment)
    constructor(fragment: LeaderboardDetailFragment) : this(2, fragment)
    constructor(loading: LeaderboardViewModelLoading) : this(3, loading)
    constructor(dialog: RideFeedbackDialog) : this(4, dialog)
    constructor(fragment: RideDetailsFragment) : this(5, fragment)
    constructor(fragment: IntroFragment) : this(6, fragment)
    constructor(fragment: ExploreFragment) : this(7, fragment)
    constructor(fragment: TripPickerFragment) : this(8, fragment)
    constructor(fragment: FeedbackReportFragment) : this(9, fragment)
    constructor(source: MapLayerDataSource) : this(10, source)
    constructor(dialog: MapObjectDetailDialog) : this(11, dialog)
    constructor(fragment: PlaceChooserFragment) : this(12, fragment)
    constructor(fragment: BatterySaverFragment) : this(13, fragment)
    // Ids 14, 15, 16 and 19 (HomeFragment, LeaderboardDetailFragment, ExploreFragment and
    // FeedbackReportFragment a second time) are built through the primary constructor.
    constructor(fragment: PlaceMenuFragment) : this(17, fragment)
    constructor(fragment: PlannerFragment) : this(18, fragment)
    constructor(dialog: PopupDialog) : this(20, dialog)
    constructor(activity: PlaceChooserActivity) : this(21, activity)
    constructor(fragment: PlaceMapFragment) : this(22, fragment)
    constructor(fragment: RouteChoiceFragment) : this(23, fragment)
    constructor(fragment: RouteDetailsFragment) : this(24, fragment)

    /**
     * Set by branch 11 each time a Success value arrives; the previous watcher is removed first so
     * newCommentText never calls onCommentTextChanged more than once per edit.
     */
    private var commentWatcher: TextWatcher? = null
    /**
     * Branch 20 keeps the pollVotes observer here so that a second message shown in the same
     * dialog removes the first observer before registering a new one.
     */
    private var pollVotesObserver: ProfileActivityExternalSyntheticLambda18? = null
    /**
     * Same pattern as pollVotesObserver, for openUriEvent: the old observer is removed before a
     * new one bound to the current message is attached.
     */
    private var openUriObserver: PopupDialogObserver? = null

    /**
     * Dispatches on classId; each branch starts by casting target and value, so a wrong pairing
     * throws before any view is touched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> {
                val fragment = target as HomeFragment
                // A null status means no ride is running; a non-null status means tracking is
                // active and carries the intent used to return to it.
                val status = value as NavigationService.Status?
                Timber.v("handleRideToolbar %s", status)
                // action of the tab that starts tracking
                if (fragment.actionByTab(fragment.currentTab) == HomeFragment.Action.TRACKING) {
                    // Both cases re-enable the FAB; only the icon differs, start-tracking when
                    // idle and the bike icon during a ride, and only when the current tab's action
                    // is TRACKING.
                    if (status == null) {
                        val actionFab = fragment._binding!!.actionFab as FloatingActionButton
                        actionFab.isEnabled = true
                        actionFab.setImageResource(R.drawable.ic_start_tracking)
                    } else {
                        val actionFab = fragment._binding!!.actionFab as FloatingActionButton
                        actionFab.isEnabled = true
                        actionFab.setImageResource(R.drawable.bike_24)
                    }
                }
                val riding = status != null
                // The badge sits on the record tab's menu item and is shown only while riding;
                // getOrCreateBadge reuses the existing badge on later calls.
                val badge = (fragment._binding!!.bottomNavigation as BottomNavigationView)
                    .getOrCreateBadge(fragment.recordTab.value)
                badge.backgroundColor = fragment.getColor(R.color.accentSecondary)
                badge.isVisible = riding
                if (riding) {
                    // Any running blink job is cancelled before a new one starts, so two
                    // coroutines never animate the same badge at once.
                    fragment.rideBadgeJob?.let { if (it.isActive) it.cancel() }
                    // Launched in the fragment's lifecycleScope, so the blinking stops by itself
                    // when the fragment's lifecycle is destroyed.
                    fragment.rideBadgeJob = fragment.lifecycleScope.launch {
                        fragment.blinkRidingBadge(badge)
                    }
                } else {
                    // On ride end the blink job is stopped and trackingDiscovery runs; the badge
                    // was already hidden above because riding is false.
                    fragment.rideBadgeJob?.let { if (it.isActive) it.cancel() }
                    fragment.trackingDiscovery()
                }
                val actionFabAnimation = fragment._binding!!.actionFabAnimation as LottieAnimationView
                actionFabAnimation.visibility = if (status != null) View.VISIBLE else View.GONE
                // Cleared to null when no ride is running, since status?.intent yields null for a
                // null status.
                fragment.ridingIntent = status?.intent
            }
            1 -> {
                val fragment = target as StatsFragment
                val filter = value as Filter
                // The filter is pushed into the heatmap view model first, so the heatmap follows
                // the same filter the labels below describe.
                fragment.heatmapViewModel.filter.value = filter
                val month = filter.month
                val year = filter.year
                // Month and year both set give the full standalone month name in the default
                // locale followed by the year; year alone gives just the year digits; a null year
                // gives the all_time string, even when a month is set.
                val interval = if (month != null && year != null)
                    "${month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())} $year"
                else when (year) {
                    null -> fragment.getString(R.string.all_time)
                    else -> year.toString()
                }
                fragment.binding.tvInterval.text = interval
                // A null bikeType is mapped to ModeOfTransport.UNKNOWN before lookup, with
                // R.string.all_bikes passed along as the second argument.
                fragment.binding.tvBikeType.setText(BikeUtils.getModeOfTransportName(
                    filter.bikeType ?: ModeOfTransport.UNKNOWN,
                    R.string.all_bikes
                ))
            }
            2 -> {
                val fragment = target as LeaderboardDetailFragment
                val list = value as PagedList<com.cyrolix.bikeapp.api.backend.UserLB>?
                fragment.userAdapter.submitList(null)
                fragment.userAdapter.submitList(list)
            }
            3 -> {
                val loading = target as LeaderboardViewModelLoading
                // stateData is stored before result is read, so the value emitted comes from the
                // state just received.
                loading.stateData = value as LeaderboardViewModel.State?
                loading.value = loading.result
            }
            4 -> {
                val dialog = target as RideFeedbackDialog
                val enabled = value as Boolean
                // The save button simply follows the Boolean; in ADD_PHOTOS mode an image is also
                // added through the add-image view holder, skipped when that holder is null.
                dialog._binding!!.save.isEnabled = enabled
                if (dialog.args.action == RideFeedbackDialog.Action.ADD_PHOTOS) {
                    dialog.imageAddAdapter.addImageViewHolder?.addImage()
                }
            }
            5 -> {
                val fragment = target as RideDetailsFragment
                val resource = value as Resource<List<TrackReactionModel>>
                val socialViewHolder = fragment.rideDetailsAdapter.socialViewHolder
                val upvotesBinding = socialViewHolder.binding.tvHintSecondLineTail as PublicTrackUpvotesBinding
                // Only a Success enables the upvote button; Loading and any other resource leave
                // it disabled and keep the previous count and list.
                if (resource is Success) {
                    val uid = fragment.authProvider.uid
                    upvotesBinding.upvoteButton.isEnabled = true
                    // Voters are the users of LIKE reactions only; for example three reactions of
                    // which two are LIKE give a count of 2 and a two-item list.
                    val voters = resource.data
                        .filter { it.reactionType == ReactionType.LIKE }
                        .map { it.user }
                    // The button shows as checked when the current user's uid is among the voters.
                    upvotesBinding.upvoteButton.isChecked = voters.any { it.uid == uid }
                    upvotesBinding.upvoteCount.text = voters.size.toString()
                    fragment.upvotesAdapter.submitList(voters.toMutableList())
                    // Signed-in users toggle their upvote through toggleUpvote; without a uid the
                    // button gets the GamesFragmentExternalSyntheticLambda3 listener built from
                    // the same view holder.
                    if (uid != null) {
                        upvotesBinding.upvoteButton.setOnClickListener {
                            fragment.toggleUpvote(socialViewHolder)
                        }
                    } else {
                        upvotesBinding.upvoteButton.setOnClickListener(GamesFragmentExternalSyntheticLambda3(socialViewHolder))
                    }
                } else {
                    upvotesBinding.upvoteButton.isEnabled = false
                }
            }
            6 -> IntroFragment.handleResult(target as IntroFragment, value as Void?)
            7 -> {
                val fragment = target as ExploreFragment
                // A null value still produces a LayerData, with its third argument false because
                // no isochrones are present.
                val isochrones = value as String?
                val data = LayerData("isochrones", isochrones, isochrones != null)
                // Runs in the map view's lifecycle scope, so the work is dropped if the map view
                // is destroyed first.
                fragment.mapViewLifecycleOwner.lifecycleScope.launch {
                    // The layer is added before the location component is restyled, so topLayerId
                    // already includes the isochrone layer and the location puck is drawn above
                    // it.
                    fragment.isochroneLayer.add(data, fragment.layerOrderManager)
                    fragment.locationComponent?.let { locationComponent ->
                        locationComponent.applyStyle(
                            locationComponent.locationComponentOptions.toBuilder()
                                .layerAbove(fragment.layerOrderManager.topLayerId)
                                .build()
                        )
                    }
                }
            }
            8 -> {
                val fragment = target as TripPickerFragment
                val trips = value as List<Nothing>?
                if (trips != null) {
                    fragment.tripAdapter.submitList(trips)
                }
            }
            9 -> {
                val fragment = target as FeedbackReportFragment
                (fragment.binding.buttonLegacyPeek as MaterialButton).isEnabled = value as Boolean
            }
            10 -> {
                val dataSource = target as MapLayerDataSource
                // Only an exact true starts observing; false and null both stop it. observeForever
                // is not tied to a lifecycle, so this removeObserver is what detaches dataObserver
                // again.
                if (value == true) {
                    dataSource.source.observeForever(dataSource.dataObserver)
                } else {
                    dataSource.source.removeObserver(dataSource.dataObserver)
                    // After detaching, an empty MapLayerData with null data and a false flag is
                    // emitted so consumers clear the layer.
                    dataSource.value = MapLayerData(dataSource.layer, null, false)
                }
            }
            11 -> {
                val dialog = target as MapObjectDetailDialog
                val resource = value as Resource<MapObject>
                // Returns without changes when the dialog is no longer attached to a context.
                val context = dialog.context ?: return
                if (resource is Loading) {
                    dialog.binding.pbLoading.visibility = View.VISIBLE
                } else if (resource is Success) {
                    val binding = dialog.binding
                    binding.pbLoading.visibility = View.GONE
                    val data = resource.data
                    val reporterUid = data.readableUser?.uid
                    val isMine = reporterUid == dialog.uid
                    val isHero = data.readableUser?.isHero ?: false

                    // Each optional field below follows the same rule: its view is shown only when
                    // the value is non-blank, and content is set only in that case.
                    binding.feedbackTypeIcon.visibility =
                        if (data.markerUrl.isNotNullOrBlank()) View.VISIBLE else View.GONE
                    val markerUrl = data.markerUrl
                    if (markerUrl.isNotNullOrBlank()) {
                        val feedbackTypeIcon = binding.feedbackTypeIcon
                        Coil.imageLoader(feedbackTypeIcon.context).enqueue(
                            ImageRequest.Builder(feedbackTypeIcon.context)
                                .data(markerUrl!!)
                                .target(feedbackTypeIcon)
                                .build()
                        )
                    }

                    // A null name shows as an empty title.
                    binding.tvTitle.text = data.name ?: ""

                    binding.tvDescription.visibility =
                        if (data.description.isNotNullOrBlank()) View.VISIBLE else View.GONE
                    val description = data.description
                    if (description.isNotNullOrBlank()) {
                        // The description is rendered as HTML, and LinkMovementMethod makes its
                        // links clickable.
                        binding.tvDescription.text = HtmlCompat.fromHtml(description!!)
                        binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
                    }

                    binding.ivPhoto.visibility =
                        if (data.photoUrl.isNotNullOrBlank()) View.VISIBLE else View.GONE
                    val photoUrl = data.photoUrl
                    if (photoUrl.isNotNullOrBlank()) {
                        val ivPhoto = binding.ivPhoto
                        Coil.imageLoader(ivPhoto.context).enqueue(
                            ImageRequest.Builder(ivPhoto.context)
                                .data(photoUrl!!)
                                .target(ivPhoto)
                                .build()
                        )
                    }

                    // The card payment line is hidden for every map object.
                    binding.tvCardPayment.setGone()

                    binding.tvWebContact.visibility =
                        if (data.webUrl.isNotNullOrBlank()) View.VISIBLE else View.GONE
                    val webUrl = data.webUrl
                    if (webUrl.isNotNullOrBlank()) {
                        binding.tvWebContact.text = webUrl!!.replace("http://", "").replace("https://", "")
                        binding.tvWebContact.setOnClickListener { dialog.openWeb(webUrl) }
                    }

                    binding.tvPhoneContact.visibility =
                        if (data.phone.isNotNullOrBlank()) View.VISIBLE else View.GONE
                    val phone = data.phone
                    if (phone.isNotNullOrBlank()) {
                        binding.tvPhoneContact.text = phone
                        binding.tvPhoneContact.setOnClickListener { dialog.callPhone(phone!!) }
                    }

                    // A location passed in the dialog arguments takes precedence over the object's
                    // own pointLocation.
                    val location = dialog.args.location ?: data.pointLocation
                    // The destination button appears only when a location exists, the object is
                    // marked inPlanning and a planning listener is attached; otherwise both
                    // destination buttons are hidden.
                    if (location.isNotNull() && data.inPlanning == true && dialog.planningListener != null) {
                        val buttonAsDestination = binding.buttonAsDestination
                        buttonAsDestination.visibility = View.VISIBLE
                        buttonAsDestination.setOnClickListener { dialog.setAsDestination(location!!) }
                    } else {
                        binding.sponsorButtonAsDestination.visibility = View.GONE
                        binding.buttonAsDestination.visibility = View.GONE
                    }

                    // A reporter uid of "anonymous" shows a fixed label in the primary text colour
                    // instead of a nickname.
                    if ("anonymous" == reporterUid) {
                        binding.userNick.setText(R.string.anonymous_reporter)
                        binding.userNick.setTextColor(ContextCompat.getColor(context, R.color.primaryText))
                    } else {
                        val nickname = data.readableUser?.nickname ?: ""
                        binding.userNick.text =
                            FeedUtils.getFormattedNickname(context, nickname, true, isMine, isHero)
                    }
                    // The user box is hidden when the object has no readable user.
                    binding.userBox.visibility =
                        if (data.readableUser.isNotNull()) View.VISIBLE else View.GONE

                    // When parseIso yields null the reported time text is set to null; otherwise
                    // it shows an abbreviated relative span such as minutes or days ago, with
                    // minute resolution.
                    val added = DateTimeUtils.parseIso(data.added)
                    binding.reportedTime.text = added?.let {
                        DateUtils.getRelativeTimeSpanString(
                            it.time,
                            System.currentTimeMillis(),
                            DateUtils.MINUTE_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE or DateUtils.FORMAT_ABBREV_MONTH
                        ).toString()
                    }

                    // Signed-in users can open the reporter's profile unless the reporter is
                    // anonymous, in which case this call sets no listener; signed-out users get
                    // the sign-in prompt.
                    if (dialog.uid != null) {
                        if ("anonymous" != reporterUid) {
                            binding.userBox.setOnClickListener { dialog.openUserProfile(reporterUid) }
                        }
                    } else {
                        binding.userBox.setOnClickListener { dialog.showSignInRequired() }
                    }
                    binding.reporterAvatar.loadAvatar(reporterUid)

                    // Both vote buttons are enabled first and then, by the checks below, one is
                    // disabled if the other is already checked.
                    binding.upvoteButton.isEnabled = true
                    binding.downvoteButton.isEnabled = true
                    // Missing vote lists count as empty, so the counts show 0.
                    val upvotes: List<ReadableUser> = data.upvotes ?: emptyList()
                    val downvotes: List<ReadableUser> = data.downvotes ?: emptyList()

                    binding.upvoteCount.text = upvotes.size.toString()
                    binding.upvoteButton.isChecked = upvotes.any { it.uid == dialog.uid }
                    val upvoteButton = binding.upvoteButton
                    val otherDownvoteButton = binding.downvoteButton
                    // Each vote button passes the other button to vote so that the vote can update
                    // both buttons.
                    if (dialog.uid != null) {
                        upvoteButton.setOnClickListener {
                            dialog.vote(upvoteButton, otherDownvoteButton, ReactionModel.Type.LIKE)
                        }
                    } else {
                        upvoteButton.setOnClickListener { dialog.showSignInRequired() }
                    }

                    binding.downvoteCount.text = downvotes.size.toString()
                    binding.downvoteButton.isChecked = downvotes.any { it.uid == dialog.uid }
                    // only one of the two votes can be active
                    if (binding.downvoteButton.isChecked) {
                        binding.upvoteButton.isEnabled = false
                    }
                    if (binding.upvoteButton.isChecked) {
                        binding.downvoteButton.isEnabled = false
                    }
                    val downvoteButton = binding.downvoteButton
                    val otherUpvoteButton = binding.upvoteButton
                    if (dialog.uid != null) {
                        downvoteButton.setOnClickListener {
                            dialog.vote(downvoteButton, otherUpvoteButton, ReactionModel.Type.DISLIKE)
                        }
                    } else {
                        downvoteButton.setOnClickListener { dialog.showSignInRequired() }
                    }

                    // show only the four latest voters
                    dialog.upvotesAdapter.submitList(upvotes.subList(max(upvotes.size - 4, 0), upvotes.size))
                    // For example six downvotes give subList(2, 6), the last four; three give
                    // max(-1, 0) = 0 and show all three.
                    dialog.downvotesAdapter.submitList(downvotes.subList(max(downvotes.size - 4, 0), downvotes.size))

                    // The old watcher is removed before a new one is added, because this branch
                    // runs again for each Success value.
                    commentWatcher?.let { binding.newCommentText.removeTextChangedListener(it) }
                    commentWatcher = binding.newCommentText.doAfterTextChanged { dialog.onCommentTextChanged(it) }
                    // Network comments are converted to Comment objects; a null comment list
                    // submits null and hides the separator.
                    dialog.commentAdapter.submitList(data.comments?.map { Comment.fromNetworkModel(it) })
                    binding.separatorComments.visibility =
                        if (data.comments.isNullOrEmpty()) View.GONE else View.VISIBLE
                    dialog.sponsors.campingSponsor
                } else if (resource is com.cyrolix.bikeapp.core.data.repository.common.Error &&
                    resource.errorCode == Resource.ErrorCode.NO_NETWORK
                ) {
                    // A no-network error closes the dialog and shows a toast, because the content
                    // cannot be loaded offline; any other error only hides the progress bar.
                    dialog.binding.pbLoading.visibility = View.GONE
                    dialog.dismiss()
                    Toast.makeText(context, R.string.warn_ttf_only_online, Toast.LENGTH_LONG).show()
                } else {
                    dialog.binding.pbLoading.visibility = View.GONE
                }
            }
            12 -> {
                val fragment = target as PlaceChooserFragment
                // The saved places list is replaced by the new list; a null value is passed
                // through to the adapter unchanged.
                fragment.savedAdapter.submitList(value as List<Nothing>?)
            }
            13 -> {
                val fragment = target as BatterySaverFragment
                val speed = value as Float
                // The formatter splits the speed into a number and a unit, shown in two separate
                // text views.
                val speedAndUnit = fragment.distanceFormatter.speedAndUnit(speed)
                (fragment.binding.pbLogin as TextView).text = speedAndUnit.value
                (fragment.binding.progressLayout as TextView).text = speedAndUnit.unit
            }
            else -> onChangedMore(value)
        }
    }

    /**
     * Ids 14 to 24. Every other id goes to the final branch, and only the RouteDetailsFragment
     * constructor (id 24) produces one.
     */
    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    private fun onChangedMore(it: Any?) {
        when (classId) {
            14 -> with(target as HomeFragment) {
                // Rides is either its own bottom tab or an inner tab of Me / Achievements
                val targetTab: HomeFragment.Tab?
                val innerTab =
                    if ((binding.bottomNavigation as BottomNavigationView).menu?.findItem(R.id.ridesFragment) != null) {
                        targetTab = HomeFragment.Tab.Rides
                        InnerTab.DEFAULT
                    } else if ((binding.bottomNavigation as BottomNavigationView).menu?.findItem(R.id.meFragment) != null) {
                        targetTab = HomeFragment.Tab.Me
                        InnerTab.RIDES
                    } else if ((binding.bottomNavigation as BottomNavigationView).menu?.findItem(R.id.achievementsFragment) != null) {
                        targetTab = HomeFragment.Tab.Achievement
                        InnerTab.RIDES
                    } else {
                        targetTab = null
                        InnerTab.DEFAULT
                    }

                // Nothing happens when none of the three menu items exists. Otherwise the bottom
                // tab is selected, the nested fragment is asked to switch to the Rides inner tab
                // when it implements SelectTabListener, and a tap target points at the action FAB.
                if (targetTab != null) {
                    (binding.bottomNavigation as BottomNavigationView).selectedItemId = targetTab.value
                    if (innerTab != InnerTab.DEFAULT) {
                        (nestedFragment as? SelectTabListener)?.selectTab(
                            innerTab
                        )
                    }
                    tapTargetView = FeatureDiscoveryUtils.showTapTargetAndLog(
                        AnalyticsProperties.Targets.TrackingChange,
                        requireActivity(),
                        binding.actionFab,
                        R.string.tap_target_action_tracking_moved,
                        null,
                        object : TapTargetView.Listener() {
                            // Clears the fragment's reference on dismissal so it does not keep a
                            // TapTargetView that is gone.
                            override fun onTargetDismissed(view: TapTargetView, userInitiated: Boolean) {
                                tapTargetView = null
                            }
                        },
                        false
                    )
                }
            }
            // The battery layout's visibility follows the Boolean value directly.
            15 -> (target as LeaderboardDetailFragment).binding.batteryLayout.isVisible =
                (it as Boolean)
            16 -> with(target as ExploreFragment) {
                Timber.d(
                    "tttt observing mapLayers %d",
                    target.hashCode()
                )
                (it as Resource<*>).data?.let {
                    // The layer list is handed to the view model with the map view's lifecycle
                    // owner and the fragment's showMapLayerObserver.
                    mapLayerViewModel.observeMapLayers(it as List<Nothing>,
                        mapViewLifecycleOwner, showMapLayerObserver)
                }

            }
            17 -> with(target as PlaceMenuFragment) {
                val placeResource = it as Resource<Place?>?
                if (placeResource?.data != null) {
                    val place = placeResource.data!!
                    val binding = binding!!
                    // Success and Loading both show the place's two labels, and Loading also keeps
                    // ttfLink visible; any other resource shows a fallback string built from the
                    // location and clears the second label.
                    if (placeResource is Success) {
                        binding.ttfLink.visibility = View.GONE
                        (binding.plannerLink as TextView).text = place.firstLabel
                        binding.bikeRecommendations.text = place.secondLabel
                    } else if (placeResource is Loading) {
                        binding.ttfLink.visibility = View.VISIBLE
                        (binding.plannerLink as TextView).text = place.firstLabel
                        binding.bikeRecommendations.text = place.secondLabel
                    } else {
                        binding.ttfLink.visibility = View.GONE
                        (binding.plannerLink as TextView).text = GeocodingUtils.fallbackString(place.location)
                        binding.bikeRecommendations.text = null
                    }

                    // A non-negative placeType shows the feed link; a negative one shows the guide
                    // contents. INVISIBLE keeps the hidden view's layout space, so the two swap
                    // without moving other views.
                    if (place.placeType >= 0) {
                        binding.guideContents.visibility = View.INVISIBLE
                        binding.feedLink.visibility = View.VISIBLE
                    } else {
                        binding.guideContents.visibility = View.VISIBLE
                        binding.feedLink.visibility = View.INVISIBLE
                    }
                }
            }
            18 -> with(target as PlannerFragment) {
                val distance = it as Int?
                binding.distanceValue.text = when {
                    // A distance of 0 shows the no-additional-distance text; other values are
                    // formatted rounded.
                    distance == 0 -> getString(R.string.no_additional_distance)
                    else -> distanceFormatter.distanceRounded(distance!!)
                }
                // The slider works in whole kilometres through integer division: 2500 m sets
                // progress 2 and 999 m sets 0.
                binding.distanceSlider.progress = distance!! / 1000
            }
            19 -> with(target as FeedbackReportFragment) {
                // A null result is handled like ERROR. SAVED, the one result left, shows the
                // saved-for-upload outcome after a delay.
                when ((it as FeedbackResult?)) {
                    FeedbackResult.LOADING -> {
                        binding.buttonLegacyPeek.isInvisible = true
                        binding.buttonUp.isVisible = true
                    }
                    FeedbackResult.UPLOADED -> {
                        // Cancelling the pending finish job stops the delayed saved outcome from
                        // running after an upload result has already been shown.
                        finishJob.cancelIfActive()
                        binding.buttonLegacyPeek.isVisible = true
                        binding.buttonUp.setGone()
                        (context ?: appCtx).longToast(R.string.object_uploaded)
                        // After a successful upload the selected place view model moves one state
                        // up.
                        selectedPlaceViewModel.moveStateUp()
                    }
                    FeedbackResult.ERROR, null -> {
                        finishJob.cancelIfActive()
                        binding.buttonLegacyPeek.isVisible = true
                        binding.buttonUp.setGone()
                        (context ?: appCtx).longToast(R.string.error_general)
                    }
                    else -> {
                        binding.buttonLegacyPeek.setGone()
                        binding.buttonUp.isVisible = true
                        // The job runs in the view lifecycle scope, so it ends when the view is
                        // destroyed. It is kept in finishJob so a later UPLOADED or ERROR can
                        // cancel it.
                        finishJob = viewLifecycleOwner.lifecycleScope.launch { onFeedbackSaved() }
                    }
                }
            }
            20 -> with(target as PopupDialog) {
                (it as MessageRecord?)?.let { msgRecord ->
                    val msg = msgRecord.message
                    // The watermark is reset to transparent, so an image from an earlier message
                    // does not remain.
                    binding.watermarkView.setImageResource(android.R.color.transparent)
                    // A message without an action label uses the OK string on the action button.
                    val btnText = msg.actionLabel ?: getString(R.string.ok)
                    binding.title.text = HtmlCompat.fromHtml(msg.title)
                    binding.bodyTextView.text = HtmlCompat.fromHtml(msg.body)
                    binding.bodyTextView.movementMethod = LinkMovementMethod.getInstance()
                    // The body is set on both text views; the message type below decides which of
                    // them is visible.
                    binding.avatarBodyTextView.text = HtmlCompat.fromHtml(msg.body)
                    // The image is loaded with Picasso only when isValidString accepts the URL;
                    // otherwise the image view is hidden.
                    if (ProfileUtils.isValidString(msg.imageUrl)) {
                        binding.image.isVisible = true
                        Picasso.with(context).load(msg.imageUrl).into(binding.image as android.widget.ImageView)
                    } else {
                        binding.image.isVisible = false
                    }
                    (binding.actionButton as TextView).text = btnText
                    binding.actionButton.setOnClickListener(ProfileClickListener(this, msgRecord))
                    (binding.laterButton as View).setOnClickListener {
                        dismiss()
                    }
                    (binding.deleteButton as android.widget.ImageView).setImageBitmap(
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

                    // Both poll adapters are reset before the new options are added, so selections
                    // and options from a previous message do not carry over.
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

                    // The action button is re-enabled for every new message before the poll
                    // observer below is attached.
                    binding.actionButton.isEnabled = true

                    // The poll's selected answers: a poll's action button sends only once one is
                    // ticked.
                    pollVotesObserver?.let { old -> messageViewModel.pollVotes.removeObserver(old) }
                    pollVotesObserver = ProfileActivityExternalSyntheticLambda18(msg, this)
                    messageViewModel.pollVotes.observe(this, pollVotesObserver!!)

                    // The action button's click raises the event; the message's action link opens.
                    openUriObserver?.let { old -> messageViewModel.openUriEvent.removeObserver(old) }
                    openUriObserver = PopupDialogObserver(this, msg)
                    messageViewModel.openUriEvent.observe(this, openUriObserver!!)

                    // Type 0 shows the plain body, 1 the avatar body on a grey background, 2 the
                    // single-choice list and 3 the multiple-choice list; any other type keeps the
                    // visibility left by the previous message.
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
            21 -> {
                target as PlaceChooserActivity
                // Any value, whatever it holds, cancels the chooser and closes the activity.
                target.setResult(Activity.RESULT_CANCELED)
                target.finish()
            }
            22 -> with(target as PlaceMapFragment) {
                // This cast smart-casts it to PlanSpecification for the lambda below; getMapAsync
                // sets the marker once the map is ready.
                it as PlanSpecification
                (binding.tvTitle as MapView).getMapAsync { map ->
                    this.setTtfMarker(map, it)
                }
            }
            23 -> with(target as RouteChoiceFragment) {
                val specification = it as PlanSpecification

                // The listener captures the specification of this value; each new value replaces
                // the listener, so navigation always uses the latest plan.
                binding.buttonUp.setOnClickListener {
                    androidx.navigation.fragment.NavHostFragment.findNavController(target).navigate(com.cyrolix.bikeapp.MainGraphDirections.actionPlanner(specification))
                }
            }
            else -> with(target as RouteDetailsFragment) {
                // The cast smart-casts it for the rest of the branch; nothing changes when no plan
                // is selected.
                it as com.cyrolix.bikeapp.ui.lifecycle.Resource<List<PlanGamePoints>>
                val selectedPlan = planViewModel.selectedPlan.value
                if (selectedPlan != null) {
                    // Plans containing public transport show neither badges nor the warning; plans
                    // too short for game points show only the warning.
                    if (selectedPlan.type.containsPt()) {
                        binding.badgesIncome.visibility = View.GONE
                        binding.shortRideWarningText.visibility = View.GONE
                    } else if (BadgeUtils.trackTooShortForGamepoints(selectedPlan.stats.distanceMeters.toDouble())) {
                        binding.badgesIncome.visibility = View.GONE
                        binding.shortRideWarningText.visibility = View.VISIBLE
                    } else {
                        binding.badgesIncome.visibility = View.VISIBLE
                        // The badge container is cleared before any status handling, so Loading
                        // shows an empty but visible scroll area.
                        binding.badgesContainer.removeAllViews()
                        binding.shortRideWarningText.visibility = View.GONE

                        if (it.status == CallStatus.ERROR) {
                            binding.badgesScroll.visibility = View.GONE
                            binding.gamePointsError.visibility = View.VISIBLE
                        }
                        if (it.status == CallStatus.SUCCESS) {
                            binding.badgesContainer.removeAllViews()
                            // Only the game points of the route whose directionsPlanId matches the
                            // selected plan's id are shown, one view per point; when no route
                            // matches, the error view appears instead.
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
                        if (it.status == CallStatus.LOADING) {
                            binding.badgesScroll.visibility = View.VISIBLE
                            binding.gamePointsError.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
