/*
 * Parses an HTML string into a Spanned and returns null for null input; API 24 and later pass the
 * legacy mode flag.
 */
package com.cyrolix.bikeapp.core.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlCompat {
    @JvmStatic
    fun fromHtml(string: String?): Spanned? {
        @Suppress("DEPRECATION")
        return when {
            string == null -> null
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY)
            else -> Html.fromHtml(string)
        }
    }
}
