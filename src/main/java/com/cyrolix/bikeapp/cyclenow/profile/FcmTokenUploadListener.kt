package com.cyrolix.bikeapp.cyclenow.profile

import com.google.android.gms.tasks.OnSuccessListener

// Uploads a received FCM token as the device token.
class FcmTokenUploadListener(
    private val repository: UserInfoRepository,
) : OnSuccessListener<String> {

    /**
     * Runs only when the token task succeeds; the token is uploaded as received.
     */
    override fun onSuccess(fcmToken: String) {
        repository.patchFcm(fcmToken)
    }
}
