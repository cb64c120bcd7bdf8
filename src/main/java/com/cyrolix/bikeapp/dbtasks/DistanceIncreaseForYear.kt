/*
 * Gives current minus last, or 0 when either value is null.
 */
package com.cyrolix.bikeapp.dbtasks

internal val distanceIncreaseForYear: suspend (Int?, Int?) -> Int = { last: Int?, current: Int? ->
    when {
        current == null || last == null -> 0
        else -> current - last
    }
}
