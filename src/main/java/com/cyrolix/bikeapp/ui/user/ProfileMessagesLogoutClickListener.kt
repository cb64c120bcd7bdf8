/*
 * Click handler dispatching on classId: 0 stacks a MessagesFragment over the screen. Any other
 * value asks for logout confirmation, and its Yes button hands off to ProfileLogoutDialogListener.
 */
package com.cyrolix.bikeapp.ui.user

import android.view.View

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.ui.user.profile.MessagesFragment
import com.cyrolix.ucdublin.R

class ProfileMessagesLogoutClickListener(val activity: ProfileActivity, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val transaction = activity.supportFragmentManager.beginTransaction()
                // Adding to android.R.id.content places the fragment over the activity's whole
                // content, and the back-stack entry lets Back remove it.
                transaction.add(android.R.id.content, MessagesFragment())
                transaction.addToBackStack(null)
                transaction.commit()
            }
            else -> {
                val materialAlertDialogBuilder = MaterialAlertDialogBuilder(activity)
                materialAlertDialogBuilder.setTitle(R.string.logout_hero_confirm_title)
                materialAlertDialogBuilder.setMessage(R.string.logout_confirm_text)
                // No has a null listener, so it only closes the dialog.
                materialAlertDialogBuilder.setPositiveButton(R.string.yes, ProfileLogoutDialogListener(activity)).setNegativeButton(R.string.no, null).show()
            }
        }
    }
}
