/*
 * Holds four unrelated dialog click actions in one DialogInterface.OnClickListener, picked by the
 * constructor's classId. Context (0) logs an event, opens the app's store listing and dismisses
 * the dialog. NavigationSettingsDialog (1) opens notification-listener settings.
 * SmartFeedbackDialogs (2) replaces the dialog with a thank-you-style message. EditProfileFragment
 * (3) refreshes the chosen-reasons text. Each classId must match its owner type for the cast in
 * onClick.
 */
package com.cyrolix.bikeapp.ops

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.ride.NavigationSettingsDialog
import com.cyrolix.bikeapp.ui.user.SmartFeedbackDialogs
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.ucdublin.R
import timber.log.Timber

// classId selects which dialog action this shared listener performs.
class RequiredUpdateDownloadListener private constructor(private val classId: Int, private val owner: Any) : DialogInterface.OnClickListener {
    constructor(context: Context) : this(0, context)
    constructor(dialog: NavigationSettingsDialog) : this(1, dialog)
    constructor(dialogs: SmartFeedbackDialogs) : this(2, dialogs)
    constructor(fragment: EditProfileFragment) : this(3, fragment)

    override fun onClick(di: DialogInterface, i: Int) {
        when (classId) {
            0 -> {
                val context = owner as Context
                AnswersUtils.logEvent(AnswersType.DEV, "VersionUtils", "UpdateNeededDownloadUpdate")
                try {
                    // This is the same store intent as the optional update, but here a missing
                    // store app is logged, and the dialog is dismissed either way.
                    context.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${context.packageName}")))
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
                di.dismiss()
            }
            // Settings are opened by raw action string with no catch and no dismissal, so this
            // dialog stays open underneath.
            1 -> { (owner as NavigationSettingsDialog).startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")) }
            2 -> {
                val dialogs = owner as SmartFeedbackDialogs
                di.dismiss()
                MaterialAlertDialogBuilder(dialogs.context).apply {
                    // The follow-up dialog sets only a message, so it has no buttons of its own.
                    setMessage(R.string.smart_feedback_contact_us_positive_message)
                }.show()
            }
            else -> {
            val fragment = owner as EditProfileFragment
            // This requires the fragment's view binding to still exist, because !! throws once it
            // is null. The label is rebuilt from profileData.reasonsToCycle.
            fragment._binding!!.reasonsChosen.text = fragment.cyclingReasonsText(fragment.profileData.reasonsToCycle)
            di.dismiss()
            }
        }
    }
}
