package com.cyrolix.bikeapp.api.backend.message

import com.cyrolix.bikeapp.core.data.NetworkModel

/**
 * The "notification" data of a push message: what the notification shows and the uri it opens.
 */
@NetworkModel
class DataNotification(val id: String?, val title: String?, val body: String?, val uri: String?)
