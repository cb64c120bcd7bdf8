/*
 * Forwards a click to choosePrivacyLevelOnClick with the fragment, dialog and binding it was built
 * with. It picks OPEN when mode is 0 and DISCREET otherwise.
 */
package com.cyrolix.bikeapp.ui.user.profile

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.cyrolix.bikeapp.databinding.FragmentSavedPlansBinding
import com.cyrolix.bikeapp.pojos.user.EventPrivacyLevel

class EditProfilePrivacyClickListener(
    private val fragment: EditProfileFragment,
    private val dialog: AlertDialog,
    private val binding: FragmentSavedPlansBinding,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any mode other than 0, including negative values, falls to DISCREET.
        when (mode) {
            0 -> choosePrivacyLevelOnClick(fragment, dialog, binding, EventPrivacyLevel.OPEN)
            else -> choosePrivacyLevelOnClick(fragment, dialog, binding, EventPrivacyLevel.DISCREET)
        }
    }
}
