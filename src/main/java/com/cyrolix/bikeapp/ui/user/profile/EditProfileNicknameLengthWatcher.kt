/*
 * After each edit, checks the nickname length. Above 30 characters it shows the negative overflow
 * as the box's error and disables saving; otherwise it clears the error and enables saving.
 */
package com.cyrolix.bikeapp.ui.user.profile

import android.text.Editable
import android.text.TextWatcher

class EditProfileNicknameLengthWatcher(
    private val fragment: EditProfileFragment,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.length > 30) {
            // For example, 33 characters give 30 - 33, which is shown as "-3".
            fragment._binding!!.nicknameInputBox.error = (30 - s.length).toString()
            fragment.setSaveEnabled(false)
        } else {
            fragment._binding!!.nicknameInputBox.error = null
            fragment.setSaveEnabled(true)
        }
    }
}
