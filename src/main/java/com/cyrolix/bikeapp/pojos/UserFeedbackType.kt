/*
 * Lists three feedback values; their ordinals run from POSITIVE at 0 to NEGATIVE at 2.
 */
package com.cyrolix.bikeapp.pojos

enum class UserFeedbackType {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
