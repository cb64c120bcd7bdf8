/*
 * A single View.OnClickListener serves many screens: each public constructor stores an action id
 * together with two bound objects, and onClick switches on that id, casts first and second back to
 * the types that constructor took, and runs that screen's action. The actions are opening a public
 * profile, planning a recorded trip again, forwarding a planner popup choice, handling a message
 * popup's action or poll, selecting a map layer, handing back a picked place, opening a
 * bike-sharing web page, reporting a trip id, or confirming a vehicle deletion. Nothing changes
 * between clicks apart from the two bound objects.
 */
package com.cyrolix.bikeapp.ui.user

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.work.OneTimeWorkRequest

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.api.backend.UserLB
import com.cyrolix.bikeapp.api.backend.routing.plan.BikeSharingDetails
import com.cyrolix.bikeapp.api.backend.routing.settings.ClimbSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.TrafficSetting
import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.cyclenow.communication.PollVoteWorker
import com.cyrolix.bikeapp.data.model.TripOverview
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.MessageRecord
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.games.challenges.detail.ChallengeDetailFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.NetworkAvailableListener
import com.cyrolix.bikeapp.ui.games.ranking.detail.RankingUserAdapter
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerPopupFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerPopupItem
import com.cyrolix.bikeapp.ui.main.home.PopupDialog
import com.cyrolix.bikeapp.ui.map.switcher.LayerChooserAdapter
import com.cyrolix.bikeapp.ui.places.AllPlacesFragment
import com.cyrolix.bikeapp.ui.places.PlacePagedAdapter
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditFragment
import com.cyrolix.bikeapp.ui.user.vehicle.DismissDialogListener
import com.cyrolix.bikeapp.ui.utils.IntentUtils
import com.cyrolix.bikeapp.utils.distanceTo
import com.cyrolix.ucdublin.R

import java.io.Serializable

import timber.log.Timber

/** Click listener shared by several screens; [id] selects which action runs on click. */
class ProfileClickListener private constructor(private val id: Int, val first: Any, val second: Any) :
    View.OnClickListener {

    /**
     * Branch keys for onClick; ID_DELETE_VEHICLE has no branch of its own and is reached through
     * the else branch.
     */
    companion object {
        const val ID_CHALLENGE_USER = 1
        const val ID_RANKING_USER = 2
        const val ID_TRIP_AGAIN = 3
        const val ID_POPUP_ACTION = 4
        const val ID_POPUP_DISMISS = 5
        const val ID_CHANGE_LAYER = 6
        const val ID_PLACE_RESULT = 8
        const val ID_BIKE_SHARING_WEB = 9
        const val ID_TRIP_CLICK = 10
        const val ID_DELETE_VEHICLE = 11
    }

    /**
     * The layer is stored first and the holder second, and the ID_CHANGE_LAYER branch casts them
     * in that order.
     */
    constructor(layer: MapLayer, holder: LayerChooserAdapter.LayerChooserViewHolder) : this(
        ID_CHANGE_LAYER,
        layer,
        holder,
    )

    /**
     * The order here is record first, then fragment, unlike most other constructors, and the
     * ID_TRIP_AGAIN branch casts in this order.
     */
    constructor(record: FullRecord, fragment: RideDetailsFragment) : this(ID_TRIP_AGAIN, record, fragment)
    constructor(fragment: ChallengeDetailFragment, userLB: UserLB) : this(ID_CHALLENGE_USER, fragment, userLB)
    constructor(holder: RankingUserAdapter.ViewHolder, userLB: UserLB) : this(
        ID_RANKING_USER,
        holder,
        userLB,
    )

    constructor(fragment: PlannerPopupFragment<*>, item: PlannerPopupItem<*>) : this(ID_POPUP_ACTION, fragment, item)
    constructor(dialog: PopupDialog, record: MessageRecord) : this(ID_POPUP_DISMISS, dialog, record)
    constructor(adapter: PlacePagedAdapter, place: Place) : this(ID_PLACE_RESULT, adapter, place)

    constructor(fragment: RouteDetailsFragment, details: BikeSharingDetails) : this(
        ID_BIKE_SHARING_WEB,
        fragment,
        details,
    )

    constructor(fragment: VehicleEditFragment, vehicle: Vehicle) : this(
        ID_DELETE_VEHICLE,
        fragment,
        vehicle,
    )

    /**
     * The listener receives the clicked trip's id as a String.
     */
    constructor(tripListener: Function1<String, Unit>, trip: TripOverview) : this(ID_TRIP_CLICK, tripListener, trip)

    /**
     * The clicked view is not used; everything the action needs comes from first and second.
     */
    override fun onClick(view: View?) {
        when (id) {
            ID_CHALLENGE_USER -> {
                val fragment = first as ChallengeDetailFragment
                val userLB = second as UserLB
                // requireContext throws if the fragment is no longer attached when the click
                // arrives.
                fragment.startActivity(PublicProfileActivity.buildIntent(fragment.requireContext(), userLB.uid))
            }
            ID_RANKING_USER -> {
                val holder = first as RankingUserAdapter.ViewHolder
                val userLB = second as UserLB
                val uid = userLB.uid
                // The click listener of the ranking list is bound to its leaderboard screen.
                val fragment = (holder.clickListener as NetworkAvailableListener).fragment
                // A detached fragment has a null context, and the click then does nothing.
                fragment.context?.let { context ->
                    context.startActivity(PublicProfileActivity.buildIntent(context, uid))
                }
            }
            ID_TRIP_AGAIN -> {
                val record = first as FullRecord
                val fragment = second as RideDetailsFragment
                val origin = record.record.start
                val destination = record.record.end
                // The straight-line distance between the recorded start and end points.
                val directDistance = origin.distanceTo(destination)
                // Example: a recorded distance of 5000 against a direct distance of 2000 gives
                // 5000 > 4000, so 5000 is passed on; a recording of 3000 gives null. toInt
                // truncates any fraction.
                val distance = record.distance
                // The recorded length is only kept when it clearly differs from the direct line.
                val routeDistance = if (distance > 2 * directDistance) distance.toInt() else null
                // The plan runs from the recorded start to the recorded end with no waypoints and
                // the recording's bike type, in BIKE mode. Traffic and climb settings are passed
                // as enum ordinals, and routeDistance goes in the slot that takes it.
                val specification = PlanSpecification(
                    TargetLocation.wrapNoDb(origin),
                    TargetLocation.wrapNoDb(destination),
                    ArrayList<TargetLocation>(),
                    null,
                    null,
                    record.record.bikeType,
                    TrafficSetting.AVOID_IF_POSSIBLE.ordinal,
                    ClimbSetting.IGNORE.ordinal,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ModeSelector.BIKE,
                    true,
                    null,
                    null,
                    routeDistance,
                    null,
                    ArrayList(),
                    true,
                )
                val bundle = Bundle()
                // The class is checked at run time; Parcelable wins if both apply, and if neither
                // applies the bundle carries no "planSpec" entry at all.
                if (Parcelable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
                    bundle.putParcelable("planSpec", specification as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
                    bundle.putSerializable("planSpec", specification as Serializable)
                }
                // These key names and the action id must match what the planner destination reads
                // from its arguments.
                bundle.putString("sourceScreen", fragment.screenId)
                bundle.putBoolean("startPlan", true)
                bundle.putBoolean("isTab", false)
                // findNavController throws if the fragment is not hosted inside a NavHostFragment.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_plannerWindow, bundle, null)
            }
            ID_POPUP_ACTION -> {
                @Suppress("UNCHECKED_CAST")
                val fragment = first as PlannerPopupFragment<Any?>
                val item = second as PlannerPopupItem<*>
                // While the popup is disabled, the click is ignored and the popup stays open.
                if (fragment.enabled) {
                    // A null listener skips the callback, but the popup is still dismissed.
                    fragment.listener?.invoke(item.type)
                    fragment.dismiss()
                }
            }
            ID_POPUP_DISMISS -> {
                val dialog = first as PopupDialog
                val messageRecord = second as MessageRecord
                val message = messageRecord.message
                // Types 0 and 1 take the action-URI path and types 2 and 3 take the survey path;
                // any other type only reaches the dismiss after this when.
                when (message.type) {
                    0, 1 -> {
                        val messageViewModel = dialog.messageViewModel
                        messageViewModel.sendClicked()
                        val record = messageViewModel.message.value
                        // The event is logged only if the view model currently holds a message.
                        if (record != null) AnswersUtils.logEvent("Messages", record.id, "openActionUri")
                        // Clearing the event after the click means an old value is not acted on
                        // again.
                        messageViewModel.openUriEvent.value = null
                        dialog.dismiss()
                    }
                    2, 3 -> {
                        val messageViewModel = dialog.messageViewModel
                        messageViewModel.sendClicked()
                        // With no id set, the logged label is the text "null".
                        AnswersUtils.logEvent("Messages", messageViewModel.messageIdInput.value.toString(), "sendSurvey")
                        val pollId = messageViewModel.messageIdInput.value
                        val votes = messageViewModel.pollVotes.value
                        // A vote is sent only when a poll id is present and at least one option is
                        // selected.
                        if (!TextUtils.isEmpty(pollId) && votes != null && votes.isNotEmpty()) {
                            Timber.v("selected items %s", messageViewModel.pollVotes)
                            val votedValues =
                                votes.map { it.value }
                            val cycleNowWork = messageViewModel.cycleNowWork
                            val data = Data.Builder()
                                .putString("poll-vote-id", pollId)
                                .putStringArray("poll-vote-values", votedValues.toTypedArray())
                                .build()
                            // The worker is tagged and held back until the requireConnected
                            // constraints are met, so a vote made offline waits for connectivity.
                            val request = OneTimeWorkRequest.Builder(PollVoteWorker::class.java)
                                .addTag("poll-vote-worker")
                                .setInputData(data)
                                .setConstraints(cycleNowWork.requireConnected)
                                .build()
                            cycleNowWork.workManager.enqueue(request)
                            cycleNowWork.workManager.getWorkInfoByIdLiveData(request.id)
                        }
                        // The repository write runs on its executor, off the click thread, while
                        // the LiveData is updated directly here on the click thread. The cast
                        // assumes message is backed by a MutableLiveData.
                        messageViewModel.message.value?.let { record ->
                            val messageRepository = messageViewModel.messageRepository
                            messageRepository.executor.execute { messageRepository.update(record.copy(-1)) }
                            // closing the popup then leaves the answered status as it is
                            (messageViewModel.message as MutableLiveData).value = record.copy(-1)
                        }
                        // Input and toast state are cleared so the next popup starts empty.
                        messageViewModel.messageIdInput.value = null
                        messageViewModel.voteToastEvent.value = null
                        dialog.dismiss()
                    }
                }
                // This dismiss runs for every message type, after the branch's own dismiss, so
                // types outside 0 to 3 close without any other action.
                dialog.dismiss()
            }
            ID_CHANGE_LAYER -> {
                val mapLayer = first as MapLayer
                val holder = second as LayerChooserAdapter.LayerChooserViewHolder
                // The layer is marked selected before rebinding so that the holder draws the
                // selected state, and only then is the listener notified.
                mapLayer.selected = true
                holder.bind(mapLayer)
                holder.layerSelectListener.onLayerSelect(mapLayer)
            }
            ID_PLACE_RESULT -> {
                val adapter = first as PlacePagedAdapter
                val place = second as Place
                // The adapter's listener is bound to the fragment that receives the picked place.
                val fragment = (adapter.listener as LoginFlowCallback).fragment as AllPlacesFragment
                fragment.resultViewModel.resultInput.value = place
            }
            ID_BIKE_SHARING_WEB -> {
                val fragment = first as RouteDetailsFragment
                val details = second as BikeSharingDetails
                // A null provider URL returns before anything opens.
                IntentUtils.openCustomTabs(fragment.requireContext(), details.providerWebURL ?: return)
            }
            ID_TRIP_CLICK -> {
                @Suppress("UNCHECKED_CAST")
                val tripListener = first as Function1<String, Unit>
                val trip = second as TripOverview
                // The trip id is converted to text before it is handed to the listener.
                tripListener.invoke(trip.id.toString())
            }
            else -> {
                // Any id not matched above lands here, and the casts assume the vehicle-edit
                // constructor built this listener.
                val fragment = first as VehicleEditFragment
                val vehicle = second as Vehicle
                // Nothing is deleted on this click; the positive button's listener, bound to the
                // fragment, carries the deletion, and the neutral button only dismisses.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setMessage(fragment.getString(R.string.delete_map_object_message, vehicle.name))
                    .setPositiveButton(R.string.delete, LoginFlowClickListener(fragment))
                    .setNeutralButton(R.string.cancel, DismissDialogListener)
                    .show()
            }
        }
    }
}
