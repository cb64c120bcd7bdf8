/*
 * Turns a confirmed date-picker selection into a birth year, stores it in the fragment's
 * profileData and shows it in the age field.
 */
package com.cyrolix.bikeapp.ui.user.profile

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

import java.util.Calendar
import java.util.TimeZone

class EditProfileBirthYearPickerListener(
    private val fragment: EditProfileFragment,
) : MaterialPickerOnPositiveButtonClickListener<Long?> {

    override fun onPositiveButtonClick(selection: Long?) {
        // The year is read in UTC because the picker reports UTC milliseconds, and a zone west of
        // UTC could shift 1 January back a year.
        val chosenCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        chosenCalendar.timeInMillis = selection!!
        fragment.profileData.birthYear = chosenCalendar[Calendar.YEAR]
        fragment._binding!!.ageChosen.setText(fragment.profileData.birthYear?.toString())
    }
}
