/*
 * Route warning model whose fields both have defaults, so an empty object decodes; isSupported is
 * false only for the UNKNOWN type.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable
data class Warning(
    val type: WarningType = WarningType.UNKNOWN,
    val properties: Map<String, String> = emptyMap(),
) {
    val isSupported: Boolean
        get() = type != WarningType.UNKNOWN
}
