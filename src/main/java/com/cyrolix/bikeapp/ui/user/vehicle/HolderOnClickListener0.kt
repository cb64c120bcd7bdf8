/*
 * Lets one View.OnClickListener type run six unrelated click actions. Each constructor stores a
 * receiver in first, an argument in second and a tag in classId. onClick switches on that tag and
 * casts the pair back to run the matching action. The casts hold because the fields are vals set
 * only by the constructors, so the tag and the stored types always match. The actions include
 * passing a vehicle id to an edit callback, starting an activity, and posting a chosen area before
 * closing its dialog.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.content.Context
import android.content.Intent
import android.view.View

import com.cyrolix.bikeapp.data.model.Area
import com.cyrolix.bikeapp.data.model.SavedPlan
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.guide.OldGuideFragment
import com.cyrolix.bikeapp.ui.map.view.CommentAdapter
import com.cyrolix.bikeapp.ui.ride.choice.plans.SavedPlanAdapter
import com.cyrolix.bikeapp.ui.user.profile.AreaChooserDialog

import kotlin.jvm.functions.Function1

import timber.log.Timber

class HolderOnClickListener0 : View.OnClickListener {

    // Selects which click action this listener runs; set by the constructor used
    val classId: Int
    /**
     * Receiver of the action, such as a callback, fragment, view holder, context or dialog; its
     * concrete type depends on classId.
     */
    val first: Any
    /**
     * Argument handed to the action, such as the vehicle, plan, intent, commenter uid or area.
     */
    val second: Any

    constructor(context: Context, intent: Intent) {
        classId = 4
        first = context
        second = intent
    }

    constructor(oldGuideFragment: OldGuideFragment, context: Context) {
        classId = 1
        first = oldGuideFragment
        second = context
    }

    constructor(holder: CommentAdapter.CommentViewHolder, commenterUid: String) {
        classId = 2
        first = holder
        second = commenterUid
    }

    constructor(holder: SavedPlanAdapter.SavedPlanViewHolder, plan: SavedPlan) {
        classId = 3
        first = holder
        second = plan
    }

    constructor(dialog: AreaChooserDialog, area: Area) {
        classId = 5
        first = dialog
        second = area
    }

    /**
     * Tag 0: a click passes only the vehicle's id to onEdit, not the whole Vehicle.
     */
    constructor(onEdit: Function1<*, *>, vehicle: Vehicle) {
        classId = 0
        first = onEdit
        second = vehicle
    }

    /**
     * The clicked view is not used here; every branch works only from first and second.
     */
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (first as Function1<Any?, Unit?>).invoke((second as Vehicle).id)
                return
            }
            1 -> {
                (first as OldGuideFragment).openTab((second as Context), HomeFragment.Tab.Feed)
                return
            }
            2 -> {
                (first as CommentAdapter.CommentViewHolder).profileClickListener.onProfileClick((second as String))
                return
            }
            3 -> {
                (first as SavedPlanAdapter.SavedPlanViewHolder).savedPlanListener.onPlanClick((second as SavedPlan))
                return
            }
            4 -> {
                (first as Context).startActivity((second as Intent))
                return
            }
            else -> {
                val areaChooserDialog = first as AreaChooserDialog
                val area = second as Area
                Timber.d("AREASELECT selected area %s", area)
                // Sends the area's id rather than the Area object through the dialog view model's
                // savedSignal.
                areaChooserDialog.viewModel.savedSignal.postValue((area.id))
                // The dialog closes only after the selection has been posted.
                areaChooserDialog.dismiss()
            }
        }
    }
}
