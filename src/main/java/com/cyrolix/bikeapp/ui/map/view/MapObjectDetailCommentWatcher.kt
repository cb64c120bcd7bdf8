/*
 * Enables the dialog's send-comment button only while the comment field holds text, reading the
 * dialog's binding after each edit.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

class MapObjectDetailCommentWatcher(
    private val dialog: MapObjectDetailDialog
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null Editable also disables sending.
     */
    override fun afterTextChanged(s: Editable?) {
        // disable send button if input is empty
        dialog.binding.newCommentSend.isEnabled = !TextUtils.isEmpty(s)
    }
}
