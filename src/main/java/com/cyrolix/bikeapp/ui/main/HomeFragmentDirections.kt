/*
 * Builds the argument-free navigation action that leads from the home screen to the translate
 * dialog.
 */
package com.cyrolix.bikeapp.ui.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolix.ucdublin.R

class HomeFragmentDirections {
    companion object {
        fun actionTranslateDialog(): NavDirections = ActionOnlyNavDirections(R.id.actionTranslateDialog)
    }
}
