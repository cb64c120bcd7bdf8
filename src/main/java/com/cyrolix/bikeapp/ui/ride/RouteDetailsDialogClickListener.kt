/*
 * Routes a dialog button or list click to one of three owners, chosen by which constructor built
 * the listener. A route-details fragment opens the GPX download sheet, an edit-profile fragment
 * applies the tapped notification level, and a dialog builder dismisses the dialog and starts a
 * feedback activity. The owner is stored untyped and cast back in onClick according to classId, so
 * the two fields must always be set together.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.DialogInterface
import android.os.Bundle

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.pojos.NotificationLevel
import com.cyrolix.bikeapp.ui.ride.choice.gpx.GpxDownloadFragment
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.ucdublin.R

class RouteDetailsDialogClickListener : DialogInterface.OnClickListener {

    /**
     * Typed as Any so one listener can serve three unrelated owners; the cast in onClick must
     * match the type that the constructor paired with classId.
     */
    private var target: Any? = null
    private var classId: Int = 0

    constructor(fragment: RouteDetailsFragment) {
        target = fragment
        classId = 0
    }

    constructor(fragment: EditProfileFragment) {
        target = fragment
        classId = 2
    }

    constructor(builder: MaterialAlertDialogBuilder) {
        target = builder
        classId = 1
    }

    override fun onClick(di: DialogInterface?, i: Int) {
        when (classId) {
            0 -> {
                val fragment = target as RouteDetailsFragment
                fragment.persistentFeaturesRepository.hasPlanExportFeature()
                val gpxDownloadFragment = GpxDownloadFragment()
                val arguments = Bundle()
                // The sheet receives openIntent as false here, while openGpxDownload's neutral
                // button launches it with true.
                arguments.putBoolean("openIntent", false)
                gpxDownloadFragment.arguments = arguments
                gpxDownloadFragment.show(fragment.parentFragmentManager, null)
            }
            2 -> {
                val fragment = target as EditProfileFragment
                // i is the tapped item's position, used as an index into the enum's declared
                // order: position 1 picks the second declared level, and a position past the last
                // value throws.
                fragment.profileData.notificationLevel = NotificationLevel.values()[i]
                fragment._binding!!.notificationLevelIcon.setImageResource(
                    fragment.notificationLevelIcon(fragment.profileData.notificationLevel)
                )
                // The title is taken by the same ordinal, so the string array must list titles in
                // enum order.
                fragment._binding!!.notificationLevelChosen.text =
                    fragment.resources.getStringArray(R.array.pref_notification_level_titles)[fragment.profileData.notificationLevel.ordinal]
                di!!.dismiss()
            }
            1 -> {
                val builder = target as MaterialAlertDialogBuilder
                // The activity is started from the builder's context after the dialog is gone.
                di!!.dismiss()
                val context = builder.context
                context.startActivity(
                    ProfileActivity.buildFeedbackIntent(context, "SmartFeedbackContactUs")
                )
            }
        }
    }
}
