/*
 * Wraps an activity as a function, so each invocation reads the activity's current ViewModelStore.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** Supplies the activity's ViewModelStore. */
class RideActivityViewModelStore(private val activity: ComponentActivity) :
  () -> ViewModelStore {
  override fun invoke() = activity.viewModelStore
}
