/*
 * Shows the date picked in a Material date picker as a long local-format date in ivSwitchSurface
 * and stores its milliseconds in validUntil.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.feedback

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import android.widget.TextView

internal class ValidUntilPickerListener(
    private val fragment: FeedbackReportFragment
) : MaterialPickerOnPositiveButtonClickListener<Long> {

    override fun onPositiveButtonClick(selection: Long) {
        val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
        // Formatted in UTC because the picker returns midnight UTC, which a zone behind UTC would
        // show as the previous day.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date = Date(selection)
        (fragment.binding.ivSwitchSurface as TextView).setText(dateFormat.format(date))
        fragment.feedbackViewModel.validUntil = selection
    }
}
