/*
 * Stores the snapped card position in the view model and shows the title in only one case.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.core.view.isVisible
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView

class NavigationSnapListener37(
    private val navigationFragment: NavigationFragment,
) : PreviewRecyclerView.OnItemSnapListener {
    override fun onSnapTarget(position: Int) {
        navigationFragment.viewModel.cardPosition = position
        val navigatingOrInactiveProgressPosition = if (navigationFragment.progressAdapter.navigating) 1 else 0
        // Worked through: while navigating, the offset is 1, so only position 0 qualifies, and
        // then only at or above HeroFunctionsLevelFree. When not navigating, the offset is 0 and
        // the title stays hidden.
        if (position == 1 - navigatingOrInactiveProgressPosition && navigatingOrInactiveProgressPosition != 0 && (navigationFragment.navigationMode >= NavigationFragment.HeroFunctionsLevelFree)) {
            navigationFragment.binding.title.isVisible = true
        } else {
            navigationFragment.binding.title.setGone()
        }
    }
}
