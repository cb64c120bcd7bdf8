/*
 * Opens the badge detail screen for a tapped badge. As a (Badge) -> Unit function object, it can
 * be passed wherever a badge click callback is expected. Each call starts an explicit intent that
 * carries the profile's user id, the badge id and the nickname.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.content.Context
import android.content.Intent

import com.cyrolix.bikeapp.api.backend.user.PublicProfile
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.ui.games.disciplines.BadgeDetailActivity

class BadgeClickHandler(
    private val context: Context,
    private val publicProfile: PublicProfile,
    private val nickname: String
) : (Badge) -> Unit {

    override fun invoke(badge: Badge) {
        val intent = Intent(context, BadgeDetailActivity::class.java)
        // These extra keys are literal strings, so each must match exactly the key the detail
        // activity reads.
        intent.putExtra(
            "com.cyrolix.bikeapp.ui.games.disciplines.BadgeDetailActivity.USER_ID",
            publicProfile.userInfo.uid
        )
        intent.putExtra(
            "com.cyrolix.bikeapp.ui.games.disciplines.BadgeDetailActivity.BADGE_ID",
            badge.badgeId
        )
        intent.putExtra(
            "com.cyrolix.bikeapp.ui.games.disciplines.BadgeDetailActivity.USERNAME",
            nickname
        )
        context.startActivity(intent)
    }
}
