package com.cyrolix.bikeapp.ui.ride

import android.view.View
import com.cyrolix.bikeapp.ui.map.ReportDetailViewModel
import com.cyrolix.bikeapp.ui.map.view.FeedbackHeadsUpView
import com.cyrolix.bikeapp.views.SwipeDismissTouchListener

/**
 * Swiping the navigation's heads-up report away dismisses it without a vote: the report is marked
 * seen, so it is not offered again, and the view is hidden.
 */
class HeadsUpReportDismissCallbacks(
    private val viewModel: ReportDetailViewModel,
    private val fragment: NavigationFragment,
) : SwipeDismissTouchListener.DismissCallbacks {
    override fun onDismiss(view: View) {
        viewModel.ttfPreferences.markSeen(viewModel.reportIdInput.value)
        (fragment._binding!!.nicknameInputBox as FeedbackHeadsUpView).visibility = View.GONE
    }
}
