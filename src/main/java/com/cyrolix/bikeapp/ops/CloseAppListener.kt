/*
 * Holds one of two unrelated dialog click actions in a single DialogInterface.OnClickListener;
 * which one runs is fixed by the public constructor used. The Context constructor stores 0, and
 * its click logs an analytics event and opens the home screen. The SmartFeedbackDialogs
 * constructor stores 1, and its click swaps the current dialog for a follow-up message. The owner
 * is kept as Any and cast back in onClick, so each classId must stay paired with its owner type or
 * the cast throws.
 */
package com.cyrolix.bikeapp.ops

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.ride.RouteDetailsDialogClickListener
import com.cyrolix.bikeapp.ui.user.SmartFeedbackDialogs
import com.cyrolix.ucdublin.R
import timber.log.Timber

// classId selects which dialog action this shared listener performs.
class CloseAppListener private constructor(private val classId: Int, private val owner: Any) : DialogInterface.OnClickListener {
    constructor(context: Context) : this(0, context)
    constructor(dialogs: SmartFeedbackDialogs) : this(1, dialogs)

    override fun onClick(di: DialogInterface, i: Int) {
        when (classId) {
            0 -> {
                val context = owner as Context
                AnswersUtils.logEvent(AnswersType.DEV, "VersionUtils", "UpdateNeededCloseApp")
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                // NEW_TASK lets the home intent start even when the Context is not an Activity.
                startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    context.startActivity(startMain)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
            }
            else -> {
                val dialogs = owner as SmartFeedbackDialogs
                // The first dialog is dismissed before its replacement is built, so the two never
                // stack.
                di.dismiss()
                MaterialAlertDialogBuilder(dialogs.context).apply {
                    setMessage(R.string.smart_feedback_contact_us_negative_message)
                    // Inside apply, this is the builder itself, which is handed to the button
                    // listener.
                    setPositiveButton(R.string.app_feedback_title, RouteDetailsDialogClickListener(this))
                }.show()
            }
        }
    }
}
