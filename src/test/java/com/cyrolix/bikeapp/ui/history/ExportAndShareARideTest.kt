/*
 * Exercises the export and share actions of a ride's detail menu. sharedIntent waits for the
 * activity the fragment starts, requires it to be a chooser and returns the intent it wraps. Each
 * test then reads the file behind that intent's stream URI through the content resolver. The GPX
 * test counts track points, the photo test compares the shared picture's size with a served PNG,
 * and the last test covers a ride with no photo.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.Intent
import android.net.Uri
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.local.TrackFeedbackUpdate
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.ui.history.share.ShareFragment
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** A ride is exported as a GPX file and shared as a picture over one of its photos. */
@RunWith(RobolectricTestRunner::class)
class ExportAndShareARideTest : AppTest() {
    private fun sharedIntent(fragment: RideDetailFragment): Intent {
        var chooser: Intent? = null
        // Each call to nextStartedActivity removes the intent it returns, so the first non-null
        // one is kept in chooser while polling.
        idleUntil { shadowOf(fragment.requireActivity()).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun aRideIsExportedAsGpx() {
        val fragment = openRide(recordRide(1_700_000_000_000, 4))
        chooseFromMenu(fragment, R.id.action_export_gpx)
        val send = sharedIntent(fragment)
        assertEquals("application/gpx+xml", send.type)
        @Suppress("DEPRECATION")
        val gpx = app.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.reader().readText()
        // recordRide puts 4 fixes at latitudes 53.300 to 53.303 and longitude -6.22, one minute
        // apart, so exactly 4 trkpt elements must match.
        assertEquals(4, Regex("<trkpt lat=\"53.30\\d+\" lon=\"-6.220000\"><time>2023-11-14T22:1\\dZ?").findAll(gpx).count())
    }

    @Test
    fun aRidePictureIsSharedOverItsPhoto() {
        val id = recordRide(1_700_000_000_000, 4)
        // An 800 by 600 black PNG is served under the name photo. The ride's feedback gets that
        // image's URL as its only photo, so the share screen has a picture to draw on.
        server.images["photo"] = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        runBlocking { component.trackDao().updateFeedback(TrackFeedbackUpdate(id, null, null, null, listOf(server.url + "cycle-now/v4/images/photo"), null)) }
        val fragment = openRide(id)
        chooseFromMenu(fragment, R.id.action_share)
        val share = fragment.parentFragmentManager.fragments.filterIsInstance<ShareFragment>().single()
        idleUntil { share.viewModel.imageToShare.value is Success }
        share.requireView().findViewById<android.view.View>(R.id.button_share).performClick()
        val send = sharedIntent(fragment)
        assertEquals("image/png", send.type)
        // The ride's figures are drawn over the photo, so the picture keeps the photo's size.
        @Suppress("DEPRECATION")
        val picture = app.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { ImageIO.read(it) }
        assertEquals(800 to 600, picture.width to picture.height)
    }

    @Test
    fun aRideWithoutPhotosSaysSoAndShowsTheRideAgain() {
        val fragment = openRide(recordRide(1_700_000_000_000, 4))
        chooseFromMenu(fragment, R.id.action_share)
        idleUntil { ShadowToast.getTextOfLatestToast() == "There is no photo to share." }
        idleUntil { fragment.parentFragmentManager.fragments.none { it is ShareFragment } && fragment.view?.onScreen() == true }
    }
}
