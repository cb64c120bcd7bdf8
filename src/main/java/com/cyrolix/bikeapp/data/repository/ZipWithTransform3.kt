/*
 * Spreads a pair and one more value into the three arguments of the supplied suspending transform.
 */
package com.cyrolix.bikeapp.data.repository

internal class ZipWithTransform3<A, B, C, R>(private val transform: suspend (A, B, C) -> R) {
    suspend operator fun invoke(first: Pair<A, B>, second: C) = transform(first.first, first.second, second)
}
