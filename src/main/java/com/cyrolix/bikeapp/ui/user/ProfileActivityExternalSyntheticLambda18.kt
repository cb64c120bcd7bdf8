/*
 * Handles LiveData updates for four screens, with classId (0 to 3, fixed by the constructor)
 * deciding how the untyped value is cast and which stored pair of objects it updates. Id 0 applies
 * a profile fetch result to the profile activity, and id 1 enables or disables a popup's action
 * button from a set. Id 2 rebuilds the ride warning list from a route plan, and id 3 passes a
 * request status for one contact into the contacts list. Null is ignored by ids 2 and 3, disables
 * the button for id 1, and changes nothing for id 0.
 */
package com.cyrolix.bikeapp.ui.user

import androidx.lifecycle.Observer
import com.cyrolix.bikeapp.api.backend.routing.plan.Plan
import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.cyclenow.friends.Contact
import com.cyrolix.bikeapp.persistence.model.InAppMessage
import com.cyrolix.bikeapp.ui.main.home.PopupDialog
import com.cyrolix.bikeapp.ui.ride.WarningAdapter
import com.cyrolix.bikeapp.ui.ride.WarningsFragment
import com.cyrolix.bikeapp.ui.ride.convert.extractWarningProperties
import com.cyrolix.bikeapp.ui.user.friends.ContactsActivity
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

// Shared observer; classId selects which targets and behaviour are used.
class ProfileActivityExternalSyntheticLambda18 private constructor(
    val classId: Int,
    val first: Any,
    val second: Any,
) : Observer<Any?> {

    constructor(message: InAppMessage, dialog: PopupDialog) : this(1, message, dialog)

    constructor(adapter: WarningAdapter, fragment: WarningsFragment) : this(2, adapter, fragment)

    constructor(activity: ProfileActivity, uid: String) : this(0, activity, uid)

    constructor(activity: ContactsActivity, contact: Contact) : this(3, activity, contact)

    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> {
                val activity = first as ProfileActivity
                val uid = second as String
                // Only Success and Error stop the refresh spinner; Loading, null and any other
                // value leave the screen as it is.
                when (val resource = value as Resource<*>?) {
                    is Success<*> -> {
                        // The payload is cast to UserInfo, so any other data type throws here.
                        activity.userPreferences.saveUserInfo(resource.data as UserInfo)
                        activity.showProfileSettings(true, activity, uid)
                        activity.binding.swipeRefresh.isRefreshing = false
                    }
                    is com.cyrolix.bikeapp.core.data.repository.common.Error -> {
                        activity.binding.swipeRefresh.isRefreshing = false
                        ColoredSnackbar.make(
                            activity.binding.contentLayout,
                            if (ConnectionUtils.isConnected(activity)) R.string.error_general else R.string.no_connection,
                            -1,
                        ).show()
                    }
                    is Loading -> Unit
                    else -> Unit
                }
            }
            1 -> {
                val message = first as InAppMessage
                val dialog = second as PopupDialog
                val collection = value as Set<*>?
                val type = message.type
                // Only message types 2 and 3 react; for them the button is enabled only while the
                // set is non-null and holds at least one element.
                if (type == 2 || type == 3) {
                    // The !! throws if the dialog's binding has already been cleared.
                    val binding = dialog._binding!!
                    binding.actionButton.isEnabled = collection != null && !collection.isEmpty()
                }
            }
            2 -> {
                val adapter = first as WarningAdapter
                val fragment = second as WarningsFragment
                val plan = value as Plan?
                if (plan != null) {
                    val context = fragment.requireContext()
                    val list = buildList {
                        for (leg in plan.legs) {
                            // distance restarts at 0 for each leg, so every warning carries its
                            // distance from the start of its own leg.
                            var distance = 0L
                            for (step in leg.steps) {
                                val start = step.start
                                if (start.hasSupportedWarning()) {
                                    // The start point and the via points of a step all get the
                                    // distance reached before that step, because the step's length
                                    // is added only afterwards. With steps of 120 m and 80 m,
                                    // warnings in the second step get 120.
                                    add(extractWarningProperties(context, start, distance))
                                }
                                for (location in step.via) {
                                    if (location.hasSupportedWarning()) {
                                        add(extractWarningProperties(context, location, distance))
                                    }
                                }
                                distance += step.distanceMeters.toLong()
                            }
                            // The leg's end point is checked once, after all steps, with the full
                            // leg distance; in the example above it gets 200.
                            val location = leg.lastStep?.end
                            if (location != null && location.hasSupportedWarning()) {
                                add(extractWarningProperties(context, location, distance))
                            }
                        }
                    }
                    // Null results from extractWarningProperties are dropped before the list is
                    // submitted.
                    adapter.submitList(list.filterNotNull())
                }
            }
            else -> {
                val activity = first as ContactsActivity
                val contact = second as Contact
                // This is a different Resource type from the one in id 0, and it is read through
                // its status.
                val resource = value as com.cyrolix.bikeapp.ui.lifecycle.Resource<*>?
                if (resource != null) {
                    // The row for a copy of the contact, with its first property set to true, is
                    // updated with the resource's status; a null resource changes nothing.
                    activity.contactAdapter.setItemWithStatus(contact.copy(true), resource.status)
                }
            }
        }
    }
}
