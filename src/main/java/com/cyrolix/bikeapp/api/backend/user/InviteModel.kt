/*
 * Serializable invite payload whose only content is the inviter, a ReadableUser.
 */
package com.cyrolix.bikeapp.api.backend.user

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
data class InviteModel(val inviter: ReadableUser)
