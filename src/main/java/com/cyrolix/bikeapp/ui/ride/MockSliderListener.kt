/*
 * Forwards the user's slider drags to the mock location service, restarting mocking at the chosen
 * position.
 */
package com.cyrolix.bikeapp.ui.ride

import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import com.cyrolix.bikeapp.location.mocking.MockLocationService
import timber.log.Timber

class MockSliderListener(private val service: MockLocationService) :
  BaseOnChangeListener<Slider> {
  override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
    // Value changes made from code are ignored, so moving the slider programmatically never
    // restarts mocking.
    if (fromUser) {
      // toInt truncates, so a slider value of 3.7 becomes position 3.
      val pos = value.toInt()
      Timber.d("LOADMOCK MOVE to $pos command")
      service.startMocking(false, pos)
    }
  }
}
