/*
 * Lazily returns the fragment's arguments Bundle and throws IllegalStateException instead of
 * returning null when the fragment has none.
 */
package com.cyrolix.bikeapp.ui.ride

import android.os.Bundle

import androidx.fragment.app.Fragment

public class NavigationFragmentArguments(private val thisNavArgs: Fragment): Function0<Bundle> {
  public override fun invoke(): Bundle {
    val result = thisNavArgs.getArguments()
    if (result == null) {
      throw IllegalStateException("Fragment ${thisNavArgs} has null arguments")
    }
    return result
  }
}
