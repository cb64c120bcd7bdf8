package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.core.data.NetworkModel

/**
 * A support message with the device facts that go with it, the body of POST v4/contactus.
 */
@NetworkModel
data class ContactUsModel(
    val uid: String?,
    val nickname: String?,
    val contactEmail: String?,
    val appId: String,
    val fromApp: Boolean,
    val os: String,
    val osVersion: String?,
    val appVersion: String,
    val versionCode: Int,
    val device: String,
    val totalMemoryMb: Int?,
    val message: String,
    val timestamp: String,
    val sourceScreen: String?,
)
