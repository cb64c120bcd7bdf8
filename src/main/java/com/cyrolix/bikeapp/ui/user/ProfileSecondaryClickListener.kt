/*
 * Several screens share one View.OnClickListener that binds three values. Each public constructor
 * pairs an action id with its arguments, and onClick casts them back by position. The actions are
 * opening one's own public profile, asking before leaving a competition, opening a bike-sharing
 * provider link with an analytics event, removing or clearing a route point, and opening a fixed
 * cycling tip.
 */
package com.cyrolix.bikeapp.ui.user

import android.app.Activity
import android.content.Context
import android.view.View

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.api.backend.CyclingTip
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionAdapter
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.RoutePointAdapter
import com.cyrolix.bikeapp.ui.main.explore.actions.RoutePointPlace
import com.cyrolix.bikeapp.ui.main.guide.OldGuideFragment
import com.cyrolix.bikeapp.ui.utils.IntentUtils
import com.cyrolix.ucdublin.R

/** Click listener with three bound values shared by several screens; [id] selects the action. */
class ProfileSecondaryClickListener private constructor(
    private val id: Int,
    val first: Any,
    val second: Any,
    val third: Any,
) : View.OnClickListener {

    /**
     * Branch keys for onClick; ID_OPEN_TIP is reached through the else branch.
     */
    companion object {
        const val ID_OPEN_PROFILE = 0
        const val ID_DISCONNECT_COMPETITION = 1
        const val ID_LINK_CLICKED = 2
        const val ID_ROUTE_POINT_ACTION = 3
        const val ID_OPEN_TIP = 4
    }

    constructor(profileActivity: ProfileActivity, activity: Activity, myUid: String) : this(
        ID_OPEN_PROFILE,
        profileActivity,
        activity,
        myUid
    )

    constructor(holder: CompetitionAdapter.CompetitionViewHolder, competition: Competition, competitionAdapter: CompetitionAdapter): this(
        ID_DISCONNECT_COMPETITION,
        holder,
        competition,
        competitionAdapter
    )

    /**
     * The link is stored second and the provider third, the reverse of the parameter order, and
     * ID_LINK_CLICKED casts them in that stored order.
     */
    constructor(fragment: ExploreFragment, provider: String, link: String): this(
        ID_LINK_CLICKED,
        fragment,
        link,
        provider
    )

    constructor(type: RoutePointAdapter.Type, holder: RoutePointAdapter.RoutePointViewHolder, place: RoutePointPlace): this(
        ID_ROUTE_POINT_ACTION,
        type,
        holder,
        place
    )

    constructor(fragment: OldGuideFragment, context: Context, tips: Map<String, Any>) : this(
        ID_OPEN_TIP,
        fragment,
        context,
        tips
    )

    override fun onClick(view: View?) {
        when (id) {
            ID_OPEN_PROFILE -> {
                val profileActivity = first as ProfileActivity
                val activity = second as Activity
                val myUid = third as String

                // The intent is built from the passed activity's base context but started from
                // profileActivity.
                profileActivity.startActivity(PublicProfileActivity.buildIntent(activity.baseContext, myUid))
            }
            ID_DISCONNECT_COMPETITION -> {
                val holder = first as CompetitionAdapter.CompetitionViewHolder
                val comp = second as Competition
                val adapter = third as CompetitionAdapter

                // Only the positive button's listener, given the adapter, competition and holder,
                // carries out the disconnect; the negative button just closes the dialog.
                MaterialAlertDialogBuilder(holder.context)
                    .setMessage(holder.context.getString(R.string.competition_disconnect_dialog, comp.shortcut))
                    .setPositiveButton(holder.context.getString(R.string.yes), SmartFeedbackClickListener(adapter, comp, holder))
                    .setNegativeButton(R.string.no, null)
                    .show()
            }
            ID_LINK_CLICKED -> {
                val explore = first as ExploreFragment
                val link = second as String
                val provider = third as String

                // The provider is logged before the link opens, so the event is recorded even if
                // opening fails.
                AnswersUtils.logEvent("BikeSharing", "logoClick", provider)
                IntentUtils.openCustomTabs(explore.requireContext(), link)
            }
            ID_ROUTE_POINT_ACTION -> {
                val type = first as RoutePointAdapter.Type
                val holder = second as RoutePointAdapter.RoutePointViewHolder
                val place = third as RoutePointPlace

                // Waypoints are removed and every other point type is cleared, each identified by
                // the place id.
                if (type == RoutePointAdapter.Type.WAYPOINT) {
                    holder.routePointListener.onRemoveClick(place.id)
                } else {
                    holder.routePointListener.onClearClick(place.id)
                }
            }
            else -> {
                val fragment = first as OldGuideFragment
                val context = second as Context
                @Suppress("UNCHECKED_CAST")
                val tips = third as Map<String, CyclingTip>

                // The tip key is fixed, so this listener always opens the same tip whatever was
                // clicked.
                fragment.openTip(context, tips, "be-visible")
            }
        }
    }
}
