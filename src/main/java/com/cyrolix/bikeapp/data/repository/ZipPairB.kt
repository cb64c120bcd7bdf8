/*
 * Combines any two values, nulls included, into a Pair with the first argument first.
 */
package com.cyrolix.bikeapp.data.repository

internal class ZipPairB {
    suspend operator fun invoke(a: Any?, b: Any?) = a to b
}
