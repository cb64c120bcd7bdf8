/*
 * Signs in an anonymous user and reads badges back through the badge DAO's flows, keyed by that
 * user's uid. forceCurrentUserRefresh fetches badges from BackendServer into the DAO. One test
 * flips a badge's seen flag through clearUserBadge. The other stops the server and refreshes again
 * through a repository whose executor runs each task inline, then checks that no stored row was
 * lost.
 */
package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.AppTest
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in user's badges fetched into the badge store, one read back and marked. */
@RunWith(RobolectricTestRunner::class)
class BadgeRepositoryTest : AppTest() {
    @Test
    fun refreshStoresTheUsersBadgesAndADismissedBadgeIsKeptSeen() {
        FirebaseAuth.getInstance().signInAnonymously()
        val repository = component.badgeRepositoryProvider.get()
        val dao = component.provideBadgeDaoProvider.get()
        val uid = component.provideAuthProvider.get().uid!!
        // first takes the flow's current value, so every call re-reads the stored row.
        val rides = { runBlocking { dao.loadAsFlow(uid, "ridesB").first() } }
        repository.forceCurrentUserRefresh()
        idleUntil { runBlocking { dao.loadAllAsFlow(uid).first() }.map { it.badgeId }.containsAll(listOf("distanceB", "ridesB")) }
        // The server's ridesB badge starts at level 0, with 1 as the value for the next level.
        assertEquals(0, rides()!!.badgeLevel)
        assertEquals(1, rides()!!.nextLevelValue)

        // Seen is set false and then true, so a passing test shows the stored flag follows the
        // copy passed in each time.
        repository.clearUserBadge(rides()!!.copy(false))
        idleUntil { rides()!!.seen == false }
        repository.clearUserBadge(rides()!!.copy(true))
        idleUntil { rides()!!.seen }
    }

    @Test
    fun aRefreshWithoutTheBackendKeepsTheStoredBadges() {
        FirebaseAuth.getInstance().signInAnonymously()
        val dao = component.provideBadgeDaoProvider.get()
        val uid = component.provideAuthProvider.get().uid!!
        val stored = { runBlocking { dao.loadAllAsFlow(uid).first() }.size }
        component.badgeRepositoryProvider.get().forceCurrentUserRefresh()
        idleUntil { stored() >= 2 }
        val before = stored()
        server.stop()
        // The last argument runs each task on the calling thread, so the refresh has finished when
        // join returns and the count can be compared at once.
        val offline = BadgeRepository(dao, component.provideCycleNowApiProvider.get(), component.provideAuthProvider.get()) { it.run() }
        thread { offline.forceCurrentUserRefresh() }.join()
        assertEquals(before, stored())
    }
}
