/*
 * Shows a selected place's menu and hands that place to the trip planner. onAttach takes the
 * view-model factory and place repository from the application's Dagger component. onCreateView
 * inflates the layout and builds FragmentGuideBinding by hand, failing on the first missing child.
 * onViewCreated wires the click listeners, fetches the activity-scoped SelectedPlaceViewModel and
 * observes its selected place. startPlanner turns the selected input into a PlanSpecification and
 * then either switches the parent HomeFragment to its planner tab or navigates to the planner.
 * Afterwards it removes whatever fragment sits in the bottom sheet container.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.liveevent.event
import com.cyrolix.bikeapp.databinding.FragmentGuideBinding
import com.cyrolix.bikeapp.databinding.FragmentHomeBinding
import com.cyrolix.bikeapp.dbtasks.PlaceRepository
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.games.MergedClickListener
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.main.HomeFragmentOnClickListener
import com.cyrolix.bikeapp.ui.places.SelectedPlaceViewModel
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda12
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda9
import com.cyrolix.ucdublin.R
import java.io.Serializable
import timber.log.Timber

open class PlaceMenuFragment : Fragment(), AnalyticsScreen {
    /**
     * Non-null only between onCreateView and onDestroyView, so any binding!! outside that window
     * throws.
     */
    var binding: FragmentGuideBinding? = null

    /**
     * Assigned in onAttach and used in onViewCreated to build the activity-scoped view model.
     */
    lateinit var factory: ViewModelFactory

    /**
     * Assigned in onAttach from the component's provider.
     */
    lateinit var placeRepository: PlaceRepository

    /**
     * Assigned in onViewCreated; calling startPlanner before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedPlaceViewModel: SelectedPlaceViewModel

    /**
     * A fixed analytics screen id that does not depend on which place is shown.
     */
    override val screenId: String
        get() = "PlaceSelected"

    /**
     * startSearch also steers side effects. Only calls without a search log
     * LocationMenuNavigation. Only calls with a search fire the planner search request on the tab
     * path, and navigation passes startSearch as startPlan.
     */
    fun startPlanner(startSearch: Boolean, isTrip: Boolean) {
        val type = AnswersType.BUSINESS
        val mode = ModeSelector.BIKE
        val spec: PlanSpecification
        // The two branches differ only in a few constructor arguments. A trip passes the selected
        // input in both of the first two slots and 40000 in a later slot. Otherwise the call
        // passes null, then the input, and null in that later slot.
        if (isTrip) {
            // With no selected input the method returns early, so nothing is logged, nothing is
            // navigated and the bottom sheet is not removed.
            val selectedInput = selectedPlaceViewModel.getSelectedInput() ?: return
            if (!startSearch) {
                AnswersUtils.logEvent(type, "Explore", "LocationMenuNavigation")
            }
            spec =
                PlanSpecification(
                    selectedInput,
                    selectedInput,
                    ArrayList(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    mode,
                    true,
                    null,
                    null,
                    40000,
                    null,
                    ArrayList(LinkedHashSet()),
                    true
                )
        } else {
            val selectedInput = selectedPlaceViewModel.getSelectedInput() ?: return
            if (!startSearch) {
                AnswersUtils.logEvent(type, "Explore", "LocationMenuNavigation")
            }

            spec =
                PlanSpecification(
                    null,
                    selectedInput,
                    ArrayList(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    mode,
                    true,
                    null,
                    null,
                    null,
                    null,
                    ArrayList(LinkedHashSet()),
                    true
                )
        }
        // Only a HomeFragment parent gets the planner handoff; any other parent only logs an
        // error, and the bottom sheet is still removed below.
        val parent = parentFragment
        if (parent is HomeFragment) {
            // _binding!! throws if the HomeFragment's view has already been destroyed.
            val homeBinding: FragmentHomeBinding = parent._binding!!
            // Switch to the planner tab when it exists, otherwise open the planner screen
            if ((homeBinding.bottomNavigation as BottomNavigationView).menu.findItem(R.id.plannerTabFragment) != null) {
                // The flag is raised and the spec replaced before the tab is selected, so both are
                // in place when the selection change takes effect.
                parent.plannerSwitchedProgrammatically = true
                parent.plannerViewModel.replacePlanSpec(spec, true)
                val homeBinding1: FragmentHomeBinding = parent._binding!!
                (homeBinding1.bottomNavigation as BottomNavigationView).selectedItemId = R.id.plannerTabFragment
                if (startSearch) {
                    // The search request is sent only when requested, and only after the tab has
                    // been selected.
                    parent.plannerViewModel.searchRequest.event(true)
                }
            } else {
                // Without a planner tab, the planner opens as a separate destination with isTab
                // set to false.
                val controller = NavHostFragment.findNavController(parent)
                val bundle = Bundle()
                // The argument type is checked at runtime; if PlanSpecification were neither
                // Parcelable nor Serializable, the bundle would carry no planSpec entry.
                if (Parcelable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
                    bundle.putParcelable("planSpec", spec)
                } else if (Serializable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
                    bundle.putSerializable("planSpec", spec as Serializable)
                }
                bundle.putString("sourceScreen", "MainMap")
                bundle.putBoolean("startPlan", startSearch)
                bundle.putBoolean("isTab", false)
                // No NavOptions are passed, so the action's own settings apply.
                controller.navigate(R.id.action_planner, bundle, null)
            }
        } else {
            Timber.e("Unable to start search from place")
        }

        // Runs after both the HomeFragment path and the error path; when the container holds no
        // fragment nothing is removed, and commit schedules the removal rather than running it at
        // once.
        val fragmentManager = parentFragmentManager
        fragmentManager.findFragmentById(R.id.bottom_sheet_container)?.let { fragment ->
            fragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    /**
     * The application must implement BikeAppComponentHost and expose a DaggerBikeAppComponent,
     * otherwise the casts throw ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        placeRepository = component.placeRepositoryProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, which only supplies layout parameters.
        val inflate = inflater.inflate(R.layout.fragment_place_menu, container, false)
        // Holds the id of the view currently being looked up, so a failed lookup is reported by
        // name. For example, a missing progress_bar leaves R.id.progress_bar here.
        var buttonDeleteSaved = R.id.button_delete_saved

        val buttonDeleteSaved1 =
            ViewBindings.findChildViewById<View>(inflate, R.id.button_delete_saved) as LinearLayout?
        if (buttonDeleteSaved1 != null) {
            buttonDeleteSaved = R.id.button_feedback
            val buttonFeedback = ViewBindings.findChildViewById<View>(inflate, R.id.button_feedback) as LinearLayout?
            if (buttonFeedback != null) {
                buttonDeleteSaved = R.id.button_navigate
                val buttonNavigate = ViewBindings.findChildViewById<View>(inflate, R.id.button_navigate) as LinearLayout?
                if (buttonNavigate != null) {
                    buttonDeleteSaved = R.id.button_route
                    val buttonRoute = ViewBindings.findChildViewById<View>(inflate, R.id.button_route) as MaterialButton?
                    if (buttonRoute != null) {
                        buttonDeleteSaved = R.id.button_save
                        val buttonSave = ViewBindings.findChildViewById<View>(inflate, R.id.button_save) as LinearLayout?
                        if (buttonSave != null) {
                            buttonDeleteSaved = R.id.button_trip
                            val buttonTrip = ViewBindings.findChildViewById<View>(inflate, R.id.button_trip) as MaterialButton?
                            if (buttonTrip != null) {
                                buttonDeleteSaved = R.id.close_button
                                val closeButton = ViewBindings.findChildViewById<View>(inflate, R.id.close_button) as ImageButton?
                                if (closeButton != null) {
                                    buttonDeleteSaved = R.id.place_subtitle
                                    val placeSubtitle =
                                        ViewBindings.findChildViewById<View>(inflate, R.id.place_subtitle) as TextView?
                                    if (placeSubtitle != null) {
                                        buttonDeleteSaved = R.id.place_title
                                        val placeTitle =
                                            ViewBindings.findChildViewById<View>(inflate, R.id.place_title) as TextView?
                                        if (placeTitle != null) {
                                            buttonDeleteSaved = R.id.progress_bar
                                            val progressBar =
                                                ViewBindings.findChildViewById<View>(inflate, R.id.progress_bar) as ProgressBar?
                                            if (progressBar != null) {
                                                // All ten children were found; the root cast throws
                                                // if the layout's root is not a ConstraintLayout.
                                                this.binding = FragmentGuideBinding(
                                                    inflate as ConstraintLayout,
                                                    buttonDeleteSaved1,
                                                    buttonFeedback,
                                                    buttonNavigate,
                                                    buttonRoute,
                                                    buttonSave,
                                                    buttonTrip,
                                                    closeButton,
                                                    placeSubtitle,
                                                    placeTitle,
                                                    progressBar
                                                )
                                                return this.binding!!.getRoot()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the recorded id into a
        // readable name for the message.
        val name = inflate.resources.getResourceName(buttonDeleteSaved)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy while the fragment instance
        // itself may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding!! relies on onCreateView, which either sets the binding or throws, so it is
        // non-null here.
        binding!!.gamesLink.setOnClickListener(ProfileActivityExternalSyntheticLambda12(this))
        binding!!.friendsLink.setOnClickListener(MergedClickListener(this))
        binding!!.guideContents.setOnClickListener(RideActivityClickListener(22, this))
        binding!!.feedLink.setOnClickListener(RideActivityClickListener(this))
        (binding!!.appbar as View).setOnClickListener(HomeFragmentOnClickListener(this))
        // Scoped to the activity, so fragments of the same activity that request this class get
        // the same SelectedPlaceViewModel instance.
        val plannerViewModel =
            ViewModelProvider(requireActivity(), factory)
                .get(SelectedPlaceViewModel::class.java)
        this.selectedPlaceViewModel = plannerViewModel
        // Observed with the view lifecycle owner, so updates stop at onDestroyView and resume only
        // when a new view observes again.
        plannerViewModel.selectedPlace.observe(
            getViewLifecycleOwner(),
            HomeFragmentObserver(this)
        )
        (binding!!.mainLayout as View).setOnClickListener(ProfileActivityLambda9(this))
        binding!!.aboutButton.setOnClickListener(ProfileActivityLambda10(this))
    }
}
