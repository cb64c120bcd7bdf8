/*
 * Holds three unrelated dialog click actions in one DialogInterface.OnClickListener, chosen by the
 * constructor used. A Context owner (0) logs an event, opens the store listing for the app's own
 * package and dismisses the dialog. A RouteDetailsFragment owner (1) opens a GpxDownloadFragment.
 * A String owner (2) logs a SmartFeedback event under that name and dismisses the dialog. The
 * owner is cast back by classId, so the two must stay paired.
 */
package com.cyrolix.bikeapp.ops

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.ui.ride.choice.gpx.GpxDownloadFragment

// classId selects which dialog action this shared listener performs.
class OptionalUpdateDownloadListener private constructor(private val classId: Int, private val owner: Any) : DialogInterface.OnClickListener {
    constructor(context: Context) : this(0, context)
    constructor(fragment: RouteDetailsFragment) : this(1, fragment)
    constructor(neutralButtonActionName: String) : this(2, neutralButtonActionName)

    override fun onClick(di: DialogInterface, i: Int) {
        when (classId) {
            0 -> {
                val context = owner as Context
                AnswersUtils.logEvent(AnswersType.DEV, "VersionUtils", "UpdateAvailableDownloadUpdate")
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW,
                                                 Uri.parse("market://details?id=${context.packageName}")))
                } catch (e: ActivityNotFoundException) {
                }
                di.dismiss()
            }
            1 -> {
            val routeDetails = owner as RouteDetailsFragment
            routeDetails.persistentFeaturesRepository.hasPlanExportFeature()
            val fragment = GpxDownloadFragment()
            // The "openIntent" flag set to true is the only argument the new fragment receives.
            fragment.arguments = bundleOf("openIntent" to true)
            // The fragment is shown through the parent's fragment manager with no tag, and the
            // clicked dialog is not dismissed here.
            fragment.show(routeDetails.parentFragmentManager, /*tag=*/null)
            }
            else -> {
                val neutralButtonActionName = owner as String
            AnswersUtils.logEvent("SmartFeedback", neutralButtonActionName, null)
            di.dismiss()
            }
        }
    }
}
