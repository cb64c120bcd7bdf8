/*
 * Observes a LiveData value and checks the matching button in a CheckableGroup, for either the
 * ride feedback dialog or the leaderboard filter dialog. Each public constructor fixes the target
 * type and stores a class id, 0 or 1. onChanged switches on that id to cast both the target and
 * the incoming value. The primary constructor is private, so the id always agrees with the
 * target's real type.
 */
package com.cyrolix.bikeapp.ui.history

import androidx.lifecycle.Observer
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardFilterDialog
import com.cyrolix.bikeapp.views.CheckableBigButton
import com.cyrolix.bikeapp.views.CheckableGroup
import com.cyrolix.bikeapp.views.CheckableImageButton

class RideFeedbackObserver private constructor(
    private val group: CheckableGroup,
    private val target: Any,
    private val classId: Int
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (classId) {
            0 -> { // Ride feedback dialog
                target as RideFeedbackDialog
                // A null feedback clears the group's selection, and each feedback type checks its
                // own face button.
                when (it as UserFeedbackType?) {
                    null -> group.check(null)
                    UserFeedbackType.POSITIVE -> group.check(target.binding.happy)
                    UserFeedbackType.NEUTRAL -> group.check(target.binding.neutral)
                    UserFeedbackType.NEGATIVE -> group.check(target.binding.sad)
                }
            }

            else -> {
                // Any id other than 0 is treated as a leaderboard dialog, and the value must be
                // non-null because the cast to LeaderboardPeriod rejects null.
                target as LeaderboardFilterDialog
                group.check(
                    when (it as LeaderboardPeriod) {
                        LeaderboardPeriod.WEEK -> target.binding.swipeLayout as CheckableBigButton
                        LeaderboardPeriod.MONTH -> target.binding.spaceSnackbar as CheckableBigButton
                        LeaderboardPeriod.ALL_TIME -> target.binding.spaceBnv as CheckableBigButton
                    },
                )
            }
        }
    }

    /**
     * Id 0 routes onChanged to the feedback branch, and id 1 routes it to the leaderboard branch.
     */
    constructor(group: CheckableGroup, dialog: RideFeedbackDialog) : this(group, dialog, 0)
    constructor(
        group: CheckableGroup,
        dialog: LeaderboardFilterDialog
    ) : this(group, dialog, 1)
}
