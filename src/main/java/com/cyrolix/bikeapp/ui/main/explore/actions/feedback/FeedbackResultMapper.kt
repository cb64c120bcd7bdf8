/*
 * Turns a WorkManager WorkInfo into the feedback result: queued means saved, running means
 * loading, succeeded means uploaded, and failed, blocked or cancelled mean error.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.feedback

import androidx.arch.core.util.Function
import androidx.work.WorkInfo

class FeedbackResultMapper : Function<WorkInfo, FeedbackViewModel.FeedbackResult> {
    override fun apply(input: WorkInfo): FeedbackViewModel.FeedbackResult {
        // The when is used as a value, so it must cover every WorkInfo.State.
        return when (input.state) {
            WorkInfo.State.ENQUEUED -> FeedbackViewModel.FeedbackResult.SAVED
            WorkInfo.State.RUNNING -> FeedbackViewModel.FeedbackResult.LOADING
            WorkInfo.State.SUCCEEDED -> FeedbackViewModel.FeedbackResult.UPLOADED
            WorkInfo.State.FAILED,
            WorkInfo.State.BLOCKED,
            WorkInfo.State.CANCELLED -> FeedbackViewModel.FeedbackResult.ERROR
        }
    }
}
