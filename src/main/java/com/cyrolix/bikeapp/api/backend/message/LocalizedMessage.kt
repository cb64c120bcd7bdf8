package com.cyrolix.bikeapp.api.backend.message

import com.cyrolix.bikeapp.core.data.NetworkModel

/**
 * The content of an in-app message, already in the user's language.
 */
@NetworkModel
class LocalizedMessage(
    val title: String?,
    val body: String?,
    val imageUrl: String?,
    val actionLabel: String?,
    val actionUri: String?,
    val options: List<PollOption>?,
    val type: Type?,
    val watermark: Watermark?,
) {
    enum class Type { MSG_BUBBLE, SURVEY_RADIOS, SURVEY_CHECKBOXES }

    enum class Watermark { BLACK, DARK, WHITE, DARK_COLORED, WHITE_COLORED }
}
