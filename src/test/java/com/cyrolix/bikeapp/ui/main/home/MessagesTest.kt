/*
 * Drives the messages feature through Robolectric activities and the test server: a popup on the
 * home screen, a poll opened from the inbox, and the message repository fetching again after the
 * server stops. Two helpers serve all three tests: one finds the PopupDialog among the fragments,
 * and the other reads a message's stored status through the message DAO on a joined background
 * thread. Each test waits with idleUntil for asynchronous work. It then checks what the server
 * received under "inappaction" and the stored status: 1 after the welcome action, -1 after a poll
 * answer and 0 kept offline.
 */
package com.cyrolix.bikeapp.ui.main.home

import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.persistence.AppDatabase
import com.cyrolix.bikeapp.ui.activities.awaitReceived
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home screen pops up an unread in-app message whose action marks it read; the inbox opens a poll whose tick enables sending, with no error, and whose answer is sent and kept as answered; offline the inbox keeps what it has. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest : AppTest() {
    /**
     * Searches the activity's top-level fragments and, one level down, each one's child fragments;
     * it returns null until the dialog is attached, so callers poll it inside idleUntil.
     */
    private fun FragmentActivity.popup(): PopupDialog? = supportFragmentManager.fragments.asSequence()
        .flatMap { sequenceOf(it) + it.childFragmentManager.fragments }.filterIsInstance<PopupDialog>().firstOrNull()

    /**
     * Returns null when no stored row matches id, or when more than one does, since singleOrNull
     * is used.
     */
    private fun status(id: String): Int? {
        var status: Int? = null
        // The synchronous query runs on its own thread, joined at once; join also makes the
        // assignment to status visible when it is returned.
        thread { status = (component.provideAppDatabaseProvider.get() as AppDatabase).messageDao().loadAllByIdsSync(listOf(id)).singleOrNull()?.status }.join()
        return status
    }

    @Test
    fun theHomeScreenPopsUpAnUnreadMessageAndItsActionMarksItRead() {
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the popup exists and its title has text, since the message reaches the
        // screen asynchronously.
        idleUntil { activity.popup()?.binding?.title?.text?.isNotEmpty() == true }
        val popup = activity.popup()!!
        assertEquals("Welcome", popup.binding.title.text.toString())
        popup.binding.actionButton.performClick()
        online()
        assertEquals("msg-welcome", server.awaitReceived("inappaction")["msgid"].asString)
        // Polls the database until the welcome message's status is 1, the value this test takes as
        // read.
        idleUntil { status("msg-welcome") == 1 }
    }

    @Test
    fun theInboxOpensAPollWhoseAnswerIsSent() {
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Opens the inbox from the profile screen; idling the main looper runs what that click
        // posts.
        activity.findViewById<android.view.View>(R.id.messages).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Kept as a lambda so each call looks up the rows again, since the list is filled later;
        // it picks the row whose message_text starts with "How do you".
        val row = { activity.findViewById<RecyclerView>(R.id.pb_AddImage)?.children?.firstOrNull { it.findViewById<TextView>(R.id.message_text).text.startsWith("How do you") } }
        idleUntil { row() != null }
        row()!!.findViewById<android.view.View>(R.id.message_box).performClick()
        // Three children in the single-choice list means the poll's options are laid out.
        idleUntil { activity.popup()?.binding?.pollSingleListView?.childCount == 3 }
        val popup = activity.popup()!!
        // Before any option is ticked, the action button is disabled.
        assertFalse(popup.binding.actionButton.isEnabled)
        (popup.binding.pollSingleListView.getChildAt(0) as RadioButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // a tick is a choice, not a failed load
        assertFalse(ShadowToast.showedToast(app.getString(R.string.error_general)))
        assertTrue(popup.binding.actionButton.isEnabled)
        popup.binding.actionButton.performClick()
        online()
        assertEquals("msg-survey", server.awaitReceived("inappaction")["msgid"].asString)
        // Waits until exactly one work item tagged "poll-vote-worker" has succeeded; get() blocks
        // on the future that WorkManager returns.
        idleUntil { WorkManager.getInstance(app).getWorkInfosByTag("poll-vote-worker").get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED }
        // answered, not merely seen as on closing the popup
        assertEquals(-1, status("msg-survey"))
    }

    @Test
    fun offlineTheInboxKeepsTheMessagesItHas() {
        // The first fetch runs while the server answers, so the welcome message is stored with
        // status 0. The second runs after server.stop(), and the status still being 0 shows the
        // stored row survived the failed fetch.
        signInAsGuest()
        val messages = component.messageRepositoryProvider.get()
        thread { messages.fetchMessages() }.join()
        server.stop()
        thread { messages.fetchMessages() }.join()
        assertEquals(0, status("msg-welcome"))
    }
}
