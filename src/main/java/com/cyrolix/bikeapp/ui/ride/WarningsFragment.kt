/*
 * Dialog fragment that lists the warnings of the plan selected in the shared PlanViewModel.
 * onAttach takes the distance formatter and the view-model factory from the app's Dagger
 * component. This must happen before planViewModel is first read, because its factory lambda reads
 * the lateinit factory. onCreateView inflates the layout and binds seven children by id. It then
 * wires back navigation, the WarningAdapter, a scroll listener and an observer of the selected
 * plan, which closes the screen when the plan becomes null. _binding is set only between
 * onCreateView and onDestroyView.
 */
package com.cyrolix.bikeapp.ui.ride

import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda18
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.databinding.ViewFeedBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.sponsor.SponsorButton
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.ucdublin.R

class WarningsFragment : DialogFragment() {
    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var distanceFormatter: DistanceFormatter

    /**
     * Scoped to the activity, so this is the same PlanViewModel instance that other fragments of
     * the activity use; the factory is read lazily on first access.
     */
    private val planViewModel by activityViewModels<PlanViewModel> { factory }
    /**
     * Non-null only from the end of onCreateView until onDestroyView.
     */
    private var _binding: ViewFeedBinding? = null
    private lateinit var factory: ViewModelFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the application is not a BikeAppComponentHost or its
        // component is not a DaggerBikeAppComponent.
        val appComponent = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        distanceFormatter = appComponent.distanceFormatterProvider.get()
        factory = appComponent.viewModelFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The result of super.onCreateView is discarded; the view inflated below is used instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_warning_list, container, false)
        // Id of the child view that is checked last, reported when it is missing
        var missingId = R.id.back
        val back = ViewBindings.findChildViewById<View>(view, R.id.back) as AppCompatImageButton?
        if (back != null) {
            missingId = R.id.guide_button
            val guideButton = ViewBindings.findChildViewById<View>(view, R.id.guide_button) as SponsorButton?
            if (guideButton != null) {
                missingId = R.id.place_recycler_view
                val placeRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.place_recycler_view) as RecyclerView?
                if (placeRecyclerView != null) {
                    missingId = R.id.scrollingLine
                    val scrollingLine = ViewBindings.findChildViewById<View>(view, R.id.scrollingLine) as View?
                    if (scrollingLine != null) {
                        missingId = R.id.sponsor_logo
                        val sponsorLogo = ViewBindings.findChildViewById<View>(view, R.id.sponsor_logo) as ImageView?
                        if (sponsorLogo != null) {
                            missingId = R.id.tv_title
                            val tvTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView?
                            if (tvTitle != null) {
                                missingId = R.id.warnings_container
                                val warningsContainer = ViewBindings.findChildViewById<View>(view, R.id.warnings_container) as ConstraintLayout?
                                if (warningsContainer != null) {
                                    // Reached only when all seven children were found and the root
                                    // is a ConstraintLayout.
                                    _binding = ViewFeedBinding(
                                        view as ConstraintLayout, back, guideButton, placeRecyclerView,
                                        scrollingLine, sponsorLogo, tvTitle, warningsContainer
                                    )

                                    // Pops back to the previous destination in the navigation
                                    // graph.
                                    back.setOnClickListener { findNavController().navigateUp() }
                                    val warningAdapter = WarningAdapter(distanceFormatter)
                                    (_binding!!.list as RecyclerView).adapter = warningAdapter
                                    (_binding!!.list as RecyclerView).addOnScrollListener(
                                        object : RecyclerView.OnScrollListener() {
                                            // canScrollVertically(-1) is true once the list has
                                            // scrolled away from its top, so spaceBnv is visible
                                            // then and hidden at the top; this is re-evaluated on
                                            // each scroll-state change.
                                            override fun onScrollStateChanged(
                                                recyclerView: RecyclerView,
                                                newState: Int
                                            ) {
                                                val currentBinding = _binding!!
                                                (currentBinding.spaceBnv as View).isVisible =
                                                    (currentBinding.list as RecyclerView).canScrollVertically(-1)
                                            }
                                        }
                                    )

                                    // Tied to the view lifecycle, so observation stops at
                                    // onDestroyView, and the current value is delivered when the
                                    // view starts.
                                    planViewModel._selectedPlan.observe(viewLifecycleOwner) { response ->
                                        if (response != null) {
                                            // A non-null plan is handed to
                                            // ProfileActivityExternalSyntheticLambda18 together
                                            // with the adapter and this fragment.
                                            ProfileActivityExternalSyntheticLambda18(warningAdapter, this).onChanged(response)
                                        } else {
                                            // A cleared selection closes this screen.
                                            findNavController().navigateUp()
                                        }
                                    }

                                    (_binding!!.fragmentProfileToolbar as SponsorButton).setGone()
                                    return _binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each child that is found moves missingId on to the next one, so the message names the
        // first child that is absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, which can outlive their use because the fragment instance lives
        // longer than its view.
        this._binding = null
    }
}
