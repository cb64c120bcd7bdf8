/*
 * Pairs a nullable image id with a nullable image URL, marked with @NetworkModel.
 */
package com.cyrolix.bikeapp.data.model

import com.cyrolix.bikeapp.core.data.NetworkModel

@NetworkModel
data class ImageOutputModel(val id: String?, val imageUrl: String?)
