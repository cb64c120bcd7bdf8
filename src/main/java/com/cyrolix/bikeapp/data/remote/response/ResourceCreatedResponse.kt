package com.cyrolix.bikeapp.data.remote.response

import com.cyrolix.bikeapp.core.data.NetworkModel

/**
 * The id of what a POST created.
 */
@NetworkModel
data class ResourceCreatedResponse(val id: String)
