/*
 * Flattens a pair plus a third value into a Triple, keeping their order.
 */
package com.cyrolix.bikeapp.data.repository

internal class ZipPairToTriple<A, B, C> {
    suspend operator fun invoke(p1: Pair<A, B>, p2: C) = Triple(p1.first, p1.second, p2)
}
