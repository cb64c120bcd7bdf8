package com.cyrolix.bikeapp.ui.map.view

import android.content.DialogInterface
import com.cyrolix.bikeapp.pojos.user.Gender
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment

/**
 * The gender chooser of the profile editor: [genders] is in the order of the dialog's items, so
 * the clicked index picks the gender that is stored and shown.
 */
class GenderChoiceListener(
    private val fragment: EditProfileFragment,
    private val genders: List<Gender>,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.profileData.gender = genders[which]
        fragment.binding.genderChosen.setText(fragment.genderName(fragment.profileData.gender))
        dialog.dismiss()
    }
}
