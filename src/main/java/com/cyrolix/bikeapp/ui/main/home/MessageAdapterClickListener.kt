/*
 * Turns one View.OnClickListener class into eight different click handlers. Each public
 * constructor stores a fixed action code, together with the screen object and the value the click
 * needs, and onClick casts them back according to that code. The handlers open a challenge's price
 * link, show a time picker for the trip planner, open a user's public profile from two feed
 * screens or a contact row, dial a phone number, pass trip details to their fragment, or edit a
 * vehicle's motor power in a number picker. Nothing is kept between clicks beyond the three
 * constructor values.
 */
package com.cyrolix.bikeapp.ui.main.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions
import com.cyrolix.bikeapp.api.backend.trip.TripDetails
import com.cyrolix.bikeapp.cyclenow.friends.Contact
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.ui.games.challenges.detail.ChallengeDetailFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.DateTimePickerFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectDetailFragment
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackDetailFragment
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog
import com.cyrolix.bikeapp.ui.user.PublicProfileActivity
import com.cyrolix.bikeapp.ui.user.friends.ContactAdapter
import com.cyrolix.bikeapp.ui.user.friends.ContactsActivity
import com.cyrolix.bikeapp.ui.user.trips.TripDetailFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditFragment
import com.cyrolix.bikeapp.ui.utils.IntentUtils
import com.cyrolix.ucdublin.R
import java.util.Calendar
import java.util.Date

/**
 * Click listener shared by several screens; [action] selects which click is handled.
 */
class MessageAdapterClickListener private constructor(
    private val action: Int,
    private val target: Any?,
    private val argument: Any?
) : View.OnClickListener {
    /**
     * Each constructor fixes the action code that onClick switches on. Because the primary
     * constructor is private, the code is always 1 to 8, and target and argument always have the
     * types that onClick casts them to. The planner constructor keeps the date as target and the
     * fragment as argument.
     */
    constructor(f: ChallengeDetailFragment, challenge: Challenge) : this(1, f, challenge)
    constructor(date: Date?, f: PlannerFragment) : this(2, date, f)
    constructor(f: FeedMapObjectDetailFragment, userId: String) : this(3, f, userId)
    constructor(f: FeedTrackDetailFragment, userId: String) : this(4, f, userId)
    constructor(phoneNumber: String, f: MapObjectDetailDialog) : this(5, f, phoneNumber)
    constructor(f: ContactAdapter, contact: Contact) : this(6, f, contact)
    constructor(f: TripDetailFragment, tripDetails: TripDetails) : this(7, f, tripDetails)
    constructor(f: VehicleEditFragment, vehicle: Vehicle) : this(8, f, vehicle)

    override fun onClick(v: View) {
        when (action) {
            1 -> {
                target as ChallengeDetailFragment
                argument as Challenge
                // A missing price link is passed on as an empty string rather than null.
                IntentUtils.openCustomTabs(target.requireContext(), argument.priceLinkURL.orEmpty())
            }
            2 -> {
                target as Date?
                argument as PlannerFragment
                val dateTimePicker = DateTimePickerFragment()
                val options = Bundle()
                val sublimeOptions = SublimeOptions()
                // The picker opens on the time view with the date view also enabled, and date
                // ranges are turned off.
                sublimeOptions.setPickerToShow(SublimeOptions.Picker.TIME_PICKER)
                sublimeOptions.setDisplayOptions(
                    SublimeOptions.ACTIVATE_TIME_PICKER or SublimeOptions.ACTIVATE_DATE_PICKER
                )
                sublimeOptions.setCanPickDateRange(false)
                val calendar = Calendar.getInstance()
                // Without a date the picker starts at the current time, since
                // Calendar.getInstance() holds now.
                target?.let {
                    calendar.time = it
                }
                val hour = calendar[Calendar.HOUR_OF_DAY]
                val minute = calendar[Calendar.MINUTE]
                sublimeOptions.setTimeParams(hour, minute, true)
                val startYear = calendar[Calendar.YEAR]
                val startMonth = calendar[Calendar.MONTH]
                val startDay = calendar[Calendar.DAY_OF_MONTH]
                // Start and end date are read from the same calendar, so the allowed date span is
                // that one day.
                val endYear = calendar[Calendar.YEAR]
                val endMonth = calendar[Calendar.MONTH]
                val endDay = calendar[Calendar.DAY_OF_MONTH]

                sublimeOptions.setDateParams(
                    startYear,
                    startMonth,
                    startDay,
                    endYear,
                    endMonth,
                    endDay
                )
                options.putParcelable("SUBLIME_OPTIONS", sublimeOptions)
                dateTimePicker.arguments = options
                // The picker is shown through the planner's parent fragment manager under the
                // SUBLIME_PICKER tag.
                dateTimePicker.show(argument.parentFragmentManager, "SUBLIME_PICKER")
            }
            3 -> {
                target as FeedMapObjectDetailFragment
                argument as String
                // The profile opens only while the fragment is attached; a detached fragment has
                // no context, so the click does nothing.
                target.context?.let {
                    it.startActivity(
                        PublicProfileActivity.buildIntent(
                            target.requireContext(),
                            argument
                        )
                    )
                }
            }
            4 -> {
                target as FeedTrackDetailFragment
                argument as String
                // Same as action 3, but from the track detail screen.
                target.context?.let {
                    it.startActivity(PublicProfileActivity.buildIntent(target.requireContext(), argument))
                }
            }
            5 -> {
                argument as String
                target as MapObjectDetailDialog
                val i = Intent(Intent.ACTION_DIAL)
                // The plus sign is replaced by a 00 prefix, so "+4412345" becomes "tel:004412345";
                // a number without a plus also gets 00 in front. ACTION_DIAL opens the dialer
                // without placing the call.
                val digits = argument.replace("+", "")
                val p = "tel:" + "00" + digits
                i.data = Uri.parse(p)
                target.startActivity(i)
            }
            6 -> {
                target as ContactAdapter
                argument as Contact
                // The adapter's listener must be a ContactsActivity or the cast throws; a contact
                // without a uid is ignored.
                with (target.listener as ContactsActivity) {
                    argument.uid?.let {
                        startActivity(PublicProfileActivity.buildIntent(this, it))
                    }
                }
            }
            7 -> {
                target as TripDetailFragment
                argument as TripDetails
                // The trip's id, origin and destination go to the fragment, which handles the
                // rest.
                target.onDetailsButtonClick(argument.id,argument.tripOrigin,argument.tripDestination)
            }
            else -> {
                // Only action 8 reaches this branch.
                target as VehicleEditFragment
                argument as Vehicle

                val currentVoltage = argument.motorPowerInW
                val minimum = 0
                // Motor power is picked between 0 and 1500 in steps of one; a vehicle without a
                // value starts at 250.
                val maximum = 1500
                val voltage = NumberPicker(target.requireContext())
                voltage.minValue = minimum
                voltage.maxValue = maximum
                voltage.value = currentVoltage ?: 250

                val units = target.getString(R.string.watt_unit)
                // Each picker value gets a label made of the number, a space and the watt unit
                // string, one label for each value from 0 to 1500.
                val volts = (voltage.minValue..voltage.maxValue).map { "$it $units" }.toTypedArray()
                voltage.displayedValues = volts

                target.showDialog(voltage) { value ->
                    val index = value - voltage.minValue
                    // The number is read back from the label's leading digits. With minimum 0, a
                    // picked 250 gives index 250, the label starting "250 ", and 250 again.
                    val newVoltage = volts[index].takeWhile { it.isDigit() }.toInt()
                    // The edited vehicle takes the picked motor power.
                    target.viewModel.edited.value = target.viewModel.edited.value?.copy(motorPowerInW = newVoltage)
                }
            }
        }
    }
}
