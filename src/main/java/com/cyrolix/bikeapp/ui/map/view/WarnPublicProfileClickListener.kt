/*
 * Shows the warn_public_profile_logged_in message in a long colored snackbar anchored to the
 * clicked view; being an object, one instance serves every view.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

object WarnPublicProfileClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        ColoredSnackbar.make(
            view,
            R.string.warn_public_profile_logged_in,
            Snackbar.LENGTH_LONG
        ).show()
    }
}
