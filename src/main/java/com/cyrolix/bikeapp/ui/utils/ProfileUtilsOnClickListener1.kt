/*
 * One DialogInterface.OnClickListener class serves three dialogs. The constructor used sets
 * classId and stores its two arguments untyped in first and second, which onClick casts back. Case
 * 1 applies a chosen category set to the trip picker's filter and closes the dialog. Case 2
 * deletes a comment on a feed track, and any other case shares a badge.
 */
package com.cyrolix.bikeapp.ui.utils

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.ui.main.explore.actions.TripPickerFragment
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackDetailFragment
import com.cyrolix.bikeapp.ui.user.badges.BadgeSharable
import kotlinx.coroutines.launch
import timber.log.Timber

class ProfileUtilsOnClickListener1 : DialogInterface.OnClickListener {
    private val classId: Int
    private val first: Any
    private val second: Any

    constructor(set: Set<*>, fragment: TripPickerFragment) {
        classId = 1
        first = set
        second = fragment
    }

    constructor(fragment: FeedTrackDetailFragment, commentId: String) {
        classId = 2
        first = fragment
        second = commentId
    }

    constructor(context: Context, badge: Badge) {
        classId = 3
        first = context
        second = badge
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId) {
            1 -> {
                val categories = first as Set<*>
                val fragment = second as TripPickerFragment
                Timber.d("categories %s", categories)
                val viewModel = fragment.viewModel
                val filter = viewModel.filter
                // The set of unknown element type is cast unchecked so that it fits the categories
                // parameter of copy.
                @Suppress("UNCHECKED_CAST")
                val newCategories = categories as Set<Nothing>
                // Only the categories of the current filter change
                filter.value = filter.value.copy(categories = newCategories)
                dialog.dismiss()
            }

            2 -> {
                val fragment = first as FeedTrackDetailFragment
                val commentId = second as String
                // The deletion runs in a coroutine in the fragment's lifecycle scope, which
                // cancels it when that lifecycle is destroyed; this case does not dismiss the
                // dialog.
                fragment.lifecycleScope.launch {
                    fragment.trackViewModel.deleteComment(commentId)
                }
            }

            else -> {
                // Only the Context and Badge constructor sets a classId outside 1 and 2, so both
                // casts hold here.
                BadgeSharable.shareBadge(first as Context, second as Badge)
            }
        }
    }
}
