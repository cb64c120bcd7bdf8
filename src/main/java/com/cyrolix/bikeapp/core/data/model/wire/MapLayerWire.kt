/*
 * Wire form of a map layer as received from the network: its identity, group, type, optional icons
 * and fixed flag.
 */
package com.cyrolix.bikeapp.core.data.model.wire

import com.cyrolix.bikeapp.core.data.NetworkModel

@NetworkModel
data class MapLayerWire(
    val id: String,
    val groupId: String,
    val name: String,
    val groupName: String,
    val objectType: String,
    val iconActiveUrl: String?,
    val iconInactiveUrl: String?,
    val fixed: Boolean,
)
