package com.cyrolix.bikeapp.ui.user.vehicle

import android.content.DialogInterface
import android.widget.NumberPicker

/**
 * The positive button of a picker dialog: hands the picked value on.
 */
class PickerConfirmListener(
    private val selected: (Int) -> Unit,
    private val picker: NumberPicker,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        selected(picker.value)
    }
}
