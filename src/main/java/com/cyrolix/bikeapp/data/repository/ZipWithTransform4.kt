/*
 * Spreads a triple and a fourth value into the supplied four-argument suspending transform and
 * returns its result.
 */
package com.cyrolix.bikeapp.data.repository

internal class ZipWithTransform4<A, B, C, D, R>(private val transform: suspend (A, B, C, D) -> R) {
    suspend operator fun invoke(triple: Triple<A, B, C>, d: D) = transform(triple.first, triple.second, triple.third, d)
}
