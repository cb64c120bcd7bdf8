/*
 * Carries a rider's feedback on a plan: which of four problems they flagged and optional free
 * text, tied to a response id and a plan id. The Builder starts with every flag false and both ids
 * and the text null, so build() on an untouched Builder gives feedback with nothing flagged.
 */
package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.core.data.NetworkModel

/**
 * A rider's remarks on a planned route, the body of POST v3/feedback; built with [Builder].
 */
@NetworkModel
data class PlanFeedback(
    val responseId: String?,
    val planId: Int?,
    val badProfileCorrespondence: Boolean,
    val pavementWhenNotNeeded: Boolean,
    val forbiddenManoeuvers: Boolean,
    val dangerousPlaces: Boolean,
    val textualFeedback: String?,
) {
    /**
     * Each setter returns the same Builder, so calls chain. A Builder can be reused, and each
     * build() copies its current values into a new PlanFeedback.
     */
    class Builder {
        private var responseId: String? = null
        private var planId: Int? = null
        private var badProfileCorrespondence = false
        private var pavementWhenNotNeeded = false
        private var forbiddenManoeuvers = false
        private var dangerousPlaces = false
        private var textualFeedback: String? = null

        fun responseId(value: String?) = apply { responseId = value }
        fun planId(value: Int?) = apply { planId = value }
        fun badProfileCorrespondence(value: Boolean) = apply { badProfileCorrespondence = value }
        fun pavementWhenNotNeeded(value: Boolean) = apply { pavementWhenNotNeeded = value }
        fun forbiddenManoeuvers(value: Boolean) = apply { forbiddenManoeuvers = value }
        fun dangerousPlaces(value: Boolean) = apply { dangerousPlaces = value }
        fun textualFeedback(value: String?) = apply { textualFeedback = value }

        fun build() = PlanFeedback(
            responseId, planId, badProfileCorrespondence, pavementWhenNotNeeded,
            forbiddenManoeuvers, dangerousPlaces, textualFeedback,
        )
    }
}
