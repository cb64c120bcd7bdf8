/*
 * Holds ContactUsFragment's navigation arguments and rebuilds them from a Bundle. sourceScreen
 * must be present as a key but may be null, and title falls back to the generic feedback title.
 */
package com.cyrolix.bikeapp.ui.user.feedback

import android.os.Bundle

import androidx.navigation.NavArgs

import com.cyrolix.ucdublin.R

data class ContactUsFragmentArgs(
    val sourceScreen: String?,
    val title: Int = R.string.app_feedback_title
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactUsFragmentArgs {
            bundle.classLoader = ContactUsFragmentArgs::class.java.classLoader
            val __sourceScreen : String?
            if (bundle.containsKey("sourceScreen")) {
                __sourceScreen = bundle.getString("sourceScreen")
            } else {
                // A bundle lacking the key fails here, but one holding "sourceScreen" mapped to
                // null yields a null sourceScreen.
                throw IllegalArgumentException("Required argument \"sourceScreen\" is missing and does not have an android:defaultValue")
            }
            val __title : Int
            if (bundle.containsKey("title")) {
                __title = bundle.getInt("title")
            } else {
                // For example, a bundle holding only sourceScreen gives a title of
                // R.string.app_feedback_title.
                __title = R.string.app_feedback_title
            }
            return ContactUsFragmentArgs(__sourceScreen, __title)
        }
    }
}
