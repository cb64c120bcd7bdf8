/*
 * Fills the navigation fragment's heads-up view each time a ReportDetailViewModel's report-detail
 * Resource arrives, and binds its vote, swipe-dismiss and click handlers to that view model and
 * fragment. NearbyPlaceAndNavigationDataObserver creates one instance for each nearby header and
 * first removes earlier observers of the same view model.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.model.MapObject
import com.cyrolix.bikeapp.data.model.MapObjectHeader
import com.cyrolix.bikeapp.ui.games.BadgeAdapterLambda0
import com.cyrolix.bikeapp.ui.map.ReportDetailViewModel
import com.cyrolix.bikeapp.ui.map.view.FeedbackHeadsUpView
import com.cyrolix.bikeapp.ui.user.vehicle.HolderOnClickListener1
import com.cyrolix.bikeapp.views.SwipeDismissTouchListener

/**
 * header is nullable, but the Success branch asserts it when it builds the click listener, so a
 * null header throws only once a report has loaded.
 */
class ReportDetailObserver(
    private val fragment: NavigationFragment,
    private val activity: FragmentActivity,
    private val viewModel: ReportDetailViewModel,
    private val header: MapObjectHeader?,
) : Observer<Any?> {

    /**
     * The value must be a non-null Resource. Only Success fills the heads-up view and sets it
     * again. Each Success replaces the upvote, downvote, swipe-dismiss and click listeners.
     * Loading and error leave the view as it was.
     */
    override fun onChanged(value: Any?) {
        val resource = value as Resource<*>
        // _binding is asserted again on each of the five calls below, so the view binding must
        // exist for the whole branch.
        if (resource is Success<*>) {
            (fragment._binding!!.nicknameInputBox as FeedbackHeadsUpView)
                .setDetails(resource.data as MapObject?, fragment.authProvider.uid)
            (fragment._binding!!.nicknameInputBox as FeedbackHeadsUpView)
                .setOnUpvoteClickListener(BadgeAdapterLambda0(viewModel, fragment))
            (fragment._binding!!.nicknameInputBox as FeedbackHeadsUpView)
                .setOnDownvoteClickListener(HolderOnClickListener1(viewModel, fragment))
            (fragment._binding!!.nicknameInputBox as FeedbackHeadsUpView)
                .setOnTouchListener(SwipeDismissTouchListener(activity, HeadsUpReportDismissCallbacks(viewModel, fragment)))
            (fragment._binding!!.nicknameInputBox as FeedbackHeadsUpView)
                .setOnClickListener(NavigationFragmentClickListener(fragment, header!!))
        }
    }
}
