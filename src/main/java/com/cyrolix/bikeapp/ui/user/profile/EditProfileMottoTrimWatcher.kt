/*
 * On every text change, writes a trimmed copy of the motto into profileData, while the input box
 * keeps the text exactly as typed.
 */
package com.cyrolix.bikeapp.ui.user.profile

import android.text.Editable
import android.text.TextWatcher

class EditProfileMottoTrimWatcher(
    private val fragment: EditProfileFragment,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val raw = s.toString()
        // Strips leading and trailing characters at or below a space
        var i = 0
        var j = raw.length - 1
        // While sol is false, i moves forward past blanks; once a non-blank start is found, j
        // moves backward instead.
        var sol = false
        while (i <= j) {
            val match = if (!sol) raw[i].code <= 32 else raw[j].code <= 32
            if (!sol) {
                if (!match) {
                    sol = true
                } else {
                    i++
                }
            } else if (!match) {
                break
            } else {
                j--
            }
        }
        // For "  hi \n", i ends at 2 and j at 3, so "hi" is stored. All-blank or empty text leaves
        // i = j + 1, which stores an empty string.
        fragment.profileData.motto = raw.subSequence(i, j + 1).toString()
    }

    override fun afterTextChanged(s: Editable?) {}
}
