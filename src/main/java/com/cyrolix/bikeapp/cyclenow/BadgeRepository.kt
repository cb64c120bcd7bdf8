package com.cyrolix.bikeapp.cyclenow

import android.text.format.DateUtils.HOUR_IN_MILLIS
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.persistence.dao.BadgeDao
import com.cyrolix.bikeapp.persistence.model.Badge
import java.util.concurrent.Executor

class BadgeRepository(
    private val badgeDao: BadgeDao,
    cycleNowApi: CycleNowApi,
    private val authProvider: AuthProvider,
    private val executor: Executor
) {
    private val cycleNowEngine = CycleNowEngine(cycleNowApi, authProvider)
    private var invalidatedTimestamp = 0L

    fun forceCurrentUserRefresh() {
        val user = authProvider.uid ?: return
        // Set before queuing so the background check counts badges stored before this call as
        // stale.
        invalidatedTimestamp = System.currentTimeMillis()
        executor.execute {
            if (badgeDao.freshForUser(
                    user,
                    freshFrom = Math.max(
                        latestTimestamp(),
                        invalidatedTimestamp
                    )
                ) ?: 0L <= 0 //can update
            ) {
                val badgesFromService = cycleNowEngine.downloadBadges(user)
                // Read before the delete so that the new list can be compared with the old flags.
                val currentBadges = badgeDao.loadSync(user, 0)
                val withCorrectFlags = markUpdated(badgesFromService, currentBadges)
                // Removing the user's rows first drops badges that the service no longer returns.
                badgeDao.deleteForUser(user)
                badgeDao.replaceAll(withCorrectFlags)
            }
        }
    }

    fun markUpdated(new: List<Badge>, current: List<Badge>?): List<Badge> {
        // On a first load there is nothing to compare against, so the service list is kept as it
        // is.
        return if (current.isNullOrEmpty()) {
            new
        } else {
            new.map { badge ->
                val shouldMarkNotNew = badge.badgeLevel == 0 || current.any {
                    it.badgeId == badge.badgeId && it.badgeLevel == badge.badgeLevel
                }
                if (shouldMarkNotNew) badge else badge.copy(isNew = false)
            }
        }
    }

    fun clearUserBadge(badge: Badge) {
        // Runs on the executor so the DAO write stays off the caller's thread.
        executor.execute {
            badgeDao.update(badge)
        }
    }

    private fun latestTimestamp() = System.currentTimeMillis() - HOUR_IN_MILLIS

}
