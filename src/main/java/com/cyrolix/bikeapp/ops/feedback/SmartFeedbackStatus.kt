package com.cyrolix.bikeapp.ops.feedback

/**
 * Where the user stands in the smart feedback dialogs; stored by name in FeedbackPreferences.
 */
enum class SmartFeedbackStatus {
    BEFORE_SATISFIED,
    SHOW_SATISFIED,
    BEFORE_RATE,
    SHOW_RATE,
    RATING_NEVER,
    GIVEN_RATING,
    BEFORE_FEEDBACK,
    SHOW_FEEDBACK,
    FEEDBACK_NEVER,
    GIVEN_FEEDBACK,
}
