/*
 * Builds the app's web page Uris on every access, so a change of the default locale shows up on
 * the next read. The terms page takes the device language code, such as cs. The FAQ path takes the
 * code chosen by the when below, which is English in every branch.
 */
package com.cyrolix.bikeapp.ui.utils

import android.net.Uri
import java.util.Locale

object WebLinks {
    @JvmStatic
    val faqUri: Uri
        get() {
            val language = when (languageCode) {
                Locale("cs").language -> Locale("en").language
                Locale("sk").language -> Locale("en").language
                else -> Locale("en").language
            }
            return Uri.parse("http://app.example/faq/${language}/?flavour=ucdublin")
        }

    @JvmStatic
    val termsOfUseUri: Uri
        get() = Uri.parse(String.format("https://app.example/terms/%s", languageCode))

    @JvmStatic
    val aboutUri: Uri
        get() = Uri.parse("http://app.example/about/")

    @JvmStatic
    val privacyPolicyUri: Uri
        get() = Uri.parse("http://app.example/privacy/")

    @JvmStatic
    val languageCode: String
        get() = Locale.getDefault().language
}
