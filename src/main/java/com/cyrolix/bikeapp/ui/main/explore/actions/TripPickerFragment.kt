/*
 * Shows a frameless dialog where the user searches and selects trip points of interest held in an
 * activity-scoped view model, so selections outlive each dialog instance. Dependencies come from
 * the application component in onAttach, before the view model, adapter or views are touched.
 * Typed text goes to viewModel.query on every edit, and dismissal resets it with query(null).
 * Tapping a row toggles that location in viewModel.poiList. TripAdapter renders rows and diffs
 * them by coordinates and name. The binding exists only between onCreateView and onDestroyView.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import coil.Coil
import coil.request.ImageRequest

import com.google.android.material.chip.ChipGroup
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.core.utils.KeyboardUtils
import com.cyrolix.bikeapp.data.model.TripLocation
import com.cyrolix.bikeapp.databinding.FragmentHomeBinding
import com.cyrolix.bikeapp.databinding.RowTripPoiBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.ride.MergedScreenObserver
import com.cyrolix.bikeapp.ui.ride.RideObserver
import com.cyrolix.bikeapp.ui.sponsor.SponsorButton
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.ucdublin.R

class TripPickerFragment : DialogFragment() {

	/**
	 * The factory lambda runs on first access, so this must not be read before onAttach assigns
	 * factory.
	 */
	val viewModel: TripPickerViewModel by activityViewModels { factory }
	private lateinit var distanceFormatter: DistanceFormatter
	private lateinit var sponsors: Sponsors

	/**
	 * Lazy so that distanceFormatter, set in onAttach, exists when the adapter is built. A click
	 * on an already selected location goes through unselectPlace; otherwise it is appended to
	 * poiList.
	 */
	val tripAdapter by lazy {
		TripAdapter(distanceFormatter) {
			if (it in viewModel.poiList) viewModel.unselectPlace(it)
			else {
				viewModel.poiList.add(it)
				// Publishes the poiList instance itself as the new selection value, not a new
				// list.
				viewModel._selectedPois.value = viewModel.poiList
			}
		}
	}

	var _binding: FragmentHomeBinding? = null
	/**
	 * Throws a NullPointerException if used before onCreateView or after onDestroyView.
	 */
	private val binding get() = _binding!!
	private lateinit var factory: ViewModelFactory

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The application must implement BikeAppComponentHost and its component must be a
		// DaggerBikeAppComponent, or these casts throw ClassCastException.
		val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
		factory = component.viewModelFactory()
		distanceFormatter = component.distanceFormatterProvider.get()
		sponsors = component.provideSponsorsProvider.get()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// STYLE_NO_FRAME removes the standard dialog frame, so the custom style controls the
		// window's look.
		setStyle(STYLE_NO_FRAME, R.style.DialogFragmentFakePopup)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		super.onCreateView(inflater, container, savedInstanceState)
		val root = inflater.inflate(R.layout.fragment_trip_picker, container, false)
		// Binds the picker layout by hand; the first missing child view aborts the binding
		fun missing(id: Int): Nothing =
			throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
		val chipFrame = ViewBindings.findChildViewById<FrameLayout>(root, R.id.chip_frame) ?: missing(R.id.chip_frame)
		val chipGroup = ViewBindings.findChildViewById<ChipGroup>(root, R.id.chip_group) ?: missing(R.id.chip_group)
		val chipHint = ViewBindings.findChildViewById<TextView>(root, R.id.chip_hint) ?: missing(R.id.chip_hint)
		val divider = ViewBindings.findChildViewById<View>(root, R.id.divider) ?: missing(R.id.divider)
		val done = ViewBindings.findChildViewById<SponsorButton>(root, R.id.done) ?: missing(R.id.done)
		val filter = ViewBindings.findChildViewById<ImageButton>(root, R.id.filter) ?: missing(R.id.filter)
		val recycler = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler) ?: missing(R.id.recycler)
		val searchInput = ViewBindings.findChildViewById<EditText>(root, R.id.search_input) ?: missing(R.id.search_input)
		val searchView = ViewBindings.findChildViewById<LinearLayout>(root, R.id.search_view) ?: missing(R.id.search_view)
		// The layout's root must be a ConstraintLayout, or this cast throws.
		val layout = root as ConstraintLayout
		// Arguments are positional and must follow the binding constructor's parameter order.
		_binding = FragmentHomeBinding(
			layout,
			chipFrame,
			chipGroup,
			chipHint,
			divider,
			done,
			filter,
			recycler,
			searchInput,
			searchView
		)
		return layout
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Releases the views; any later binding access throws until the view is created again.
		_binding = null
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		// Runs on every dismissal, so the shared view model does not keep the text typed in this
		// dialog.
		viewModel.query(null)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The binding's bottomSheet field is used as the list and receives the lazily built
		// adapter.
		val bottomSheet = binding.bottomSheet as RecyclerView
		bottomSheet.adapter = tripAdapter

		// Observers are tied to viewLifecycleOwner, so they stop receiving updates once this
		// dialog's view is destroyed.
		viewModel.filteredPois.observe(viewLifecycleOwner, HomeFragmentObserver(this))
		viewModel.selectedPois.observe(viewLifecycleOwner, RideObserver(this))
		(binding.bottomAppBar as SponsorButton).setOnClickListener(
			GamesFragmentExternalSyntheticLambda3(this)
		)

		sponsors.getButtonLogo()

		(binding.bottomSheetContainer as EditText).addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable?) {
				// Sends the whole current text after each change; a null editable becomes a null
				// query.
				viewModel.query(editable?.toString())
			}

			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
			}
		})
		((binding.bottomSheetContainer as EditText)).setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				KeyboardUtils.hideKeyboard(this)
				true
			} else {
				false
			}
		}
		viewModel.preloadAvailableCategories()
		// Category loading is started before the observer is attached.
		viewModel.categories.observe(viewLifecycleOwner, MergedScreenObserver(this))
	}

	class TripAdapter(
		val distanceFormatter: DistanceFormatter,
		val onClick: (TripLocation) -> Unit
	) : ListAdapter<TripLocation, TripAdapter.ViewHolder>(
		object : DiffUtil.ItemCallback<TripLocation>() {
			override fun areItemsTheSame(oldItem: TripLocation, newItem: TripLocation): Boolean {
				// Rows count as the same item when latitude, longitude and name all match. A
				// changed distance or icon then becomes a content change and rebinds the row
				// instead of replacing it.
				return oldItem.lat == newItem.lat && oldItem.lon == newItem.lon && oldItem.name == newItem.name
			}

			override fun areContentsTheSame(
				oldItem: TripLocation,
				newItem: TripLocation
			): Boolean {
				// Relies on TripLocation.equals to decide whether a matching row must be rebound.
				return oldItem == newItem
			}
		}
	) {
		class ViewHolder(val binding: RowTripPoiBinding) : RecyclerView.ViewHolder(binding.root)

		override fun onBindViewHolder(holder: ViewHolder, position: Int) {
			val tripLocation = getItem(position)
			/**
			 * With an icon URL, Coil loads it into the view asynchronously. The elvis branch runs
			 * only when iconUrl is null, and clearing the drawable stops a recycled holder from
			 * showing the previous row's icon.
			 */
			tripLocation.iconUrl?.let {
				val imageLoader = Coil.imageLoader(holder.binding.icon.context)
				val request = ImageRequest.Builder(holder.binding.icon.context)
					.data(it)
					.target(holder.binding.icon)
					.build()
				imageLoader.enqueue(request)
			} ?: holder.binding.icon.setImageDrawable(null)
			holder.binding.label.text = tripLocation.name
			holder.binding.distance.text =
				distanceFormatter.distanceRounded(tripLocation.distance?.toInt() ?: 0)
			/**
			 * Set on every bind so the listener captures the location now shown in this recycled
			 * holder.
			 */
			holder.binding.root.setOnClickListener { onClick(tripLocation) }
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
			// Inflates with the parent's context so rows take that context's theme, and attachment
			// is left to the RecyclerView.
			val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
			val view = inflater.inflate(R.layout.row_trip_poi, parent, false)
			fun missing(id: Int): Nothing =
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
			val checkedButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.checked_button)
				?: missing(R.id.checked_button)
			val distance = ViewBindings.findChildViewById<TextView>(view, R.id.distance) ?: missing(R.id.distance)
			val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon) ?: missing(R.id.icon)
			val label = ViewBindings.findChildViewById<TextView>(view, R.id.label) ?: missing(R.id.label)
			// The row root must be a ConstraintLayout. Constructor arguments follow the binding's
			// parameter order.
			return ViewHolder(RowTripPoiBinding(view as ConstraintLayout, checkedButton, distance, icon, label))
		}
	}
}
