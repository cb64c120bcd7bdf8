/*
 * After each edit, checks the motto length. Above 140 characters it shows the negative overflow as
 * the box's error and disables saving; otherwise it clears the error and enables saving.
 */
package com.cyrolix.bikeapp.ui.user.profile

import android.text.Editable
import android.text.TextWatcher

class EditProfileMottoLengthWatcher(
    private val fragment: EditProfileFragment,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.length > 140) {
            // For example, 145 characters give 140 - 145, which is shown as "-5".
            fragment._binding!!.mottoInputBox.error = (140 - s.length).toString()
            fragment.setSaveEnabled(false)
        } else {
            fragment._binding!!.mottoInputBox.error = null
            fragment.setSaveEnabled(true)
        }
    }
}
