/*
 * Shows a feedback form for the place held in the activity-scoped SelectedPlaceViewModel. The user
 * picks a category and then one of its subcategories from two grids. The factory fetched in
 * onAttach backs both view-model delegates. The adapters built in onCreate write each tap into
 * FeedbackViewModel. onViewCreated attaches those adapters, click listeners and LiveData observers
 * to the views bound in onCreateView. Selection state lives in FeedbackViewModel rather than in
 * the views, so observers redraw from it, and submitEnabled turns true only after a subcategory of
 * the current category is chosen.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.feedback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.databinding.FragmentRouteChoiceBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.common.GenericRecyclerAdapter
import com.cyrolix.bikeapp.ui.games.OldGamesFragmentClickListener
import com.cyrolix.bikeapp.ui.intro.IntroFragmentObserver
import com.cyrolix.bikeapp.ui.intro.IntroFragmentExternalSyntheticLambda1
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.main.home.PopupDialogClickListener
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda0`
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda1`
import com.cyrolix.bikeapp.ui.map.LayerDataSourceLambda0
import com.cyrolix.bikeapp.ui.places.SelectedPlaceViewModel
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda11
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Job
import splitties.resources.color

class FeedbackReportFragment : Fragment() {

    /**
     * Set in onAttach; both view-model delegates read it lazily on first access, so touching them
     * before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var factory: ViewModelFactory

    val feedbackViewModel by viewModels<FeedbackViewModel> { factory }
    /**
     * Scoped to the activity, so every fragment of that activity asking for SelectedPlaceViewModel
     * through activityViewModels gets this same instance.
     */
    val selectedPlaceViewModel by activityViewModels<SelectedPlaceViewModel> { factory }

    var finishJob: Job? = null

    /**
     * Both adapters are built in onCreate and only attached to their lists in onViewCreated, so
     * they outlive any one view of this fragment.
     */
    lateinit var categoryAdapter: FeedbackCategoryAdapter
    lateinit var subcategoryAdapter: FeedbackCategoryAdapter
    /**
     * Rebuilt on each onCreateView; reading it before the first view exists throws.
     */
    lateinit var binding: FragmentRouteChoiceBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application must implement BikeAppComponentHost, or the cast throws
        // ClassCastException when the fragment attaches.
        factory = (requireActivity().application as BikeAppComponentHost).component.viewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A category tap replaces the whole selection: the subcategory and validUntil are cleared
        // so choices made under the previous category do not carry over.
        categoryAdapter = FeedbackCategoryAdapter(object : GenericRecyclerAdapter.ItemListener<FeedbackItem> {
            override fun onItemClick(item: FeedbackItem) {
                val id = (item as FeedbackItem).id
                feedbackViewModel.let {
                    val categories = it.categories
                    // find returns the first category with a matching id, or null when none
                    // matches, in which case selectedCategory is set to null.
                    val category = categories.find { categories -> categories.id == id }
                    it.selectedCategory.value = category
                    it.selectedSubcategory = null
                    it.validUntil = null
                }
            }
        })

        // A subcategory is searched only within the currently selected category. With no category,
        // or an id not found there, the subcategory becomes null and submitEnabled becomes false.
        // For example, tapping id 7 while the category holds ids 5 and 7 selects 7 and enables
        // submit.
        subcategoryAdapter = FeedbackCategoryAdapter(object : GenericRecyclerAdapter.ItemListener<FeedbackItem> {
            override fun onItemClick(item: FeedbackItem) {
                val id = (item as FeedbackItem).id
                feedbackViewModel.let {
                    val currentCategory = it.selectedCategory.value
                    val subcategory = currentCategory?.subcategories?.find { sc -> sc.id == id }
                    it.selectedSubcategory = subcategory
                    it.submitEnabled.value = subcategory != null
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_feedback_report, container, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonSubmit = requireChild<MaterialButton>(R.id.button_submit)
        val closeButton = requireChild<ImageButton>(R.id.close_button)
        val etComment = requireChild<TextInputEditText>(R.id.et_comment)
        val etName = requireChild<TextInputEditText>(R.id.et_name)
        val etValidity = requireChild<TextInputEditText>(R.id.et_validity)
        val groupCategory = requireChild<Group>(R.id.group_category)
        val groupPayment = requireChild<Group>(R.id.group_payment)
        val groupSubcategory = requireChild<Group>(R.id.group_subcategory)
        // The layout's root must be a CoordinatorLayout; it is passed twice to the binding, once
        // as its root and once as a further field.
        val root = view as CoordinatorLayout
        val pbLoading = requireChild<ContentLoadingProgressBar>(R.id.pb_loading)
        val placeSubtitle = requireChild<TextView>(R.id.place_subtitle)
        val placeTitle = requireChild<TextView>(R.id.place_title)
        val recyclerCategories = requireChild<RecyclerView>(R.id.recycler_categories)
        val recyclerSubcategories = requireChild<RecyclerView>(R.id.recycler_subcategories)
        val tilComment = requireChild<TextInputLayout>(R.id.til_comment)
        val tilName = requireChild<TextInputLayout>(R.id.til_name)
        val tilValidity = requireChild<TextInputLayout>(R.id.til_validity)
        val tvAcceptsCard = requireChild<TextView>(R.id.tv_acceptsCard)
        val tvAcceptsCardNegative = requireChild<TextView>(R.id.tv_acceptsCard_negative)
        val tvAcceptsCardOptional = requireChild<TextView>(R.id.tv_acceptsCard_optional)
        val tvAcceptsCardPositive = requireChild<TextView>(R.id.tv_acceptsCard_positive)
        val tvCategories = requireChild<TextView>(R.id.tv_categories)
        val tvSubcategory = requireChild<TextView>(R.id.tv_subcategory)

        // Arguments are matched by position, so this order must follow the constructor's parameter
        // list exactly.
        binding = FragmentRouteChoiceBinding(
            root, buttonSubmit, closeButton, etComment, etName, etValidity,
            groupCategory, groupPayment, groupSubcategory, root, pbLoading,
            placeSubtitle, placeTitle, recyclerCategories, recyclerSubcategories, tilComment,
            tilName, tilValidity, tvAcceptsCard, tvAcceptsCardNegative, tvAcceptsCardOptional,
            tvAcceptsCardPositive, tvCategories, tvSubcategory
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.recyclerLegend as RecyclerView).adapter = categoryAdapter
        (binding.ibMaximizableMode as RecyclerView).adapter = subcategoryAdapter

        binding.ivSwitchDefault.setOnClickListener(PopupDialogClickListener(this))
        binding.ivSwitchSurface.setOnClickListener(OldGamesFragmentClickListener(this))
        binding.spaceTopBar.setOnClickListener(ProfileActivityExternalSyntheticLambda11(this))
        binding.spacePreview.setOnClickListener(`MeFragment$$ExternalSyntheticLambda0`(this))
        binding.buttonLegacyPeek.setOnClickListener(`MeFragment$$ExternalSyntheticLambda1`(this))

        feedbackViewModel.let {
            it.selectedCategory.observe(viewLifecycleOwner, LayerDataSourceLambda0(this))
            it.acceptsCardPayment.observe(viewLifecycleOwner, IntroFragmentObserver(this))

            val categories = it.categories
            // With fewer than three categories the span count shrinks to the list size, so two
            // categories give two columns that fill the row; three or more keep the span count set
            // by the layout. The as? leaves things unchanged when the layout manager is not a
            // GridLayoutManager.
            if (categories.size < 3) {
                ((binding.recyclerLegend as RecyclerView).layoutManager as? GridLayoutManager)?.spanCount = categories.size
            }

            categoryAdapter.submitList(categories)
        }

        selectedPlaceViewModel.selectedPlace.observe(
            viewLifecycleOwner,
            IntroFragmentExternalSyntheticLambda1(this)
        )

        feedbackViewModel.submitEnabled.observe(
            viewLifecycleOwner,
            HomeFragmentObserver(this)
        )
    }

    /**
     * Styles a choice label: a stroked box with primary text when selected, a transparent
     * background with secondary text otherwise.
     */
    fun setState(view: TextView, selected: Boolean) {
        if (selected) {
            view.setBackgroundResource(R.drawable.box_stroke)
            view.setTextColor(view.context.color(R.color.primaryText))
        } else {
            view.setBackgroundResource(R.drawable.transparent)
            view.setTextColor(view.context.color(R.color.secondaryText))
        }
    }
}
