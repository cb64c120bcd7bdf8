/*
 * Builds a Custom Tabs intent with an opaque toolbar colour, exit animations, page title, share
 * and instant-app settings, then launches it for a URL string or a Uri. Both openCustomTabs
 * overloads call createCustomTabsIntent, set the target as the intent data and start it with the
 * builder's start-animation bundle. If the launch fails, the error is logged and not thrown.
 */
package com.cyrolix.bikeapp.ui.utils

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.cyrolix.ucdublin.R
import timber.log.Timber

object IntentUtils {
    @JvmStatic
    fun createCustomTabsIntent(context: Context): CustomTabsIntent {
        val intent = Intent(Intent.ACTION_VIEW)
        // ORs in an alpha byte of 0xFF so the colour is always opaque. A resource value of
        // 0x00336699 becomes 0xFF336699 before it is narrowed back to Int.
        val toolbarColor = (0xFF000000 or ContextCompat.getColor(context, R.color.primary).toLong()).toInt()
        val bundle = Bundle()
        if (toolbarColor != null) {
            bundle.putInt(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, toolbarColor)
        }

        val enterAnimation =
            ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left)
                .toBundle()
        val exitAnimation =
            ActivityOptions.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .toBundle()
        // Only the exit animation is set on this intent; the start animations come from the
        // builder at the end.
        intent.putExtra(CustomTabsIntent.EXTRA_EXIT_ANIMATION_BUNDLE, exitAnimation)
        intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, CustomTabsIntent.SHOW_PAGE_TITLE)

        // The intent was just created, so this branch always runs. Storing EXTRA_SESSION with a
        // null binder makes the key present, which marks the intent as a Custom Tabs request that
        // has no session.
        if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
            val partialSessionBundle = Bundle()
            partialSessionBundle.putBinder(CustomTabsIntent.EXTRA_SESSION, null)
            intent.putExtras(partialSessionBundle)
        }

        intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS, true)
        intent.putExtras(bundle)
        intent.putExtra(CustomTabsIntent.EXTRA_SHARE_STATE, CustomTabsIntent.SHARE_STATE_DEFAULT)

        // The builder supplies the start-animation bundle; the extras above replace its own.
        return CustomTabsIntent.Builder()
            .setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left).build()
            .apply { this.intent.putExtras(intent) }
    }

    @JvmStatic
    fun openCustomTabs(context: Context, uri: String) {
        try {
            val customTabsIntent = createCustomTabsIntent(context)
            val urlWithProtocol = if (uri.startsWith("http://") || uri.startsWith("https://")) uri else "http://$uri"
            customTabsIntent.intent.data = Uri.parse(urlWithProtocol)

            ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        } catch (e: Exception) {
            Timber.w(e, "no activity to open URL or other exception")
        }
    }

    @JvmStatic
    fun openCustomTabs(context: Context, uri: Uri) {
        try {
            val customTabsIntent = createCustomTabsIntent(context)
            // Unlike the String overload, the Uri is used as given, with no scheme added.
            customTabsIntent.intent.data = uri

            ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        } catch (e: Exception) {
            Timber.w(e, "no activity to open URL or other exception")
        }
    }
}
