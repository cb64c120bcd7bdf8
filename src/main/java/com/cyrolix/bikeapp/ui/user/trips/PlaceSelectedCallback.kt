package com.cyrolix.bikeapp.ui.user.trips

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment

/**
 * The place chosen in the place chooser becomes the selected place of the explore map. A
 * cancelled chooser, or one that returns no place, changes nothing.
 */
class PlaceSelectedCallback(private val fragment: ExploreFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getParcelableExtra<TargetLocation>("chosenPlace")
                ?.let { fragment.pickLocation(it) }
        }
    }
}
