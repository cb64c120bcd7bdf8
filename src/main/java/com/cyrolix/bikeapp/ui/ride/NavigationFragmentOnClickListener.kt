/*
 * Handles a click on the navigation screen. It clears smart-pause state and dismiss history,
 * starts the timer unless the saver is active, and cancels any pending pause job.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View
import kotlinx.coroutines.flow.cancelIfActive

class NavigationFragmentOnClickListener(val fragment: NavigationFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val vm = fragment.viewModel
        vm.smartPauseStart = 0L
        vm.userDismissHistory.clear()
        if (!vm.isSaverActive) {
            vm.startTimerIfNotRunning()
        }
        val job = vm.pauseTimerJob
        if (job != null) {
            job.cancelIfActive()
        }
    }
}
