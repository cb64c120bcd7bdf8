/*
 * Keeps edit-profile state across configuration changes: the editable profile data, an avatar file
 * with a flag marking it changed, and a save signal.
 */
package com.cyrolix.bikeapp.ui.user.profile;

import androidx.lifecycle.ViewModel;

import com.cyrolix.bikeapp.pojos.user.EditableProfileData;
import com.cyrolix.bikeapp.ui.lifecycle.SingleLiveEvent;

import java.io.File;

public class EditProfileViewModel extends ViewModel {
   public SingleLiveEvent<Boolean> savedSignal = new SingleLiveEvent<>();
   public EditableProfileData data;
   public File avatar;
   public boolean avatarChanged = false;
}
