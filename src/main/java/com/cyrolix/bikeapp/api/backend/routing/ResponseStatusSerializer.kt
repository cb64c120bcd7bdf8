/*
 * Serializes ResponseStatus through EnumKSerializer, passing UNSUPPORTED_STATUS as the second
 * argument.
 */
package com.cyrolix.bikeapp.api.backend.routing

import com.cyrolix.bikeapp.core.utils.EnumKSerializer

object ResponseStatusSerializer : EnumKSerializer<ResponseStatus>(
    "ResponseStatusSerializer",
    ResponseStatus.UNSUPPORTED_STATUS
)
