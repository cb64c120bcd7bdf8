/*
 * Drives a screen for choosing a place. Typed text feeds the shared view model's filter at once,
 * and its suggestion query after a short pause. A tapped search result, or the top suggestion on
 * the keyboard's search action, is published through the activity-scoped result view model. Three
 * lists show search results, saved places and history, and showSearchResults switches between the
 * search list and the other two. The view binding is built by hand in onCreateView and lives only
 * until onDestroyView, while the view-model factory is set in onViewCreated, so neither view model
 * may be reached before that.
 */
package com.cyrolix.bikeapp.ui.places

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.databinding.FragmentRidesBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.games.OldGamesFragmentCallbacks
import com.cyrolix.bikeapp.ui.games.OldGamesFragmentClickListener
import com.cyrolix.bikeapp.ui.intro.IntroFragmentExternalSyntheticLambda1
import com.cyrolix.bikeapp.ui.intro.IntroFragmentObserver
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.main.MainActivityExternalSyntheticLambda4
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda0`
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda1`
import com.cyrolix.bikeapp.ui.ride.MergedScreenCallbacks
import com.cyrolix.bikeapp.ui.ride.RideObserver
import com.cyrolix.bikeapp.ui.ride.choice.ProfileMergerLambda0
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda11
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda12
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.cancelIfActive

class PlaceChooserFragment : Fragment() {

    companion object {
        /**
         * Argument keys read in onViewCreated: HIDE_MAP is a boolean that defaults to false, and
         * QUERY is an optional initial search text.
         */
        const val HIDE_MAP = "com.cyrolix.bikeapp.ui.places.PlaceChooserFragment.HIDE_MAP"
        const val QUERY = "com.cyrolix.bikeapp.ui.places.PlaceChooserFragment.QUERY"
    }

    /**
     * Set in onViewCreated from the app component; the delegates below read it on first access, so
     * reaching either view model earlier throws for an uninitialized lateinit.
     */
    private lateinit var factory: ViewModelFactory

    /**
     * Scoped to the hosting activity, so other fragments of that activity asking for these types
     * share the same instances; resultInput on the result model is where the chosen place is
     * published.
     */
    private val viewModel: PlaceChooserViewModel by activityViewModels { factory }
    val resultViewModel: PlaceResultViewModel by activityViewModels { factory }

    var _binding: FragmentRidesBinding? = null
    /**
     * Throws NullPointerException while no view exists, that is before onCreateView stores the
     * binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    lateinit var searchAdapter: PlaceSearchAdapter
    lateinit var savedAdapter: PlaceChooserAdapter
    lateinit var historyAdapter: PlaceChooserAdapter
    /**
     * The pending debounced suggestion update, cancelled and replaced on each keystroke that
     * leaves at least three characters.
     */
    private var suggestJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapters are built once per fragment instance, so they outlive a recreated view and
        // are attached to the new lists in onViewCreated; tapping a search result writes that
        // place to resultInput.
        searchAdapter = PlaceSearchAdapter(PlaceChooserCallback { place ->
            resultViewModel.resultInput.value = place
        })
        savedAdapter =
            PlaceChooserAdapter(3, PlaceChooserAdapter.Type.SAVED, OldGamesFragmentCallbacks(this), MergedScreenCallbacks(this))
        // Same as the saved adapter except for its Type and its "show all" row.
        historyAdapter =
            PlaceChooserAdapter(3, PlaceChooserAdapter.Type.HISTORY, OldGamesFragmentCallbacks(this), ProfileMergerLambda0(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_place_chooser, container, false)
        // Binds the layout's views by hand, failing on the first one that is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        // The arguments are positional, so their order must match the binding constructor's
        // parameters; the binding is stored in _binding before its root is returned.
        return FragmentRidesBinding(
            view as ConstraintLayout,
            requireChild<AppCompatImageButton>(R.id.back),
            requireChild<LinearLayout>(R.id.btn_go_map),
            requireChild<LinearLayout>(R.id.btn_map_hint),
            requireChild<LinearLayout>(R.id.btn_my_location),
            requireChild<LinearLayout>(R.id.btn_report_geocoding),
            requireChild<LinearLayout>(R.id.location_layout),
            requireChild<ProgressBar>(R.id.progress_wheel),
            requireChild<RecyclerView>(R.id.recycler_places),
            requireChild<RecyclerView>(R.id.recycler_searchHistory),
            requireChild<RecyclerView>(R.id.recycler_searchList),
            requireChild<ConstraintLayout>(R.id.search_bar_layout),
            requireChild<ImageButton>(R.id.search_clear),
            requireChild<EditText>(R.id.search_text)
        ).also { _binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view; code that can
        // still run later, such as the text watcher, checks _binding first.
        _binding = null
    }

    /**
     * Empties the search field and the search results and brings the saved and history lists back;
     * once the text watcher is attached, the emptied text also reaches it.
     */
    fun clearSearch() {
        (binding.swipeRefresh as EditText).setText(null)
        searchAdapter.submitList(emptyList())
        showSearchResults(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bikeAppComponent =
            (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        val locationPreferences = bikeAppComponent.provideLocationPreferencesProvider.get()
        // Must run before anything touches viewModel or resultViewModel.
        factory = bikeAppComponent.viewModelFactory()

        // Runs before the text watcher is attached, so emptying the field here sends nothing to
        // the view model.
        clearSearch()

        val args = requireArguments()
        // requireArguments throws if the fragment has no arguments; exactly one of the two layouts
        // is hidden, progressLayout when HIDE_MAP is true and coordinatorLayout otherwise.
        if (args.getBoolean(HIDE_MAP, false)) {
            binding.progressLayout.visibility = View.GONE
        } else {
            binding.coordinatorLayout.visibility = View.GONE
        }

        binding.progressLayout.setOnClickListener(ProfileActivityLambda10(this))
        binding.tvGuestWarning.setOnClickListener(OldGamesFragmentClickListener(this))
        binding.buttonGpxImport.setOnClickListener(ProfileActivityExternalSyntheticLambda11(this))
        binding.coordinatorLayout.setOnClickListener(`MeFragment$$ExternalSyntheticLambda1`(this))
        binding.rootView.setOnClickListener(`MeFragment$$ExternalSyntheticLambda0`(this))
        binding.buttonStats.setOnClickListener(ProfileActivityExternalSyntheticLambda12(this))
        val searchText = binding.swipeRefresh as EditText
        // On the keyboard's search action the current top suggestion is published as the result
        // and the event is consumed; any other action returns false so default handling continues.
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resultViewModel.resultInput.value = viewModel.topSuggestion.value
                return@setOnEditorActionListener true
            }
            false
        }

        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (_binding != null) {
                    // A null editable counts as length 0. With three or more characters the
                    // previous job is cancelled and a new one waits 300 ms before setting
                    // suggestionText, so typing "park" quickly sends only "park", not "par";
                    // launchWhenStarted also holds the job while the view is below STARTED.
                    if (editable?.length ?: 0 >= 3) {
                        val query = editable.toString()
                        suggestJob.cancelIfActive()
                        suggestJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                            delay(300)
                            viewModel.suggestionText.value = query
                        }
                    }
                    // Any non-empty text becomes the local filter at once, without the delay.
                    if (editable?.length ?: 0 >= 1) {
                        viewModel.filter.value = editable.toString()
                    }
                    // Only a fully empty field clears the search results here.
                    if (editable?.length == 0) {
                        searchAdapter.submitList(emptyList())
                        showSearchResults(false)
                    }
                    // tvGuestWarning shows for any non-empty text; a null editable also shows it,
                    // since null is not equal to 0.
                    binding.tvGuestWarning.isVisible = editable?.length != 0
                }
            }
        })

        (binding.progressStatus as RecyclerView).adapter = searchAdapter
        (binding.ridesList as RecyclerView).adapter = savedAdapter
        (binding.ivGpxImport as RecyclerView).adapter = historyAdapter

        // Observers are registered with viewLifecycleOwner, so they detach when the view is
        // destroyed and each new view registers its own.
        viewModel.localResults.observe(viewLifecycleOwner, IntroFragmentObserver(this))
        viewModel.suggestionResults.observe(viewLifecycleOwner, IntroFragmentExternalSyntheticLambda1(this))
        viewModel.placeRepository.placeDao.latestSaved(4).observe(viewLifecycleOwner, HomeFragmentObserver(this))
        viewModel.placeRepository.placeDao.latestHistory(4).observe(viewLifecycleOwner, RideObserver(this))
        // Applied after the watcher and observers are in place, so an initial query goes through
        // the same filter and suggestion path as typed text.
        args.getString(QUERY, null)?.let {
            (binding.swipeRefresh as EditText).setText(it)
        }
        // The initial place's name becomes the search field's hint.
        viewModel.initialPlace.observe(viewLifecycleOwner, MainActivityExternalSyntheticLambda4(this))
        // Origin and destination pins show buttonGpxImport; any other pinType leaves it as the
        // layout sets it.
        when (viewModel.pinType) {
            // origin pin
            1 -> {
                (binding.swipeRefresh as EditText).setHint(R.string.origin_hint)
                binding.buttonGpxImport.visibility = View.VISIBLE
            }

            // destination pin
            2 -> {
                (binding.swipeRefresh as EditText).setHint(R.string.destination_hint)
                binding.buttonGpxImport.visibility = View.VISIBLE
            }

            else -> {
                (binding.swipeRefresh as EditText).setHint(R.string.new_place_hint)
            }
        }
        // gpxImport shows if either progressLayout or buttonGpxImport is visible: with HIDE_MAP
        // true and pinType 2, progressLayout is gone but buttonGpxImport is visible, so gpxImport
        // stays visible.
        binding.gpxImport.visibility =
            if (binding.progressLayout.visibility == View.VISIBLE ||
                binding.buttonGpxImport.visibility == View.VISIBLE
            ) View.VISIBLE else View.GONE
    }

    /**
     * true shows the search list and buttonStats and hides the saved and history lists; false does
     * the reverse.
     */
    fun showSearchResults(enabled: Boolean) {
        binding.progressStatus.isVisible = enabled
        binding.buttonStats.isVisible = enabled
        binding.ivGpxImport.isVisible = !enabled
        binding.ridesList.isVisible = !enabled
    }
}
