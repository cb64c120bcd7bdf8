package com.cyrolix.bikeapp.ui.ride

import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.collection.ArraySet
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.api.backend.AreaWire
import com.cyrolix.bikeapp.location.mocking.MockLocationService
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.PollOption
import com.cyrolix.bikeapp.ui.games.GamesFragment
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.RidesFragment
import com.cyrolix.bikeapp.ui.history.details.ViewType
import com.cyrolix.bikeapp.ui.intro.slides.RoutesSlide
import com.cyrolix.bikeapp.ui.main.explore.PlaceMenuFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.SavePlaceFragment
import com.cyrolix.bikeapp.ui.main.home.CheckboxAdapter
import com.cyrolix.bikeapp.ui.map.switcher.LayersChooserDialog
import com.cyrolix.bikeapp.ui.ride.choice.FeedbackItemView
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.loginreminder.LoginReminderFragment
import com.cyrolix.bikeapp.ui.user.profile.EditProfileDateListener
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.trips.ListSheetDialog
import com.cyrolix.bikeapp.ui.user.trips.TripFilter
import com.cyrolix.bikeapp.ui.user.trips.TripFilterAreaComparator
import com.cyrolix.bikeapp.ui.user.trips.TripFilterOnAreaClick1
import com.cyrolix.bikeapp.ui.user.trips.TripFilterOnAreaClick2
import com.cyrolix.bikeapp.ui.user.trips.TripFilterOnAreaClick3
import com.cyrolix.ucdublin.R
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Each secondary constructor fixes classId to one target type, and onClick casts target by that
 * id. An id paired with the wrong type fails at the cast.
 */
class RideActivityClickListener private constructor(
  private val classId: Int,
  private val target: Any,
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (classId) {
      0 -> {
        val mls = target as MockLocationService
        val isMocking = mls.isMocking.value
        // A null value counts as not mocking, so the click starts mocking instead of pausing.
        if (isMocking == true) {
          mls.onPauseAction()
        } else {
          Timber.d("LOADMOCK START command")
          mls.startMocking(true, null)
        }
      }
      1 -> {
        val fragment = target as GamesFragment
        fragment.findMainNavController()
          .navigate(MainGraphDirections.actionAllChallenges())
      }
      2 -> {
        val fragment = target as RideDetailFragment
        val viewModel = fragment.dataViewModel
        viewModel._viewType.setValue(ViewType.SPEED)
      }
      3 -> {
        val fragment = target as RidesFragment
        val b = fragment.binding
        b.tvGuestWarning.isEnabled = false
        b.pbLogin.visibility = View.VISIBLE
        val vlo = fragment.viewLifecycleOwner
        // The login flow runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        vlo.lifecycleScope.launch { ridesOpenLoginFlow(fragment, view) }
      }
      4 -> {
        val slide = target as RoutesSlide
        slide.viewModel.next()
      }
      5 -> {
        val fragment = target as PlaceMenuFragment
        fragment.selectedPlaceViewModel.setSelectedState(2)
        AnswersUtils.logEvent(
          AnswersType.BUSINESS,
          "Explore",
          "LocationMenuSavePlace",
        )
      }
      6 -> {
        val fragment = target as PlannerFragment
        fragment.startSearch()
      }
      7 -> {
        val fragment = target as SavePlaceFragment
        fragment.selectedPlaceViewModel.moveStateUp()
      }
      8 -> {
        val adapter = target as CheckboxAdapter
        // The clicked view must carry a PollOption tag and implement Checkable, or these casts
        // throw.
        val option = view.tag as PollOption
        if ((view as Checkable).isChecked) {
          adapter.selectedItems.add(option)
          val model = adapter.model
          // A new set copied from selectedItems is posted, so later changes to the adapter's set
          // do not alter the posted value.
          if (model != null) model.pollVotes.setValue(ArraySet(HashSet(adapter.selectedItems)))
        } else {
          adapter.selectedItems.remove(option)
        }
        // The whole list is rebound after every toggle.
        adapter.notifyDataSetChanged()
      }
      9 -> {
        val dialog = target as LayersChooserDialog
        dialog.dismiss()
      }
      10 -> {
        val dialog = target as NavigationSettingsDialog
        val viewModel = dialog.navigationViewModel
        val coloringMode = NavigationViewModel.ColoringMode.DEFAULT
        viewModel._coloringMode.setValue(coloringMode)
      }
      11 -> {
        val fragment = target as RouteDetailsFragment
        fragment.close()
      }
      12 -> {
        val itemView = target as FeedbackItemView
        itemView.mCheckBox.toggle()
      }
      13 -> {
        val activity = target as ProfileActivity
        activity.startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
      }
      14 -> {
        val fragment = target as LoginReminderFragment
        val b = fragment.binding
        b.ridesList.visibility = View.INVISIBLE
        b.pbLogin.visibility = View.VISIBLE
        val vlo = fragment.viewLifecycleOwner
        vlo.lifecycleScope.launch { loginReminderOpenLoginFlow(fragment, view) }
      }
      15 -> {
        val fragment = target as EditProfileFragment
        val birthYear = fragment.profileData.birthYear
        val minCalendar = Calendar.getInstance(TimeZone.getDefault())
        // Calendar months are zero-based, so 0 is January. A missing birth year falls back to
        // 1970. For example, birthYear 1990 opens the picker at 1 January 1990. The time of day is
        // kept from getInstance.
        minCalendar.set(birthYear ?: 1970, 0, 1)
        val maxCalendar = Calendar.getInstance(TimeZone.getDefault())
        // 11 is December, so dates can be picked up to 1 December of the current year.
        maxCalendar.set(maxCalendar.get(Calendar.YEAR), 11, 1)
        val picker = com.google.android.material.datepicker.MaterialDatePicker.Builder
          .datePicker()
          .setTitleText(R.string.profile_birth_year)
          .setCalendarConstraints(
            CalendarConstraints.Builder()
              .setOpenAt(minCalendar.timeInMillis)
              .setEnd(maxCalendar.timeInMillis)
              .build(),
          )
          .build()
        val listener = EditProfileDateListener(fragment)
        // The listener is registered before show, so a confirmation is never missed.
        picker.addOnPositiveButtonClickListener(listener)
        picker.show(fragment.getParentFragmentManager(), null)
      }
      else -> {
        val filter = target as TripFilter
        val anyText = filter.getString(R.string.trip_any_area)
        val anyWire = AreaWire("any_area_placeholder", anyText)
        val onItemClick = TripFilterOnAreaClick1
        val onExpandClick = TripFilterOnAreaClick2
        val onAddClick = TripFilterOnAreaClick3(filter, anyWire)
        // The "any area" entry always comes first, followed by the available areas in comparator
        // order.
        val items = listOf(anyWire) + filter.viewModel.availableAreas
          .sortedWith(TripFilterAreaComparator())
        val binder = ListSheetDialog.HolderBinder(
          onItemClick,
          onExpandClick,
          onAddClick,
          items,
        )
        // The binder is set before show, so the sheet has its items and click handlers when it
        // first binds.
        ListSheetDialog().also { it.binder = binder }.show(filter.parentFragmentManager, null)
      }
    }
  }

  constructor(mls: MockLocationService) : this(0, mls)
  constructor(fragment: GamesFragment) : this(1, fragment)
  constructor(fragment: RideDetailFragment) : this(2, fragment)
  constructor(fragment: RidesFragment) : this(3, fragment)
  constructor(slide: RoutesSlide) : this(4, slide)
  constructor(fragment: PlaceMenuFragment) : this(5, fragment)
  constructor(fragment: PlannerFragment) : this(6, fragment)
  constructor(fragment: SavePlaceFragment) : this(7, fragment)
  constructor(adapter: CheckboxAdapter) : this(8, adapter)
  constructor(dialog: LayersChooserDialog) : this(9, dialog)
  constructor(dialog: NavigationSettingsDialog) : this(10, dialog)
  constructor(fragment: RouteDetailsFragment) : this(11, fragment)
  constructor(itemView: FeedbackItemView) : this(12, itemView)
  constructor(activity: ProfileActivity) : this(13, activity)
  constructor(fragment: LoginReminderFragment) : this(14, fragment)
  constructor(fragment: EditProfileFragment) : this(15, fragment)
  constructor(filter: TripFilter) : this(16, filter)
}
