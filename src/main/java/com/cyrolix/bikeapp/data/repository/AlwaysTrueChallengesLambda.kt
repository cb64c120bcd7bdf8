/*
 * Callable predicate over a list of challenges whose invoke returns true for every list, empty
 * included, without reading the elements.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Challenge

@kotlin.jvm.JvmInline
internal value class AlwaysTrueChallengesLambda(private val value: Boolean) {
    operator fun invoke(list: List<Challenge>) = true
}
