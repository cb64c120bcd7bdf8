package com.cyrolix.bikeapp.ui.ride.choice

import com.cyrolix.bikeapp.cyclenow.CycleNowWork

/** Target of plan feedback; the feedback is scheduled through [cycleNowWork]. */
interface PlanFeedbackOnSend {
    /**
     * Supplies the work manager and the connectivity constraint for queued feedback.
     */
    val cycleNowWork: CycleNowWork
}
