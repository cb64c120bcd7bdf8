/*
 * Models a challenge from its raw fields and works out dates, progress, completion and activity
 * state on each read, parsing the ISO start and end strings through DateTimeUtils.
 */
package com.cyrolix.bikeapp.data.model

import com.cyrolix.bikeapp.api.backend.UserLB
import com.cyrolix.bikeapp.ui.utils.BadgeUtils
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import java.util.Date
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Represents a challenge
 */
data class Challenge(

    val id: String,
    val title: String?,
    val logoURL: String?,
    val disciplineId: String?,

    /**
     * The value you are at
     */
    val yourValue: Int,

    /**
     * The value to reach to complete
     */
    val maxValue: Int,

    val unit: String?,

    val challengeStart: String?,

    val challengeEnd: String?,

    val info: String?,

    val friends: List<UserLB>?,

    val milestones: List<UserLB>?,

    val sponsorLogoURL: String?,

    val sponsorLinkURL: String?,

    val priceName: String?,

    val priceLogoURL: String?,

    val priceLinkURL: String?
) {

    val dateEnd: Date?
        get() = DateTimeUtils.parseIso(challengeEnd)

    val dateStart: Date?
        get() = DateTimeUtils.parseIso(challengeStart)

    val progress: Float
        get() = BadgeUtils.calculateProgress(yourValue, maxValue)

    /**
     * Finished once yourValue reaches maxValue, so a maxValue of zero or less counts as finished
     * at any value.
     */
    val isFinished: Boolean
        get() = yourValue >= maxValue

    fun durationInDays(): Int {
        val start = dateStart
        // Both dates must parse or this throws; abs keeps the difference positive even when end
        // precedes start.
        val diff = abs(this.dateEnd!!.time - start!!.time)
        val days = diff.toDouble() / (1000 * 60 * 60 * 24)
        // Any partial day rounds up, so a 25-hour span gives 2.
        return ceil(days).toInt()
    }

    val isActiveOrUpcoming: Boolean
        get() {
            // I am active if I am starting one day/or have started and
            // I am not yet finished
            val now = Date()
            val end = dateEnd ?: return false
            val start = dateStart ?: return false
            // True from 24 hours before the start until the end; false when either date is null.
            return now.before(end) && now.after(start.run { Date(time - UPCOMING_CHALLENGE_MS) })
        }

    companion object {
        private const val UPCOMING_CHALLENGE_HOURS = 24L
        private const val UPCOMING_CHALLENGE_MS = UPCOMING_CHALLENGE_HOURS * 60 * 60 * 1000
    }
}
