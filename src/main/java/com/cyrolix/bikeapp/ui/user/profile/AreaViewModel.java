/*
 * Holds savedSignal, which AreaChooserDialog sets to the chosen area's id before it dismisses.
 */
package com.cyrolix.bikeapp.ui.user.profile;

import androidx.lifecycle.ViewModel;

import com.cyrolix.bikeapp.ui.lifecycle.SingleLiveEvent;

public class AreaViewModel extends ViewModel {

   public SingleLiveEvent<String> savedSignal = new SingleLiveEvent<>();

   public AreaViewModel() {
   }
}
