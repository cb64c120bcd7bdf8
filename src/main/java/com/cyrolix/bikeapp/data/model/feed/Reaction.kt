/*
 * Pairs a reaction type with the reacting user as a parcelable value, copied from the backend
 * ReactionModel by fromNetworkModel; having no id, its equality rests on both fields.
 */
package com.cyrolix.bikeapp.data.model.feed

import android.os.Parcelable
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import kotlinx.parcelize.Parcelize

@Parcelize
data class Reaction(
    val type: ReactionModel.Type,
    val user: ReadableUser
) : Parcelable {
    companion object {
        fun fromNetworkModel(networkModel: ReactionModel) = Reaction(
            networkModel.type,
            networkModel.user
        )
    }
}
