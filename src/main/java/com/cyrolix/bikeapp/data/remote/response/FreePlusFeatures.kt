/*
 * Wraps a list of FreePlusFeature values in one model marked with @NetworkModel.
 */
package com.cyrolix.bikeapp.data.remote.response

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.data.model.FreePlusFeature

@NetworkModel
data class FreePlusFeatures(val features: List<FreePlusFeature>)
