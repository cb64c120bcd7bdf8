/*
 * Keeps the signed-in user's badges in the local DAO in step with the CycleNow service. A forced
 * refresh runs on the executor, downloads the badges, flags changed ones as unseen through
 * markUpdated, and replaces the user's stored rows. Reads come straight from the DAO as a Flow or
 * LiveData.
 */
package com.cyrolix.bikeapp.cyclenow

import android.text.format.DateUtils.HOUR_IN_MILLIS
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.core.data.enums.GamificationMode
import com.cyrolix.bikeapp.persistence.dao.BadgeDao
import com.cyrolix.bikeapp.persistence.model.Badge
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow

class BadgeRepository(
    internal val badgeDao: BadgeDao,
    cycleNowApi: CycleNowApi,
    private val authProvider: AuthProvider,
    val executor: Executor
) {
    private val cycleNowEngine = CycleNowEngine(cycleNowApi, authProvider)
    private var invalidatedTimestamp = 0L

    /**
     * Without a signed-in uid nothing is scheduled. The stamp is set before the task runs, so the
     * freshness threshold is normally this call's time rather than one hour ago.
     */
    fun forceCurrentUserRefresh() {
        val user = authProvider.uid ?: return
        invalidatedTimestamp = System.currentTimeMillis()
        executor.execute {
            // The elvis binds tighter than the comparison, so a download happens when the DAO
            // returns null or a value of zero or less.
            if (badgeDao.freshForUser(
                    user,
                    timestamp = Math.max(
                        latestTimestamp(),
                        invalidatedTimestamp
                    )
                ) ?: 0L <= 0 //can update
            ) {
                val badgesFromService = cycleNowEngine.downloadBadges(user)
                // An empty download keeps the stored badges as they are, rather than wiping them.
                if (badgesFromService.isEmpty()) return@execute
                // Current badges are read before the delete so that markUpdated can compare
                // against them.
                val currentBadges = badgeDao.loadSync(user, 0)
                val withCorrectFlags = markUpdated(badgesFromService, currentBadges)
                badgeDao.deleteForUser(user)
                badgeDao.replaceAll(withCorrectFlags)
            }
        }
    }

    /**
     * With no stored badges, the downloaded list is returned as it is. Otherwise, a badge keeps
     * its flags if it is level 0 or if the same id is already stored at the same level; any other
     * badge gets seen = false. For example, stored A at level 1 and downloaded A at level 2 gives
     * A level 2 unseen.
     */
    fun markUpdated(new: List<Badge>, current: List<Badge>?): List<Badge> {
        return if (current.isNullOrEmpty()) {
            new
        } else {
            new.map { badge ->
                val shouldMarkNotNew = badge.badgeLevel == 0 || current.any {
                    it.badgeId == badge.badgeId && it.badgeLevel == badge.badgeLevel
                }
                if (shouldMarkNotNew) badge else badge.copy(seen = false)
            }
        }
    }

    fun clearUserBadge(badge: Badge) {
        executor.execute(BadgeUpdateRunnable(this, badge))
    }

    /**
     * The user's badges of one discipline mode, with those that count for every mode.
     */
    fun getBadges(uid: String, mode: GamificationMode): Flow<List<Badge>> = badgeDao.loadAll(uid, mode.name).asFlow()

    /**
     * Without a user or badge id there is no badge, so nothing is ever emitted.
     */
    fun loadAsLiveData(userId: String?, badgeId: String?): LiveData<Badge> =
        if (userId == null || badgeId == null) MutableLiveData() else badgeDao.loadAsLiveData(userId, badgeId)

    /**
     * One hour before now, the oldest threshold a forced refresh can use.
     */
    private fun latestTimestamp() = System.currentTimeMillis() - HOUR_IN_MILLIS

}
