package com.cyrolix.bikeapp.ui.user.feedback

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.activities.awaitReceived
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J55: the feedback form sends only a typed message, which the backend receives; its FAQ link opens the FAQ. */
@RunWith(RobolectricTestRunner::class)
class ContactUsTest : AppTest() {
    @Test
    fun aTypedMessageReachesTheBackendAndTheFaqLinkOpensTheFaq() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.buildFeedbackIntent(app, "Settings")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.findFragmentByTag(ContactUsFragment::class.java.name) as ContactUsFragment
        val view = form.requireView()
        view.findViewById<TextView>(R.id.tv_faq_info).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val send = toolbar.menu.findItem(R.id.action_send)
        assertFalse(send.isEnabled)
        view.findViewById<TextView>(R.id.message_input).text = "More trips, please"
        assertTrue(send.isEnabled)
        toolbar.menu.performIdentifierAction(R.id.action_send, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.isRemoving || !form.isAdded)

        online()
        val sent = server.awaitReceived("contactus")
        assertEquals("More trips, please", sent["message"].asString)
        assertEquals("Settings", sent["sourceScreen"].asString)
    }
}
