/*
 * Handles a dialog button click in one of two ways, fixed by the public constructor used. For a
 * map object, it dismisses the detail dialog and opens the planner with a bike plan to the
 * object's location. For a feed post, it deletes a comment and then reloads the fragment. Each
 * constructor stores its two arguments untyped in field0 and field1, with a tag in classId, and
 * onClick casts them back by that tag.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostDetailFragment
import com.cyrolix.ucdublin.R
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * A dual-purpose click listener: plans a bike route to a map object's location, or deletes a comment of a feed post.
 */
class MapObjectDetailDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Tag 0 comes only from the map-object constructor; tag 1, and any other value, takes the
        // comment branch.
        when (classId) {
            0 -> {
                val detailDialog = field0 as MapObjectDetailDialog
                val location = field1 as SimpleLocation?
                detailDialog.dismiss()
                // The dialog is already dismissed when this throws, so a missing planning listener
                // still closes it but plans nothing.
                detailDialog.planningListener ?: throw NullPointerException()
                // plan a bike route to the object's location
                if (location != null) {
                    val waypoints = arrayListOf(TargetLocation(location, null))
                    val specification = PlanSpecification(
                        null, null, waypoints, null, null, null, null, null, null, null, null, null, null, null,
                        ModeSelector.BIKE, true, null, null, null, true, ArrayList(LinkedHashSet()), true
                    )
                    val controller = Navigation.findNavController(
                        detailDialog.requireActivity(),
                        R.id.main_nav_host_fragment
                    )
                    val bundle = Bundle()
                    // The spec is stored under "planSpec" as a Parcelable if its class implements
                    // that interface, otherwise as a Serializable; if it implements neither, the
                    // key is left out.
                    if (Parcelable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
                        bundle.putParcelable("planSpec", specification)
                    } else if (Serializable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
                        bundle.putSerializable("planSpec", specification as Serializable)
                    }
                    bundle.putString("sourceScreen", "MainMap")
                    bundle.putBoolean("startPlan", false)
                    bundle.putBoolean("isTab", false)
                    // The planner is reached through the main nav host found from the dialog's
                    // activity, with startPlan and isTab both false.
                    controller.navigate(R.id.action_planner, bundle, null)
                }
            }
            else -> {
                val fragment = field0 as FeedPostDetailFragment
                val commentId = field1 as String
                // The delete runs in the fragment's lifecycle scope, so it is cancelled if the
                // fragment is destroyed before it finishes.
                fragment.lifecycleScope.launch {
                    // Reload only after a successful delete, as the fragment's own delete does.
                    if (fragment.postViewModel.deleteComment(commentId) is com.cyrolix.bikeapp.core.data.repository.common.Success) {
                        fragment.refresh()
                    }
                }
            }
        }
    }

    /**
     * Set once per instance: 0 for the map-object constructor, 1 for the comment constructor.
     */
    private val classId: Int
    private val field0: Any?
    private val field1: Any?

    constructor(detailDialog: MapObjectDetailDialog, location: SimpleLocation?): this(0, detailDialog, location) {

    }

    constructor(fragment: FeedPostDetailFragment, commentId: String): this(1, fragment, commentId) {

    }

    private constructor(classId: Int, field0: Any?, field1: Any?) {
        this.classId = classId
        this.field0 = field0
        this.field1 = field1
    }

}
