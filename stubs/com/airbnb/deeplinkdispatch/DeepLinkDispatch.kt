// Stand-in for DeepLinkDispatch's runtime (com.airbnb:deeplinkdispatch), which no registry here
// serves, and whose annotation processor this build doesn't run: its registries are written by
// hand (di/module/router/AppDeepLinkModuleRegistry). The delegate matches the URI of the intent
// that started an activity against the registries' entries, hands the URI's path placeholders and
// query parameters to the entry's method as extras (with the URI under "deep_link_uri"), and
// starts the intent that the method returns.
package com.airbnb.deeplinkdispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import kotlin.reflect.KClass

/** Marks an activity that dispatches the links of the given modules. */
@Target(AnnotationTarget.CLASS)
annotation class DeepLinkHandler(val value: Array<KClass<*>>)

/** Marks a class whose registry is generated from the deep-link annotations of the module. */
@Target(AnnotationTarget.CLASS)
annotation class DeepLinkModule

/** Marks an annotation whose values are links under the given prefixes. */
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class DeepLinkSpec(val prefix: Array<String>)

/** One link template, such as "ucdublin://map/{lat}/{lon}", and the method that serves it. */
class DeepLinkEntry(val uriTemplate: String, private val method: IntentMethod) {
    fun interface IntentMethod {
        fun intent(context: Context, extras: Bundle): Intent
    }

    private val scheme = uriTemplate.substringBefore("://")
    private val segments = uriTemplate.substringAfter("://").split('/').filter { it.isNotEmpty() }

    /** The number of fixed (not placeholder) segments, to prefer the most specific match. */
    val fixedSegments = segments.count { !it.startsWith("{") }

    /** The placeholder values when [uri] matches this template, else null. */
    fun match(uri: Uri): Map<String, String>? {
        val parts = listOfNotNull(uri.host) + uri.pathSegments
        if (!scheme.equals(uri.scheme, ignoreCase = true) || parts.size != segments.size) return null
        val values = HashMap<String, String>()
        for ((template, part) in segments.zip(parts)) {
            if (template.startsWith("{") && template.endsWith("}")) {
                values[template.substring(1, template.length - 1)] = part
            } else if (!template.equals(part, ignoreCase = true)) {
                return null
            }
        }
        return values
    }

    fun intent(context: Context, extras: Bundle): Intent = method.intent(context, extras)
}

/** The entries of one module, as its generated registry lists them. */
open class BaseRegistry(val entries: List<DeepLinkEntry>)

open class BaseDeepLinkDelegate(private val registries: List<BaseRegistry>) {

    fun findEntry(uri: Uri): DeepLinkEntry? =
        registries.flatMap { it.entries }.filter { it.match(uri) != null }.maxByOrNull { it.fixedSegments }

    /** Starts the intent of the entry that matches the activity's URI; false when none does. */
    fun dispatchFrom(activity: Activity): Boolean {
        val uri = activity.intent.data
        val entry = uri?.let { findEntry(it) }
        if (uri == null || entry == null) {
            Log.w(TAG, "No deep link matches $uri")
            return false
        }
        val extras = Bundle(activity.intent.extras ?: Bundle())
        entry.match(uri)!!.forEach { (name, value) -> extras.putString(name, value) }
        for (name in uri.queryParameterNames) extras.putString(name, uri.getQueryParameter(name))
        extras.putString(URI, uri.toString())
        extras.putBoolean(IS_DEEP_LINK, true)
        activity.startActivity(entry.intent(activity, extras).putExtras(extras))
        return true
    }

    companion object {
        private const val TAG = "DeepLinkDelegate"
        const val URI = "deep_link_uri"
        const val IS_DEEP_LINK = "is_deep_link_flag"
    }
}
