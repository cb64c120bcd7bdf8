package com.cyrolix.bikeapp.ui.user

import android.Manifest
import android.provider.ContactsContract.CommonDataKinds.Email
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.user.friends.ContactsActivity
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor

/** J52: from the user search, the phone's contacts who ride are found and followed; the others can be invited. */
@RunWith(RobolectricTestRunner::class)
class FindFriendsTest : AppTest() {
    /** The phone's contacts with e-mail addresses: id, lookup key, name, address. */
    private class PhoneContacts(val rows: List<List<Any>>) : BaseCursor() {
        private var position = -1
        override fun moveToNext() = ++position < rows.size
        override fun getLong(column: Int) = rows[position][column] as Long
        override fun getString(column: Int) = rows[position][column].toString()
        override fun close() {}
    }

    @Test
    fun aContactWhoRidesIsFollowed() {
        val uid = signedIn("friendly@campus.example")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(app.contentResolver).setCursor(Email.CONTENT_URI, PhoneContacts(listOf(
            listOf(1L, "a1", "Aoife", "aoife@campus.example"), listOf(2L, "s2", "Sean", "sean@mail.example"))))
        val search = Robolectric.buildActivity(UserSearchActivity::class.java).setup().get()
        search.findViewById<android.view.View>(R.id.contacts_search).performClick()
        tapDialogButton()
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        val list = contacts.findViewById<RecyclerView>(R.id.contacts_list)
        idleUntil { list.children.any { it.findViewById<TextView>(R.id.name)?.text == "Aoife" && it.findViewById<android.view.View>(R.id.follow_button) != null } }
        assertEquals(true, list.children.any { it.findViewById<TextView>(R.id.name)?.text == "Sean" && it.findViewById<android.view.View>(R.id.invite_button) != null })

        list.children.first { it.findViewById<TextView>(R.id.name)?.text == "Aoife" }.findViewById<android.view.View>(R.id.follow_button).performClick()
        idleUntil { server.follows[uid].orEmpty().contains("aoife-rides") }
    }
}
