/*
 * Holds a feed comment as a parcelable value, copied field by field from the backend CommentModel
 * by fromNetworkModel. ItemCallback lets a list diff match comments by id and then check them for
 * changes.
 */
package com.cyrolix.bikeapp.data.model.feed

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.cyrolix.bikeapp.api.backend.social.CommentModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import kotlinx.parcelize.Parcelize

@Parcelize
data class Comment(
    val id: String,
    val user: ReadableUser,
    val comment: String?,
    val timestamp: String
) : Parcelable {
    class ItemCallback : DiffUtil.ItemCallback<Comment>() {
        override fun areItemsTheSame(oldItem: Comment, newItem: Comment) = oldItem.id == newItem.id

        /**
         * Data class equality compares id, user, comment and timestamp, so an edited text or new
         * timestamp under the same id counts as changed content.
         */
        override fun areContentsTheSame(oldItem: Comment, newItem: Comment) = oldItem == newItem
    }

    companion object {
        fun fromNetworkModel(networkModel: CommentModel) = Comment(
            networkModel.id,
            networkModel.user,
            networkModel.comment,
            networkModel.timestamp
        )
    }
}
