/*
 * Lets the user narrow the statistics to all time, one year, or one month of a year, and pick a
 * bike type. onCreate takes the view-model factory, the preferences and the track DAO from the
 * application's component. onCreateView looks up each view and throws if one is missing.
 * onViewCreated then sets up the pickers and buttons inside a lifecycle coroutine and restores the
 * current filter. Each choice goes straight to StatsViewModel.setPeriod.
 */
package com.cyrolix.bikeapp.ui.achievements.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.toLocalDateTime
import com.cyrolix.bikeapp.databinding.FragmentGuideBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.main.home.PopupDialogClickListener
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda16
import com.cyrolix.bikeapp.ui.user.vehicle.BikeTypeAdapter
import com.cyrolix.ucdublin.R
import java.time.LocalDate
import java.time.Month
import java.time.Year
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.launch

class StatsFilterDialog : DialogFragment() {

	/**
	 * Scoped to the host activity, so other fragments of that activity share the same
	 * StatsViewModel. The delegate is lazy, so factory must be assigned in onCreate before the
	 * first read.
	 */
	val statsViewModel: StatsViewModel by activityViewModels { factory }
	lateinit var factory: ViewModelFactory
	lateinit var vehicleTypesAdapter: BikeTypeAdapter
	lateinit var userPreferences: UserPreferences
	lateinit var trackDao: TrackDao

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Sits in onCreate because the style must be set before the dialog is created.
		setStyle(STYLE_NO_FRAME, R.style.AlertDialogCustom)
		// Throws ClassCastException if the application is not a BikeAppComponentHost or its
		// component is not a DaggerBikeAppComponent.
		val component =
			(requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
		factory = component.viewModelFactory()
		userPreferences = component.provideUserPreferencesProvider.get()
		trackDao = component.trackDao()
	}

	lateinit var binding: FragmentGuideBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val layout = inflater.inflate(R.layout.fragment_stats_filter, container, false)
		// id of the child view currently looked up, reported if it is missing
		var missingId = R.id.button_allTime
		// Each lookup records its id before searching. A missing view leaves the labelled block
		// early, so missingId names the first absent view: a layout without picker_year stops with
		// missingId equal to R.id.picker_year.
		run lookup@{
			val buttonAllTime = ViewBindings.findChildViewById<MaterialButton>(layout, missingId) ?: return@lookup
			missingId = R.id.button_filter
			val buttonFilter = ViewBindings.findChildViewById<MaterialButton>(layout, missingId) ?: return@lookup
			missingId = R.id.button_month
			val buttonMonth = ViewBindings.findChildViewById<MaterialButton>(layout, missingId) ?: return@lookup
			missingId = R.id.button_year
			val buttonYear = ViewBindings.findChildViewById<MaterialButton>(layout, missingId) ?: return@lookup
			missingId = R.id.picker_month
			val pickerMonth = ViewBindings.findChildViewById<NumberPicker>(layout, missingId) ?: return@lookup
			missingId = R.id.picker_year
			val pickerYear = ViewBindings.findChildViewById<NumberPicker>(layout, missingId) ?: return@lookup
			missingId = R.id.recycler_vehicleTypes
			val recyclerVehicleTypes = ViewBindings.findChildViewById<RecyclerView>(layout, missingId) ?: return@lookup
			missingId = R.id.toggleButton
			val toggleButton = ViewBindings.findChildViewById<MaterialButtonToggleGroup>(layout, missingId) ?: return@lookup
			missingId = R.id.tv_bikeTypeTitle
			val tvBikeTypeTitle = ViewBindings.findChildViewById<TextView>(layout, missingId) ?: return@lookup
			missingId = R.id.tv_title
			val tvTitle = ViewBindings.findChildViewById<TextView>(layout, missingId) ?: return@lookup
			// Reached only when all ten children were found. The cast assumes the inflated root is
			// a ConstraintLayout.
			binding = FragmentGuideBinding(
				layout as ConstraintLayout,
				buttonAllTime,
				buttonFilter,
				buttonMonth,
				buttonYear,
				pickerMonth,
				pickerYear,
				recyclerVehicleTypes,
				toggleButton,
				tvBikeTypeTitle,
				tvTitle
			)
			return binding.root
		}
		// Reached only through an early exit from the lookup block.
		val resourceName = layout.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Must exist before initViews, which attaches it to the list.
		// A tapped bike type filters the statistics.
		vehicleTypesAdapter = BikeTypeAdapter(true, ProfileActivityExternalSyntheticLambda16(this))
		// A coroutine is needed because initViews suspends on the track query. lifecycleScope
		// cancels it when the fragment is destroyed.
		lifecycleScope.launch {
			initViews()
			// Runs after initViews has given the pickers their ranges. Picker values are set
			// before a button is checked, because checking fires that button's listener, which
			// reads the pickers and calls setPeriod again. For example, year Y with month 3
			// re-sends setPeriod(Y, MARCH). With no filter, no button is checked.
			statsViewModel.filter.value?.let { filter ->
				val year = filter.year
				val month = filter.month
				when {
					// gamesLink is the year picker, friendsLink the month picker, and appbar the
					// month-mode button.
					year != null && month != null -> {
						(binding.gamesLink as NumberPicker).value = year.value
						(binding.friendsLink as NumberPicker).value = month.value
						(binding.appbar as MaterialButton).isChecked = true
					}
					// A year without a month checks the year button (feedLink). Anything else,
					// including a month with no year, falls back to all time (mainLayout).
					year != null -> {
						(binding.gamesLink as NumberPicker).value = year.value
						(binding.feedLink as MaterialButton).isChecked = true
					}
					else -> {
						(binding.mainLayout as MaterialButton).isChecked = true
					}
				}
			}

			// Registered only after the list has its adapter. The observer stops with the view's
			// lifecycle.
			statsViewModel.usedBikeTypes.observe(viewLifecycleOwner, PlanViewModelObserver(this@StatsFilterDialog))
		}
	}

	/**
	 * Needs binding and vehicleTypesAdapter to be set first. Wires the list, the three period
	 * buttons, the close button and both pickers, then lowers the year minimum using the oldest
	 * stored track.
	 */
	private suspend fun initViews() {
		(binding.guideContents as RecyclerView).adapter = vehicleTypesAdapter

		(binding.feedLink as MaterialButton).addOnCheckedChangeListener { button, isChecked ->
			if (isChecked) {
				(binding.gamesLink as NumberPicker).visibility = View.VISIBLE
                (binding.friendsLink as NumberPicker).setGone()

                // Year mode sends month null, matching the hidden month picker.
                val period = Year.of((binding.gamesLink as NumberPicker).value)
                statsViewModel.setPeriod(year = period, month = null)
			}
		}

		(binding.appbar as MaterialButton).addOnCheckedChangeListener { button, isChecked ->
			if (isChecked) {
				(binding.gamesLink as NumberPicker).visibility = View.VISIBLE
				(binding.friendsLink as NumberPicker).visibility = View.VISIBLE
				val period = Year.of((binding.gamesLink as NumberPicker).value)
				// Month.of accepts 1 to 12, the same range the month picker gets below.
				val month = Month.of((binding.friendsLink as NumberPicker).value)
				statsViewModel.setPeriod(year = period, month = month)
			}
		}

		(binding.mainLayout as MaterialButton).addOnCheckedChangeListener { button, isChecked ->
			if (isChecked) {
				(binding.gamesLink as NumberPicker).setGone()
				(binding.friendsLink as NumberPicker).setGone()
				// All time clears both fields and hides both pickers.
				statsViewModel.setPeriod(year = null, month = null)
			}
		}

		// The filter applies as it is picked; the button closes the dialog.
		(binding.aboutButton as MaterialButton).setOnClickListener(PopupDialogClickListener(this))

		// Gives one name per month in enum order, in the device locale's standalone form, so index
		// 0 is January. displayedValues needs exactly max − min + 1 = 12 entries.
		val month = Month.values()
		val monthDisplayName = month.map {
			it.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())
		}

		(binding.friendsLink as NumberPicker).minValue = Month.JANUARY.value
		(binding.friendsLink as NumberPicker).maxValue = Month.DECEMBER.value
		(binding.friendsLink as NumberPicker).value = LocalDate.now().month.value
		(binding.friendsLink as NumberPicker).displayedValues =
			monthDisplayName.toTypedArray()

		(binding.friendsLink as NumberPicker).setOnValueChangedListener { picker, oldVal, newVal ->
			val year = Year.of((binding.gamesLink as NumberPicker).value)
			// Always sends both fields, taking the year from the year picker.
			statsViewModel.setPeriod(year, Month.of(newVal))
		}

		// The year range starts at the signup year, ends at the current year, and opens on the
		// current year.
		val currentYear = Year.now().value
		(binding.gamesLink as NumberPicker).minValue =
			toLocalDateTime(userPreferences.signupDate).year
		(binding.gamesLink as NumberPicker).maxValue = currentYear
		(binding.gamesLink as NumberPicker).value = currentYear

		(binding.gamesLink as NumberPicker).setOnValueChangedListener { picker, _, newVal ->
			val month = if ((binding.appbar as MaterialButton).isChecked) {
				// A month is sent only while the month button is checked. Otherwise a year change
				// stays in year mode and sends month null.
				Month.of((binding.friendsLink as NumberPicker).value)
			} else {
				null
			}
			statsViewModel.setPeriod(Year.of(newVal), month)
		}

		// min year corresponding to the oldest track
		trackDao.queryOldestRecord()?.let { oldestTimestamp ->
			val minUserTrackedYear = toLocalDateTime(oldestTimestamp).year
			(binding.gamesLink as NumberPicker).minValue =
				minOf(
					minUserTrackedYear,
					toLocalDateTime(userPreferences.signupDate).year
				)
		}
	}
}
