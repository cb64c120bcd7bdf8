/*
 * Mirrors each checkbox toggle in a multi-choice dialog into profileData.reasonsToCycle, adding
 * the reason when it is checked and removing it when it is unchecked.
 */
package com.cyrolix.bikeapp.ui.user.profile

import android.content.DialogInterface

import com.cyrolix.bikeapp.pojos.user.ReasonToCycle

class EditProfileReasonChoiceListener(
    private val fragment: EditProfileFragment,
    private val choices: List<ReasonToCycle>,
) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        // The dialog's row index is used directly, so choices must list the reasons in the same
        // order as the dialog rows; an index past the end throws.
        val chosenItem = choices[which]
        if (isChecked) {
            fragment.profileData.reasonsToCycle.add(chosenItem)
        } else {
            fragment.profileData.reasonsToCycle.remove(chosenItem)
        }
    }
}
