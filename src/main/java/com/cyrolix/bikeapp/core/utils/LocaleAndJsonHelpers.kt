/*
 * Reads Boolean and Int values from JSON primitives and builds a comma-separated list of
 * language-country tags for the default locale, with US English appended unless the default
 * already equals Locale.US.
 */
package com.cyrolix.bikeapp.core.utils

import java.util.Locale
import kotlinx.serialization.json.JsonPrimitive

fun getBooleanOrNull(primitive: JsonPrimitive): Boolean? {
    val content: String = primitive.content
    // The match ignores case, so "TRUE" gives true, while any other text, such as "1", gives null.
    return if (content.equals("true", true)) true else if (content.equals("false", true)) false
    else null
}

/**
 * Throws NumberFormatException when the content is not an integer.
 */
fun getInt(primitive: JsonPrimitive) = primitive.content.toInt()

fun getLocaleNames(): String {
    val default = Locale.getDefault()
    val builder = StringBuilder()
    appendLocale(builder, default)
    // For example, a default of fr_FR gives "fr-FR, en-US", and a default of en_US gives only
    // "en-US".
    if (!default.equals(Locale.US)) {
        // The check is needed because a locale with an empty language adds nothing, and the
        // separator would otherwise be left at the start.
        if (builder.isNotEmpty()) {
            builder.append(", ")
        }
        appendLocale(builder, Locale.US)
    }
    return builder.toString()
}

fun appendLocale(builder: StringBuilder, locale: Locale) {
    locale.language?.let {
        builder.append(it)
        // An empty country is left out, so a language-only locale gives just "en".
        locale.country?.takeIf { c -> c.isNotEmpty() }?.let { country -> builder.append("-").append(country) }
    }
}
