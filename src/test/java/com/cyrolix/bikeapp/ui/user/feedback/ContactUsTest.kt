/*
 * Drives the contact form end to end. It opens ProfileActivity with the feedback intent built for
 * the "Settings" screen and finds ContactUsFragment by its class-name tag. It then checks the
 * form's look and FAQ link, sends a message through the toolbar menu and reads what the backend
 * received.
 */
package com.cyrolix.bikeapp.ui.user.feedback

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.activities.awaitReceived
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feedback form says what each field takes and sends only a typed message, which the backend receives; its FAQ link opens the FAQ. */
@RunWith(RobolectricTestRunner::class)
class ContactUsTest : AppTest() {
    @Test
    fun aTypedMessageReachesTheBackendAndTheFaqLinkOpensTheFaq() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.buildFeedbackIntent(app, "Settings")).setup().get()
        // Runs the main-looper tasks queued during setup, so the form can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.findFragmentByTag(ContactUsFragment::class.java.name) as ContactUsFragment
        val view = form.requireView()
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The title and Send stand out from the bar; each field says what it takes.
        val title = toolbar.children.filterIsInstance<TextView>().single { it.text == toolbar.title }
        // Send is expected as the first child of the only ActionMenuView and drawn as text;
        // otherwise the cast fails.
        val sendWord = toolbar.children.filterIsInstance<ActionMenuView>().single().getChildAt(0) as TextView
        // The cast requires a solid ColorDrawable background, and the title and Send must each
        // differ from its colour.
        for (word in listOf(title, sendWord)) assertNotEquals((toolbar.background as ColorDrawable).color, word.currentTextColor)
        for (field in listOf(R.id.email, R.id.message_input)) assertFalse(view.findViewById<TextView>(field).hint.isNullOrBlank())
        val faq = view.findViewById<TextView>(R.id.tv_faq_info)
        assertTrue(faq.isShown && faq.text.isNotBlank())
        faq.performClick()
        // The FAQ intent is read from the application's started intents, not the activity's.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)

        val send = toolbar.menu.findItem(R.id.action_send)
        // Send stays disabled while the message is empty, and setting the text alone must enable
        // it.
        assertFalse(send.isEnabled)
        view.findViewById<TextView>(R.id.message_input).text = "More trips, please"
        assertTrue(send.isEnabled)
        toolbar.menu.performIdentifierAction(R.id.action_send, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Either state passes, since after one idle the fragment may still be on its way out.
        assertTrue(form.isRemoving || !form.isAdded)

        online()
        // BackendServer's contactus route logs each posted object under the kind "contactus", and
        // sent is one of those objects.
        val sent = server.awaitReceived("contactus")
        assertEquals("More trips, please", sent["message"].asString)
        // sourceScreen carries the screen name that was given to buildFeedbackIntent.
        assertEquals("Settings", sent["sourceScreen"].asString)
    }
}
