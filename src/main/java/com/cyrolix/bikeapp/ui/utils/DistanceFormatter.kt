/*
 * Turns meters, seconds and meters per second into display text for the user's distance unit. Each
 * method branches on the ordinal of the distance unit preference: 0 is metric and 1 is imperial.
 * Any other ordinal throws NoWhenBranchMatchedException. Most methods return a ValueAndUnit, while
 * distanceRounded and gamesMinDistance return one joined string. Values are truncated, rounded or
 * rounded up depending on the method, and localized unit labels come from the application context.
 */
package com.cyrolix.bikeapp.ui.utils

import android.content.Context
import androidx.core.os.LocaleListCompat
import com.cyrolix.bikeapp.core.utils.ValueAndUnit
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.ucdublin.R
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt

class DistanceFormatter(context: Context, val preferences: UiPreferences) {

    private val context = context.applicationContext

    /**
     * Metric floors to 0.1 km/h: 5000 m in 1,200,000 ms is 1200 s, and 5000*3.6/1200 gives 15.0.
     * Imperial uses fractional hours: 1609.344 m in 360,000 ms (0.1 h) gives 10.0 mph.
     */
    fun averageSpeedAndUnit(elapsedTimeMillis: Long, distanceMeters: Double): ValueAndUnit {
        return when (preferences.distanceUnit.ordinal) {
            // metric
            0 -> {
                // Integer division drops partial seconds, so any time under 1000 ms shows "–" in
                // metric, while imperial shows a speed for any positive time.
                val elapsedTimeSeconds = elapsedTimeMillis / 1000
                val kmph = if (elapsedTimeSeconds > 0) {
                    // we floor the speed to one decimal precision (0.1 km/h)
                    val speedReduced = (distanceMeters * 3.6 / elapsedTimeSeconds * 10).toInt() / 10.0
                    String.format(Locale.getDefault(), "%.1f", speedReduced)
                } else "–"
                ValueAndUnit(
                    kmph,
                    context.getString(R.string.kmph)
                )
            }
            // imperial
            1 -> {
                val mph = if (elapsedTimeMillis > 0) {
                    val elapsedTimeHours = elapsedTimeMillis / 3600000.0
                    val distanceMiles = distanceMeters / 1609.344
                    // we floor the speed to one decimal precision (0.1 mph)
                    val speedReduced = (distanceMiles / elapsedTimeHours * 10).toInt() / 10.0
                    String.format(Locale.getDefault(), "%.1f", speedReduced)
                } else "–"
                ValueAndUnit(
                    mph,
                    "mph"
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Both branches delegate the raw meter value without rounding.
     */
    fun distanceAndUnit(distance: Int): ValueAndUnit {
        return when (preferences.distanceUnit.ordinal) {
            // metric
            0 -> DirectionInstructionUtils.getDistanceStringWithUnitMetric(distance)
            // imperial
            1 -> DirectionInstructionUtils.getDistanceStringWithUnitImperial(distance)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun distanceAndUnitRounded(distance: Int): ValueAndUnit {
        return when (preferences.distanceUnit.ordinal) {
            // metric
            0 -> {
                val roundedDistance = when {
                    // From 30 m the value rounds to the nearest 10 (34→30, 35→40), from 10 m to
                    // the nearest 5 (12→10, 13→15), and below that it stays unchanged.
                    distance >= 30 -> (10 * (distance.div(10.0).roundToInt()))
                    distance >= 10 -> (5 * (distance.div(5.0).roundToInt()))
                    else -> distance
                }
                DirectionInstructionUtils.getDistanceStringWithUnitMetric(roundedDistance)
            }
            // imperial
            1 -> {
                // meters -> miles
                if (distance <= 0 || distance >= 160.9344) {
                    // Non-positive distances and those of at least 160.9344 m, a tenth of a mile,
                    // go unrounded to the imperial helper; only shorter ones are shown in feet.
                    return DirectionInstructionUtils.getDistanceStringWithUnitImperial(distance)
                }
                // feet
                // meters -> feet
                val distanceFt = kotlin.math.ceil(distance / 0.3048).toInt()
                // Feet are rounded up from meters first; 50 m is 164.04 ft, giving 165, which then
                // rounds to the nearest 10 as 170. From 30 ft values round to the nearest 5, and
                // below 30 ft they are kept.
                val roundedDistanceFt = when {
                    distanceFt >= 90 -> (10 * (distanceFt.div(10.0).roundToInt()))
                    distanceFt >= 30 -> (5 * (distanceFt.div(5.0).roundToInt()))
                    else -> distanceFt
                }
                return ValueAndUnit("$roundedDistanceFt", "ft")
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun distanceRounded(distance: Int): String {
        val valueAndUnit = distanceAndUnitRounded(distance)
        // Joins value and unit with a space using the first adjusted default locale, for example
        // "170 ft".
        return java.lang.String.format(
            LocaleListCompat.getAdjustedDefault()[0], "%s %s",
            valueAndUnit.value, valueAndUnit.unit
        )
    }

    fun elevationDistanceAndUnit(distance: Int): ValueAndUnit {
        return when (preferences.distanceUnit.ordinal) {
            // metric
            0 -> {
                // Metric shows whole meters below 10 km, truncated tenths of a kilometer below 100
                // km, and truncated whole kilometers above that; negative input shows "–".
                when {
                    // Negative elevation? => show empty
                    distance < 0 -> ValueAndUnit("–", "m")
                    // Less than 10 km? => show full meters
                    distance < 10_000 -> ValueAndUnit("$distance", "m")
                    // At least 10 km up to 100 km => show kilometers with one decimal precision
                    distance < 100_000 -> {
                        // 12,345 m gives 123.45, truncated to 123 and then to 12.3 km.
                        val meters = distance / 100.0
                        val metersReduced = (meters.toInt()) / 10.0
                        val formatted = String.format(Locale.getDefault(), "%.1f", metersReduced)
                        ValueAndUnit(formatted, "km")
                    }
                    // At least 100 km => show full kilometers
                    else -> {
                        // 123,456 m gives 123 km, with the fraction dropped.
                        val meters = distance / 1000.0
                        val formatted = String.format(Locale.getDefault(), "%d", meters.toInt())
                        ValueAndUnit(formatted, "km")
                    }
                }
            }
            // imperial
            1 -> {

                when {
                    // negative elevation? => show empty
                    distance < 0 -> ValueAndUnit("–", "mi")
                    // Less than 10 km? => show feet
                    distance < 10_000 -> {
                        // Rounds up to whole feet, so 100 m (328.08 ft) shows 329 ft.
                        ValueAndUnit(ceil(distance / 0.3048).toInt().toString(), "ft")
                    }
                    // At least 10 km => show miles, with one decimal precision below 100 miles
                    else -> {
                        // 20,000 m is about 12.43 mi and shows 12.4, while 200,000 m is about
                        // 124.27 mi and shows 124.
                        val distanceMiles = distance / 1609.344
                        if (distanceMiles < 100) {
                            val reduced = (distanceMiles * 10).toInt() / 10.0
                            val formatted = String.format(
                                Locale.getDefault(),
                                "%.1f", reduced
                            )
                            ValueAndUnit(formatted, "mi")
                        } else {
                            val formatted = String.format(Locale.getDefault(), "%d", distanceMiles.toInt())
                            ValueAndUnit(formatted, "mi")
                        }
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Metric is always "1 km". The non-breaking space keeps the number and unit on one line.
     */
    fun gamesMinDistance(): String {
        val locale = LocaleListCompat.getAdjustedDefault()[0]
        return when (preferences.distanceUnit.ordinal) {
            // metric
            0 -> String.format(locale, "%d\u00A0km", 1)
            // imperial
            1 -> {
                // 1 km in miles rounded up to a tenth of a mile
                val distance = ceil(1 * 0.621371192237334 * 10)
                    .toInt() / 10.0
                String.format(locale, "%.1f\u00A0mi", distance)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Widens to Double so both overloads share one conversion.
     */
    fun speedAndUnit(metersPerSecond: Float) = speedAndUnit(metersPerSecond.toDouble())

    fun speedAndUnit(metersPerSecond: Double): ValueAndUnit {
        val locale = LocaleListCompat.getAdjustedDefault()[0]
        return when (preferences.distanceUnit.ordinal) {
            // metric
            0 -> {
                // Unlike averageSpeedAndUnit this rounds through the format instead of flooring: 5
                // m/s gives "18.0".
                val speed = String.format(locale, "%.1f", 3.6f * metersPerSecond)
                ValueAndUnit(speed, context.getString(R.string.kmph))
            }
            // imperial
            1 -> {
                // 5 m/s gives 11.185, shown as "11.2".
                val speed = String.format(locale, "%.1f", 2.237f * metersPerSecond)
                ValueAndUnit(speed, "mph")
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun tripDistance(distanceMeters: Int): ValueAndUnit {
        val locale = LocaleListCompat.getAdjustedDefault()[0]
        return when (preferences.distanceUnit.ordinal) {
            // metric
            0 -> {
                // Integer division truncates, so 1999 m shows "1" km.
                val value = distanceMeters / 1000
                ValueAndUnit(value.toString(), "km")
            }
            // imperial
            1 -> {
                // 1999 m is about 1.242 mi, shown as "1.2".
                val miles = distanceMeters / 1609.344
                ValueAndUnit(String.format(locale, "%.1f", miles), "mi")
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
