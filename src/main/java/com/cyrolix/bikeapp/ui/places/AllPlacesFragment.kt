/*
 * Shows a list of places, either saved places or history, depending on the boolean flag
 * newInstance writes into the arguments. onCreate gets the view-model factory from the application
 * component, posts the matching PlaceType to the view model and builds the paged adapter.
 * onCreateView inflates the layout into a binding, and onViewCreated wires the back button,
 * divider and adapter and observes viewModel.places. onDestroyView drops the binding.
 */
package com.cyrolix.bikeapp.ui.places

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.cyrolix.bikeapp.ui.games.MergedClickListener
import com.cyrolix.bikeapp.ui.intro.IntroFragmentExternalSyntheticLambda1
import com.cyrolix.bikeapp.ui.user.LoginFlowExternalSyntheticLambda3
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.databinding.ItemImageBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.views.VerticalDividerDecoration
import com.cyrolix.ucdublin.R

class AllPlacesFragment : Fragment() {
    private var _binding: ItemImageBinding? = null
    lateinit var adapter: PlacePagedAdapter

    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    private lateinit var factory: ViewModelFactory
    /**
     * The factory lambda runs only on first access, so factory must be assigned before viewModel
     * is read.
     */
    private val viewModel by viewModels<AllPlacesViewModel> { factory }
    val resultViewModel: PlaceResultViewModel by activityViewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before the type is posted below, which is the first access to viewModel.
        factory = (requireActivity().application as BikeAppComponentHost).component.viewModelFactory()

        // postValue delivers the type asynchronously on the main thread. newInstance sets only one
        // flag, so only one of these two branches posts.
        if (requireArguments().getBoolean(PLACES)) viewModel.type.postValue(AllPlacesViewModel.PlaceType.SAVED)
        if (requireArguments().getBoolean(HISTORY)) viewModel.type.postValue(AllPlacesViewModel.PlaceType.HISTORY)

        // The result goes to the activity-scoped model so the screen that opened the chooser
        // receives it.
        adapter = PlacePagedAdapter(LoginFlowExternalSyntheticLambda3(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val root = inflater.inflate(R.layout.fragment_chooser_list, container, false)
        // missingId tracks which lookup failed, so the exception names the first missing view. For
        // example, if back exists but the recycler does not, it names place_recycler_view.
        var missingId = R.id.back
        val back = ViewBindings.findChildViewById<AppCompatImageButton>(root, R.id.back)
        if (back != null) {
            missingId = R.id.place_recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.place_recycler_view)
            if (recyclerView != null) {
                // The layout root is cast to LinearLayout, so it must be one.
                val layout = root as LinearLayout
                _binding = ItemImageBinding(layout, back, recyclerView)
                return layout
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The screen name follows the flag set by newInstance; any other case is logged as history.
        AnswersUtils.logScreenView(
            this,
            if (requireArguments().getBoolean(PLACES)) "AllPlaces" else "AllHistory"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            ivDelete.setOnClickListener(MergedClickListener(this@AllPlacesFragment))
            (ivImage as RecyclerView).addItemDecoration(VerticalDividerDecoration(view.context, false, true))
            (ivImage as RecyclerView).adapter = adapter

            // Observing with viewLifecycleOwner stops updates when the view is destroyed, before
            // the binding is cleared.
            viewModel.places.observe(viewLifecycleOwner, IntroFragmentExternalSyntheticLambda1(this@AllPlacesFragment))
        }
    }

    companion object {
        private const val HISTORY = "com.cyrolix.bikeapp.ui.places.AllPlacesFragment.HISTORY"
        private const val PLACES = "com.cyrolix.bikeapp.ui.places.AllPlacesFragment.PLACES"
        fun newInstance(history: Boolean) =
            AllPlacesFragment().apply {
                arguments = Bundle().apply {
                    // Exactly one of the two flags is written, and onResume treats a missing
                    // PLACES flag as history.
                    if (history) putBoolean(HISTORY, true) else putBoolean(PLACES, true)
                }
            }
    }
}
