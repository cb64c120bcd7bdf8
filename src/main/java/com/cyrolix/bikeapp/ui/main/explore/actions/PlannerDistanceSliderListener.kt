/*
 * Turns user drags on the planner's distance slider into an additional route distance on the
 * planner view model.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.widget.SeekBar

class PlannerDistanceSliderListener(private val fragment: PlannerFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val heroLevel = fragment.persistentFeaturesRepository.userPreferences.getHeroFunctionsLevel()
        // Progress set from code is ignored, so moving the slider programmatically does not write
        // back to the view model.
        if (fromUser) {
            fragment.plannerViewModel.setAdditionalDistance(fragment.tickDistance(progress))
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
