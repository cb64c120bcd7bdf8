/*
 * Callable predicate over a nullable Challenge whose invoke returns true for every input, null
 * included, and never reads the wrapped Boolean.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.model.Challenge

@kotlin.jvm.JvmInline
internal value class AlwaysTrueChallengeLambda(private val value: Boolean) {
    operator fun invoke(challenge: Challenge?) = true
}
