/*
 * Gathers four unrelated callbacks in one class. The constructor overload records which owner it
 * was given, and each callback casts that owner back to the one type it serves. A menu click goes
 * to MainMenu, and a leaderboard click navigates from LeaderboardsFragment. A place click stores
 * the place in PlaceChooserFragment's result view model, and a photo result goes to
 * RideFeedbackDialog. Calling a callback on an instance built for a different owner throws
 * ClassCastException.
 */
package com.cyrolix.bikeapp.ui.games

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsAdapter
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragmentArgs
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog
import com.cyrolix.bikeapp.ui.history.handleImageResult
import com.cyrolix.bikeapp.ui.main.MainMenu
import com.cyrolix.bikeapp.ui.places.PlaceChooserAdapter
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import kotlin.coroutines.resume
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch

class OldGamesFragmentCallbacks private constructor(
    private val f0: Any,
) : Toolbar.OnMenuItemClickListener,
    LeaderboardsAdapter.LeaderboardClickListener,
    ActivityResultCallback<ActivityResult>,
    PlaceChooserAdapter.OnPlaceListener {

    /**
     * The constructor used decides the only callback that can run; the private primary constructor
     * keeps f0 limited to these four types.
     */
    constructor(f0: MainMenu) : this(f0 as Any)
    constructor(f0: LeaderboardsFragment) : this(f0 as Any)
    constructor(f0: RideFeedbackDialog) : this(f0 as Any)
    constructor(f0: PlaceChooserFragment) : this(f0 as Any)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The returned Boolean tells the toolbar whether MainMenu handled the item.
        return (f0 as MainMenu).onOptionsItemSelected(item)
    }

    override fun openDetail(leaderboardId: String, anchorView: View) {
        val fragment = f0 as LeaderboardsFragment
        val viewModel = fragment.viewModel
        // Filters are read at click time, so the detail screen opens with whichever people and
        // period labels are currently shown.
        val filters = Leaderboard.LeaderboardFilters(viewModel.peopleLabel.value, viewModel.periodLabel.value)
        fragment.findNavController().navigate(R.id.actionRankingDetail, LeaderboardDetailFragmentArgs(leaderboardId, filters).toBundle())
    }

    override fun onPlaceClick(place: Place) {
        (f0 as PlaceChooserFragment).resultViewModel.resultInput.value = place
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        val dialog = (f0 as RideFeedbackDialog)
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Handled in the dialog's lifecycle scope, so the work is cancelled if the dialog is
            // destroyed first.
            dialog.lifecycleScope.launch {
                dialog.handleImageResult(activityResult)
            }
        } else {
            // Any non-OK result resumes a waiting photo request with false. The isActive check
            // avoids resuming a continuation that is no longer active, since resuming an already
            // resumed continuation throws IllegalStateException.
            if (dialog.addingPhotoContinuation?.isActive == true) {
                dialog.addingPhotoContinuation?.resume(false)
            }
        }
    }
}
