/*
 * Splits a duration in seconds into value and unit parts and renders them as styled text.
 * formatRideDuration picks the parts: seconds under a minute, whole minutes under an hour, and
 * hours plus any minutes beyond that. formatDurationTextPx lays the parts out with bold, sized
 * values and separately sized units. formatDurationText only resolves dimension resources to pixel
 * sizes before calling it. Unit labels are string resources read through the application context.
 */
package com.cyrolix.bikeapp.ui.utils

import android.content.Context
import android.graphics.Typeface.BOLD
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.cyrolix.bikeapp.core.utils.ValueAndUnit
import com.cyrolix.ucdublin.R

class DurationFormatter(context: Context) {

    private val context = context.applicationContext

    fun formatDurationText(durationSeconds: Long, valueSizeResId: Int, unitSizeResId: Int): Spanned {
        return formatDurationTextPx(
            durationSeconds,
            context.resources.getDimensionPixelSize(valueSizeResId),
            context.resources.getDimensionPixelSize(unitSizeResId)
        )
    }

    fun formatDurationTextPx(durationSeconds: Long, valueSizePx: Int, unitSizePx: Int): Spanned {
        val duration = formatRideDuration(durationSeconds)

        // we build the SpannableString for the duration
        val spannable = SpannableStringBuilder()
        // Each part becomes value, half-size space and unit, with a normal-size space before every
        // part after the first, as in "1 h 2 min" for two parts.
        for ((i, part) in duration.withIndex()) {
            if (i > 0) {
                val separatorStart = spannable.length
                spannable.append(" ")
                // A relative size of 1 leaves the separator at the surrounding text size.
                spannable.setSpan(
                    RelativeSizeSpan(1f),
                    separatorStart,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val formatBold = StyleSpan(BOLD)
            val valueStart = spannable.length
            spannable.append(part.value)
            spannable.setSpan(
                AbsoluteSizeSpan(valueSizePx),
                valueStart,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Both spans cover the same value range, so each value is both sized and bold.
            spannable.setSpan(
                formatBold,
                valueStart,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val spaceStart = spannable.length
            spannable.append(" ")
            spannable.setSpan(RelativeSizeSpan(0.5f), spaceStart, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val unitStart = spannable.length
            spannable.append(part.unit)
            spannable.setSpan(
                AbsoluteSizeSpan(unitSizePx),
                unitStart,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Returns an immutable copy of the built text.
        return SpannedString(spannable)
    }

    fun formatRideDuration(durationSeconds: Long): List<ValueAndUnit> {
        return when {
            // A negative duration shows "–" with the minutes label.
            durationSeconds < 0 -> listOf(ValueAndUnit("–", getString(R.string.minutes)))
            durationSeconds < 60 -> listOf(
                ValueAndUnit("$durationSeconds", getString(R.string.seconds))
            )
            // Minutes are truncated, so 119 s shows 1 minute.
            durationSeconds < 60 * 60 -> {
                val minutes = durationSeconds / 60
                listOf(ValueAndUnit("$minutes", getString(R.string.minutes)))
            }
            else -> {
                // 3725 s gives 1 hour and 125 / 60 = 2 minutes. Leftover seconds are dropped, and
                // from 3600 to 3659 s only the hours part appears.
                val hours = durationSeconds / 3600
                val minutes = durationSeconds % 3600 / 60

                val result = mutableListOf<ValueAndUnit>()
                result += ValueAndUnit(hours.toString(), getString(R.string.hours))
                if (minutes > 0) {
                    result += ValueAndUnit(minutes.toString(), getString(R.string.minutes))
                }

                result
            }
        }
    }

    fun getString(stringRes: Int): String = context.getString(stringRes)
}
