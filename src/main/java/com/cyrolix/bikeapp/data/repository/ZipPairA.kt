/*
 * Pairs two untyped values in argument order, keeping nulls as they are.
 */
package com.cyrolix.bikeapp.data.repository

internal class ZipPairA {
    suspend operator fun invoke(a: Any?, b: Any?) = a to b
}
