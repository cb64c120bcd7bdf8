/*
 * When the badge dialog is dismissed, builds a copy of the badge with true as its first copy
 * argument and saves it through the badges view model's repository.
 */
package com.cyrolix.bikeapp.ui.main

import android.content.DialogInterface

import com.cyrolix.bikeapp.cyclenow.BadgeRepository
import com.cyrolix.bikeapp.cyclenow.BadgeUpdateRunnable
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.ui.games.disciplines.BadgesViewModel

class BadgeDismissListener(private val activity: MainActivity, private val badge: Badge) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        val badgesViewModel: BadgesViewModel = activity.badgesViewModel
        val newState = badge.copy(true)
        val badgeRepository: BadgeRepository = badgesViewModel.badgeRepository
        // The write is wrapped in a BadgeUpdateRunnable and handed to the repository's own
        // executor instead of running inline in the dismiss callback.
        badgeRepository.executor.execute(BadgeUpdateRunnable(badgeRepository, newState))
    }
}
