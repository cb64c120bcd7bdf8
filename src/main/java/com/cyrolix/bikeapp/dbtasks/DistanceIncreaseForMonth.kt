/*
 * Gives current minus last, for example 100 and 130 give 30, or 0 if either value is null.
 */
package com.cyrolix.bikeapp.dbtasks

internal val distanceIncreaseForMonth: suspend (Int?, Int?) -> Int = { last: Int?, current: Int? ->
    when {
        current == null || last == null -> 0
        else -> current - last
    }
}
