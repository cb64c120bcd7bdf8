/*
 * Runs the main toolbar menu: it sets which items are visible and sends selected items to the
 * profile screen, user search or the main activity. Finding friends needs a login. When the user
 * is logged out, a dialog offers to log in, and the login request runs as a coroutine in the given
 * lifecycle scope through LoginRequestListener.
 */
package com.cyrolix.bikeapp.ui.main

import android.content.Context
import android.content.Intent
import android.content.DialogInterface
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleCoroutineScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.UserSearchActivity
import com.cyrolix.ucdublin.R

import kotlinx.coroutines.launch

class MainMenu(
    private val context: Context,
    private val authProvider: AuthProvider,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val loginRequestListener: LoginRequestListener
) {

    /**
     * Returns early if the toolbar or its menu is missing. Otherwise the hero item is always
     * hidden, and the filter item is shown only when showFilterIcon is true, which is false by
     * default.
     */
    fun updateMenuItems(toolbar: Toolbar?, showFilterIcon: Boolean = false) {
        if (toolbar == null) return
        val menu = toolbar.menu ?: return
        menu.findItem(R.id.action_become_hero_icon).isVisible = false
        menu.findItem(R.id.action_filter).isVisible = showFilterIcon
    }

    /**
     * Returns true for the ids it handles. Any other id returns false, so the caller can handle
     * that item.
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_profile -> {
                context.startActivity(ProfileActivity.buildIntent(context))
                true
            }

            R.id.action_find_friends -> {
                // The dialog only starts the login. It does not open user search afterwards, so
                // the user must pick the menu item again.
                if (!authProvider.isLoggedIn) {
                    MaterialAlertDialogBuilder(context)
                        .setMessage(R.string.friends_login_needed)
                        .setPositiveButton(
                            R.string.menu_umo_login
                        ) { dialog: DialogInterface, _: Int ->
                            dialog.dismiss()
                            // The Boolean from onLoginClick is ignored. Because the coroutine
                            // belongs to the lifecycle scope, it is cancelled when that lifecycle
                            // ends.
                            lifecycleCoroutineScope.launch { loginRequestListener.onLoginClick() }
                        }
                        .setNegativeButton(R.string.not_now, null)
                        .show()
                } else {
                    context.startActivity(UserSearchActivity.buildIntent(context))
                }
                true
            }

            R.id.action_become_hero_icon -> {
                context.startActivity(Intent(context, MainActivity::class.java))
                true
            }

            else -> false
        }
    }

    interface LoginRequestListener {
        suspend fun onLoginClick(): Boolean
    }
}
