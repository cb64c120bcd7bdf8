/*
 * One View.OnClickListener class serves seven different click targets. Each constructor stores a
 * target object and its data in the untyped fields first and second, and records a numeric tag.
 * onClick switches on that tag, casts both fields back to the types that constructor took, and
 * forwards the click. All three fields are val, so an instance keeps the same action for its whole
 * life.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.data.model.MapObjectHeader
import com.cyrolix.bikeapp.data.model.SavedPlan
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.ui.games.challenges.ChallengeSectionAdapter
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectDetailFragment
import com.cyrolix.bikeapp.ui.main.feed.mapobject.likeReactionClick
import com.cyrolix.bikeapp.ui.main.guide.OldGuideFragment
import com.cyrolix.bikeapp.ui.main.guide.OldGuideFragmentClickListener
import com.cyrolix.bikeapp.ui.places.PlaceChooserAdapter
import com.cyrolix.bikeapp.ui.ride.choice.plans.SavedPlanAdapter
import com.cyrolix.bikeapp.ui.user.UserSearchActivity
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch

class NavigationFragmentClickListener : View.OnClickListener {
    // Selects which of the click handlers sharing this class runs
    private val classId: Int
    /**
     * Holds the object that receives the click, which may be a fragment, view holder, listener or
     * function. second holds the data passed to it, and both must match the tag's case or the cast
     * in onClick throws ClassCastException.
     */
    private val first: Any
    private val second: Any

    constructor(
        challengeViewHolder: ChallengeSectionAdapter.ChallengeViewHolder,
        challenge: Challenge
    ) {
        classId = 1
        first = challengeViewHolder
        second = challenge
    }

    constructor(
        feedMapObjectDetailFragment: FeedMapObjectDetailFragment,
        mapObject: FeedItem.MapObject
    ) {
        classId = 2
        first = feedMapObjectDetailFragment
        second = mapObject
    }

    constructor(oldGuideFragment: OldGuideFragment, context: Context) {
        classId = 3
        first = oldGuideFragment
        second = context
    }

    constructor(onPlaceListener: PlaceChooserAdapter.OnPlaceListener, place: Place) {
        classId = 4
        first = onPlaceListener
        second = place
    }

    /**
     * This constructor uses tag 0 although it is declared fifth, so tags do not follow declaration
     * order. A new case needs an unused number and a matching branch in onClick.
     */
    constructor(navigationFragment: NavigationFragment, mapObjectHeader: MapObjectHeader) {
        classId = 0
        first = navigationFragment
        second = mapObjectHeader
    }

    constructor(savedPlanViewHolder: SavedPlanAdapter.SavedPlanViewHolder, savedPlan: SavedPlan) {
        classId = 5
        first = savedPlanViewHolder
        second = savedPlan
    }

    constructor(function: (ModeOfTransport) -> Unit, mot: ModeOfTransport) {
        classId = 6
        first = function
        second = mot
    }

    /**
     * These casts hold only because each constructor sets the tag together with objects of the
     * matching types.
     */
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                val navigationFragment = first as NavigationFragment
                val mapObjectHeader = second as MapObjectHeader
                navigationFragment.openMapLayerObject(mapObjectHeader.objectId, null, null)
            }
            1 -> {
                val challengeViewHolder = first as ChallengeSectionAdapter.ChallengeViewHolder
                val challenge = second as Challenge
                challengeViewHolder.clickListener.onChallengeClick(challenge.id)
            }
            2 -> {
                val fragment = first as FeedMapObjectDetailFragment
                val item = second as FeedItem.MapObject
                // setReactionState(false) runs at once on the click, before the coroutine launched
                // below. The likes count is read here, at click time, and passed to
                // likeReactionClick.
                fragment.setReactionState(false)
                val likesCount = item.likesCount
                // The suspend call runs in the fragment's lifecycleScope, so it is cancelled when
                // that lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.likeReactionClick(likesCount, item)
                }
            }
            3 -> {
                val oldGuideFragment = first as OldGuideFragment
                val context = second as Context
                val authProvider = oldGuideFragment.authProvider
                // Logged-in users go straight to user search. Others get a dialog whose login
                // button is handled by OldGuideFragmentClickListener with the same fragment and
                // context. Its "not now" button has a null listener and only closes the dialog.
                if (authProvider.isLoggedIn) {
                    context.startActivity(UserSearchActivity.buildIntent(context))
                } else {
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(R.string.friends_login_needed)
                    builder.setPositiveButton(
                        R.string.menu_umo_login,
                        OldGuideFragmentClickListener(oldGuideFragment, context)
                    )
                    builder.setNegativeButton(R.string.not_now, null)
                    builder.show()
                }
            }
            4 -> {
                val onPlaceListener = first as PlaceChooserAdapter.OnPlaceListener
                val place = second as  Place
                onPlaceListener.onPlaceClick(place)
            }
            5 -> {
                val savedPlanViewHolder = first as SavedPlanAdapter.SavedPlanViewHolder
                val savedPlan = second as SavedPlan
                // The click deletes the plan through the holder's listener, and no confirmation is
                // asked here.
                savedPlanViewHolder.savedPlanListener.onPlanDelete(savedPlan)
            }
            else -> {
                val function = first as (ModeOfTransport) -> Unit
                val mot = second as ModeOfTransport
                function.invoke(mot)
            }
        }
    }
}
