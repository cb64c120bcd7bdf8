/*
 * Signs up for "bike-week" through the game repository, waits for a successful competitions load,
 * records a ride from a day earlier and opens its detail. Tapping the competition button must show
 * the uploaded message and send one competitionuploads request naming the competition and the
 * server's only track. It must also store the competition on the ride's record.
 */
package com.cyrolix.bikeapp.ui.history

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.api.backend.CompetitionSignUpInfo
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.repository.competitionSignUp
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A ride inside a joined competition's dates is uploaded to it from the ride's detail. */
@RunWith(RobolectricTestRunner::class)
class CompetitionUploadTest : AppTest() {
    @Test
    fun aRideIsUploadedToTheCompetitionTheUserJoined() {
        signInAsGuest()
        online()
        val games = component.gameRepositoryProvider.get()
        // runBlocking finishes the sign-up and the first Success load before the ride exists, so
        // the detail sees the joined competition.
        runBlocking {
            games.competitionSignUp(CompetitionSignUpInfo("bike-week", null))
            games.loadCompetitions(true).first { it is Success }
        }
        // 86 400 000 ms is one day, so the ride starts a day before now.
        val id = recordRide(System.currentTimeMillis() - 86_400_000, 6)
        val view = openRide(id).requireView()
        val upload = view.findViewById<View>(R.id.default_competition_button)
        // The upload button appears only after the detail has loaded the joined competition, so
        // the test waits for it.
        idleUntil { upload.isVisible }
        upload.performClick()
        val uploaded = view.findViewById<TextView>(R.id.track_uploaded_to_competition)
        idleUntil { uploaded.isVisible }
        assertEquals(app.getString(R.string.competition_track_uploaded), uploaded.text.toString())
        // single() fails if no upload or more than one upload was sent.
        val sent = server.received("competitionuploads").single().asJsonObject
        assertEquals("bike-week", sent["competitionId"].asString)
        // The track id must be the only track on the server.
        assertEquals(server.tracks.keys.single(), sent["trackId"].asString)
        // The stored record's competitions must be exactly the set holding bike-week.
        assertEquals(setOf("bike-week"), runBlocking { component.trackDao().loadRecordSuspend(id) }!!.competitions)
    }
}
