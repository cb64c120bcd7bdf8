package com.cyrolix.bikeapp.api.backend.message

import com.cyrolix.bikeapp.core.data.NetworkModel

/**
 * An in-app message as the backend sends it (v3/messages/inapp, or the "inAppMsg" push data):
 * ISO 8601 times, the screen it belongs to and its content.
 */
@NetworkModel
class MessageWrapper(
    val id: String?,
    val created: String?,
    val displayFrom: String?,
    val validUntil: String?,
    val screen: String?,
    val payload: LocalizedMessage?,
)
