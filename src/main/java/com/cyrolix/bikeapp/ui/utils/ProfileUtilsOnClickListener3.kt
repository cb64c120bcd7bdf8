/*
 * Applies the cycling level picked in a choice dialog to the profile being edited, refreshes the
 * icon and name from that stored value, then closes the dialog.
 */
package com.cyrolix.bikeapp.ui.utils

import android.content.DialogInterface
import com.cyrolix.bikeapp.pojos.user.CyclingLevel
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment

class ProfileUtilsOnClickListener3(
    private val fragment: EditProfileFragment,
    private val levels: List<CyclingLevel>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // which is the clicked row, used as an index, so levels must follow the order of the
        // dialog's items.
        val level = levels[which]
        fragment.profileData.cyclingLevel = level
        fragment.binding.cyclingLevelIcon.setImageResource(fragment.cyclingLevelIcon(fragment.profileData.cyclingLevel))
        fragment.binding.cyclingLevelChosen
            .setText(fragment.cyclingLevelName(fragment.profileData.cyclingLevel))
        dialog.dismiss()
    }
}
