/*
 * Holds one user's badge: its level, progress toward the next level, display texts, image links,
 * partner data, discipline, priority, a timestamp and a seen flag. The primary constructor takes
 * every value, while the secondary one converts a remote UserBadge, stores its partnership level
 * as the enum ordinal, stamps the current time and marks it seen. copy(seen) rebuilds the badge
 * with every other value unchanged, including the original timestamp. equals and hashCode are
 * written by hand over all eighteen properties, so two badges match only when timestamp and seen
 * match as well.
 */
package com.cyrolix.bikeapp.persistence.model

import com.cyrolix.bikeapp.core.data.model.Discipline
import com.cyrolix.bikeapp.core.data.model.UserBadge

/**
 * A plain class, not a data class, so there are no componentN functions and no generated copy.
 * When built from a UserBadge, partnershipLevel holds that enum's ordinal, so reordering the enum
 * constants changes the stored number.
 */
class Badge(
    val userId: String,
    val badgeId: String,
    val badgeLevel: Int,
    val currentValue: Int,
    val nextLevelValue: Int,
    val name: String?,
    val callForAction: String?,
    val description: String?,
    val achievement: String?,
    val partnershipLevel: Int,
    val logoURL: String?,
    val gearURL: String?,
    val partnerLogoURL: String?,
    val partnerWeb: String?,
    val discipline: Discipline?,
    val priority: Int,
    val timestamp: Long,
    val seen: Boolean
) {
    // Built from a remote badge, stamped with the current time and marked as seen.
    constructor(userBadge: UserBadge, userId: String, priority: Int) : this(
        userId,
        userBadge.badgeId,
        userBadge.badgeLevel,
        userBadge.getCurrentValue(),
        userBadge.getNextLevelValue(),
        userBadge.name,
        userBadge.callForAction,
        userBadge.description,
        userBadge.achievement,
        userBadge.getPartnershipLevel().ordinal,
        userBadge.logoURL,
        userBadge.gearURL,
        userBadge.partnerLogoURL,
        userBadge.partnerWeb,
        userBadge.discipline,
        priority,
        System.currentTimeMillis(),
        true
    )

    // Same badge with only the seen flag changed.
    fun copy(seen: Boolean): Badge = Badge(
        userId,
        badgeId,
        badgeLevel,
        currentValue,
        nextLevelValue,
        name,
        callForAction,
        description,
        achievement,
        partnershipLevel,
        logoURL,
        gearURL,
        partnerLogoURL,
        partnerWeb,
        discipline,
        priority,
        timestamp,
        seen
    )

    /**
     * Compares the Int, Long and Boolean fields before the Strings, then discipline. Example: a
     * badge and its copy(seen = false) differ only in seen, so they are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Badge
        if (badgeLevel != other.badgeLevel) return false
        if (currentValue != other.currentValue) return false
        if (nextLevelValue != other.nextLevelValue) return false
        if (partnershipLevel != other.partnershipLevel) return false
        if (priority != other.priority) return false
        if (timestamp != other.timestamp) return false
        if (seen != other.seen) return false
        if (userId != other.userId) return false
        if (badgeId != other.badgeId) return false
        if (name != other.name) return false
        if (callForAction != other.callForAction) return false
        if (description != other.description) return false
        if (achievement != other.achievement) return false
        if (logoURL != other.logoURL) return false
        if (gearURL != other.gearURL) return false
        if (partnerLogoURL != other.partnerLogoURL) return false
        if (partnerWeb != other.partnerWeb) return false
        return discipline == other.discipline
    }

    /**
     * Folds the same eighteen properties as equals with the multiplier 31, so equal badges always
     * hash alike. Null Strings and a null discipline add 0, seen adds 1 or 0, and Int overflow
     * just wraps.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + badgeId.hashCode()
        result = 31 * result + badgeLevel
        result = 31 * result + currentValue
        result = 31 * result + nextLevelValue
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (callForAction?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (achievement?.hashCode() ?: 0)
        result = 31 * result + partnershipLevel
        result = 31 * result + (logoURL?.hashCode() ?: 0)
        result = 31 * result + (gearURL?.hashCode() ?: 0)
        result = 31 * result + (partnerLogoURL?.hashCode() ?: 0)
        result = 31 * result + (partnerWeb?.hashCode() ?: 0)
        result = 31 * result + priority
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (if (seen) 1 else 0)
        result = 31 * result + (discipline?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints only a subset of the fields. When discipline is null, both discipline and mode print
     * as the text null instead of throwing.
     */
    override fun toString(): String {
        return "Badge{badgeId='$badgeId', badgeLevel=$badgeLevel, currentValue=$currentValue, name='$name', " +
            "discipline='${discipline?.disciplineId}', mode='${discipline?.modeOfTransport}'}"
    }

    /**
     * Empty, but it gives extension functions a Badge.Companion receiver to attach to.
     */
    companion object
}
