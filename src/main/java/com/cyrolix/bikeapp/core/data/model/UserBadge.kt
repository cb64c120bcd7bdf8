/*
 * Holds one badge's progress and display data as received from the network. It adjusts the
 * progress values for the distance badge and parses the partnership level lazily, caching the
 * result.
 */
package com.cyrolix.bikeapp.core.data.model

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.enums.PartnershipLevel
import com.cyrolix.bikeapp.core.utils.EnumParser

@NetworkModel
class UserBadge(
    val badgeId: String,
    val badgeLevel: Int,
    private val currentValue: Int,
    private val nextLevelValue: Int,
    val name: String?,
    val callForAction: String?,
    val description: String?,
    val achievement: String?,
    private val partnershipLevel: String?,
    val logoURL: String?,
    val gearURL: String?,
    val partnerLogoURL: String?,
    val partnerWeb: String?,
    val discipline: Discipline
) {
    /**
     * For the badge whose id equals KM_EATER, the raw value is integer-divided by 1000, truncating
     * toward zero: 2500 becomes 2 and 999 becomes 0. Other badges return the raw value.
     */
    fun getCurrentValue(): Int = if (badgeId == KM_EATER) currentValue / 1000 else currentValue

    /**
     * Uses the same scaling as getCurrentValue, so both progress numbers stay in one unit; for
     * example, 10000 becomes 10.
     */
    fun getNextLevelValue(): Int = if (badgeId == KM_EATER) nextLevelValue / 1000 else nextLevelValue

    @Transient
    private var partnershipLevelParsed: PartnershipLevel? = null

    /**
     * Passes the raw string, the result cached by the previous call and the NORMAL fallback to
     * EnumParser, then stores what comes back in partnershipLevelParsed for the next call.
     */
    fun getPartnershipLevel(): PartnershipLevel =
        EnumParser.parse(partnershipLevel, partnershipLevelParsed, PartnershipLevel.NORMAL)
            .also { partnershipLevelParsed = it }

    override fun toString(): String {
        return "UserBadge{" +
                "badgeId='" + badgeId + '\'' +
                ", badgeLevel=" + badgeLevel +
                ", currentValue=" + currentValue +
                ", nextLevelValue=" + nextLevelValue +
                ", name='" + name + '\'' +
                ", callForAction='" + callForAction + '\'' +
                ", description='" + description + '\'' +
                ", achievement='" + achievement + '\'' +
                ", partnershipLevel='" + partnershipLevel + '\'' +
                ", logoURL='" + logoURL + '\'' +
                ", gearURL='" + gearURL + '\'' +
                ", partnerLogoURL='" + partnerLogoURL + '\'' +
                ", partnerWeb='" + partnerWeb + '\'' +
                ", discipline=" + discipline +
                '}'
    }

    companion object {
        private const val KM_EATER = "distanceB"
    }
}
