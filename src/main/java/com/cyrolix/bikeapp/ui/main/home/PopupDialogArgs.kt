/*
 * Moves the popup dialog's messageId argument into and out of a Bundle under the key "messageId".
 * toBundle and fromBundle must use the same key, so a value survives the round trip.
 */
package com.cyrolix.bikeapp.ui.main.home

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * messageId is required and non-null, and fromBundle throws IllegalArgumentException if it is
 * absent or null.
 */
data class PopupDialogArgs(val messageId: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("messageId", this.messageId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PopupDialogArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = PopupDialogArgs::class.java.classLoader
            val __messageId: String?
            if (bundle.containsKey("messageId")) {
                __messageId = bundle.getString("messageId")
                if (__messageId == null) {
                    throw IllegalArgumentException("Argument \"messageId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue")
            }
            // For example, a bundle holding messageId "a" gives PopupDialogArgs("a"), and calling
            // toBundle on that gives back the same entry.
            return PopupDialogArgs(__messageId)
        }
    }
}
