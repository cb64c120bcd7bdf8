/*
 * Splits a search string into tokens for matching. It decomposes the text with NFKD, strips
 * combining diacritical marks, lowercases it in the context's first configured locale, trims
 * characters with code 32 or below from both ends, then splits on runs of whitespace. For example,
 * "  Café  Crème " yields ["cafe", "creme"].
 */
package com.cyrolix.bikeapp.core.utils

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.text.Normalizer
import java.util.regex.Pattern

fun tokenize(string: String, context: Context): List<String> {
    val locale = ConfigurationCompat.getLocales(context.resources.configuration).get(0)

    val normalizedString = Normalizer.normalize(string, Normalizer.Form.NFKD)
    val pattern = Pattern.compile("[\\p{InCombiningDiacriticalMarks}]")
    val normalized = pattern.matcher(normalizedString).replaceAll("")

    val lowerCase = normalized.lowercase(locale)

    var startIdx = 0
    var endIdx = lowerCase.lastIndex
    var trimFrontOrBack = true

    // trim characters up to and including the space from both ends
    while (startIdx <= endIdx) {
        val check = if (trimFrontOrBack) lowerCase[startIdx] else lowerCase[endIdx]
        val isDelimiter = check.isIgnoredChar()

        if (trimFrontOrBack) {
            if (!isDelimiter) trimFrontOrBack = false
            else startIdx++
        } else {
            if (!isDelimiter) break
            else endIdx--
        }
    }

    var pos = 0
    val str = lowerCase.substring(startIdx, endIdx + 1)
    val matcher = Pattern.compile("\\s+").matcher(str)
    // Empty or all-blank input leaves str empty, so the result is a list holding one empty string,
    // never an empty list.
    if (!matcher.find()) {
        return listOf(str.subSequence(pos, str.length).toString())
    } else {
        val disjoint = ArrayList<String>(10)
        do {
            disjoint.add(str.subSequence(pos, matcher.start()).toString())
            pos = matcher.end()
        } while (matcher.find())
        disjoint.add(str.subSequence(pos, str.length).toString())
        return disjoint
    }
}

/**
 * Code 32 or below covers the space and the ASCII control characters, including tab and newline.
 */
private fun Char.isIgnoredChar() = this.code <= 32
