/*
 * Adds two boxed Double values; a null or non-Double argument makes the cast throw.
 */
package com.cyrolix.bikeapp.ui.ride.convert

import java.util.function.BiFunction

internal object SurfaceDistanceAdder : BiFunction<Any?, Any?, Any> {
  override fun apply(a: Any?, b: Any?): Any {
    return (b as Double) + (a as Double)
  }
}
