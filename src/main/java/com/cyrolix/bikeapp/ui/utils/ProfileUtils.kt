/*
 * Gathers profile helpers that Kotlin and Java can both call, since each is @JvmStatic on a
 * singleton object. They format a user level, build and refresh the avatar address in the Picasso
 * cache, build an invitation message and validate trimmed strings. They also run an anonymous
 * Firebase sign-in with retry dialogs and show a blocking privacy policy dialog. The object holds
 * no fields, so each call works only from its arguments, Firebase and resources. The address from
 * myAvatarUrl is the cache key that invalidateAvatarCache evicts and fetches again, and
 * getValidString trims only after isValidString accepts the string.
 */
package com.cyrolix.bikeapp.ui.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.core.utils.HtmlCompat
import com.cyrolix.bikeapp.core.utils.isActivityFinishing
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.databinding.DialogPrivacyPolicyBinding
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.ucdublin.R
import timber.log.Timber

object ProfileUtils {

    /**
     * Clamps the level to 0 through 99 for display: 0 or a negative value gives "0", 42 gives
     * "42", and both 100 and 150 give "99".
     */
    @JvmStatic
    fun createUserLevelString(level: Int): String {
        return if (level > 0) {
            if (level >= 100) "99" else level.toString()
        } else {
            "0"
        }
    }

    /**
     * Evicts the user's avatar from Picasso and starts a background fetch that skips the memory
     * and disk lookups, so the cache is refilled with the image the server now returns; nothing
     * happens without a uid. The URL must match myAvatarUrl exactly, because it is the cache key.
     */
    @JvmStatic
    fun invalidateAvatarCache(context: Context, currentUserUid: String?) {
        if (currentUserUid != null) {
            val avatarUrl = myAvatarUrl(currentUserUid)
            Picasso.with(context).invalidate(avatarUrl)
            // Fetch the avatar again, skipping the memory and disk cache lookups
            Picasso.with(context).load(avatarUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .fetch()
        }
    }

    /**
     * Joins the avatars base URL, the uid and ".jpg", so uid "abc" gives the base followed by
     * "abc.jpg"; it returns null without a uid.
     */
    @JvmStatic
    fun myAvatarUrl(currentUserUid: String?): String? {
        return if (currentUserUid != null) com.cyrolix.bikeapp.api.ApiPoints.AVATARS_BASE_URL + currentUserUid + ".jpg" else null
    }

    /**
     * With a user, the link gains an /invitation/<user>/ path; without one it is the bare link.
     * Both forms begin with two newlines, so the link always sits in its own paragraph below the
     * localized text.
     */
    @JvmStatic
    fun buildInvitationText(context: Context, user: String?): String {
        val invitationUrl = if (user != null) {
            String.format("%s/invitation/%s/", "\n\nhttps://invite.example", user)
        } else {
            "\n\nhttps://invite.example"
        }
        return context.getString(R.string.send_invitation_text) + invitationUrl
    }

    @JvmStatic
    fun showUserLevelInfo(context: Context) {
        // No dialog is shown while the hosting activity is finishing, since a dialog cannot attach
        // to a window that is going away.
        if (context.isActivityFinishing) return
        MaterialAlertDialogBuilder(context)
            .setMessage(R.string.user_level_info)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * True only for a non-null string with at least one non-whitespace character: null, "" and "
     * " are false, and " a " is true.
     */
    @JvmStatic
    fun isValidString(str: String?): Boolean {
        return str != null && str.trim().length >= 1
    }

    @JvmStatic
    fun getValidString(str: String?): String {
        // The !! cannot fail, because isValidString is false for null; " Dublin " becomes "Dublin"
        // and "   " becomes "".
        return if (isValidString(str)) str!!.trim() else ""
    }

    /**
     * On success, guestLoginInterface gets the new anonymous uid. On failure it gets null at once,
     * and a non-cancelable dialog, chosen by exception type, offers a retry that runs the whole
     * sign-in again and reports to the same callback once more.
     */
    @JvmStatic
    fun loginAsGuest(context: Context, guestLoginInterface: GuestLoginInterface) {
        FirebaseAuth.getInstance()
            .signInAnonymously()
            .addOnCompleteListener(TaskExecutors.MAIN_THREAD) { task: Task<AuthResult> ->
                if (task.isSuccessful) {
                    // After a successful anonymous sign-in currentUser is set, and the !! relies
                    // on that.
                    val user = FirebaseAuth.getInstance().currentUser!!
                    Timber.d("signInAnonymously:success, userId: %s", user.uid)
                    guestLoginInterface.onLoginComplete(user.uid)
                } else {
                    val ex = task.exception
                    // A network failure gets the offline wording and a warning log; any other
                    // exception gets the generic error and an error log.
                    if (ex is FirebaseNetworkException) {
                        Timber.w(ex, "signInAnonymously: no internet")
                        if (!context.isActivityFinishing) {
                            MaterialAlertDialogBuilder(context)
                                .setTitle(R.string.login_offline_title)
                                .setMessage(R.string.login_offline_message)
                                .setPositiveButton(
                                    R.string.login_error_retry
                                ) { dialog: DialogInterface, _: Int ->
                                    loginAsGuest(context, guestLoginInterface)
                                    // Retry reuses the same context and callback, so each failed
                                    // attempt can open this dialog again until sign-in succeeds.
                                    dialog.dismiss()
                                }
                                .setCancelable(false)
                                .show()
                        }
                    } else {
                        Timber.e(ex, "signInAnonymously failure")
                        if (!context.isActivityFinishing) {
                            MaterialAlertDialogBuilder(context)
                                .setTitle(R.string.login_error_title)
                                .setMessage(R.string.login_error_message)
                                .setPositiveButton(
                                    R.string.login_error_retry
                                ) { dialog: DialogInterface, _: Int ->
                                    loginAsGuest(context, guestLoginInterface)
                                    dialog.dismiss()
                                }
                                .setCancelable(false)
                                .show()
                        }
                    }
                    // Runs on every failure, whether or not a dialog appeared, so callers must
                    // accept a null uid now and maybe a real uid later after a retry.
                    guestLoginInterface.onLoginComplete(null)
                }
            }
    }

    /**
     * Shows a non-cancelable dialog and returns it already shown. The user can leave it only by
     * agreeing or by going to the home screen. Agreeing stores the agreement, sets analytics
     * consent and uploads it through cycleNowWork. Closing only opens the launcher and records
     * nothing.
     */
    @JvmStatic
    fun enforcePrivacyPolicyAgreement(
        context: Context,
        userPreferences: UserPreferences,
        cycleNowWork: CycleNowWork
    ): AlertDialog {
        val alertDialogBuilder = MaterialAlertDialogBuilder(context)
        val dialogBinding = DialogPrivacyPolicyBinding.inflate(LayoutInflater.from(context))
        val startPrivacy = String.format("<a href=\"%s\">", WebLinks.privacyPolicyUri.toString())
        val startTerms = String.format("<a href=\"%s\">", WebLinks.termsOfUseUri.toString())
        // The resource holds two AHREFSTART/AHREFEND pairs, and each replaceFirst takes the
        // earliest marker left. The first pair therefore becomes the privacy policy link and the
        // second the terms of use link; reordering these four calls would swap or break the links.
        val htmlText = context.getString(R.string.gdpr_agreement_needed)
            .replaceFirst("AHREFSTART".toRegex(), startPrivacy)
            .replaceFirst("AHREFEND".toRegex(), "</a>")
            .replaceFirst("AHREFSTART".toRegex(), startTerms)
            .replaceFirst("AHREFEND".toRegex(), "</a>")
        // When fromHtml yields null, the text view is given null.
        val spanned = HtmlCompat.fromHtml(htmlText)
        val linkifiedText = if (spanned == null) {
            null
        } else {
            val spannable = SpannableString.valueOf(spanned)
            // Linkify.addLinks removes existing URLSpans before adding its own, so the HTML
            // anchors are copied back from spanned with their original positions and flags.
            Linkify.addLinks(spannable, Linkify.ALL)
            // The links from the HTML are set again after Linkify
            for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
                spannable.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), spanned.getSpanFlags(span))
            }
            spannable
        }
        dialogBinding.privacyPolicyInfo.text = linkifiedText
        // Without LinkMovementMethod the spans would look like links but not respond to taps.
        dialogBinding.privacyPolicyInfo.movementMethod = LinkMovementMethod.getInstance()
        alertDialogBuilder.setView(dialogBinding.rootView)
        // Logs the choice, stores the agreement in preferences, passes consent to analytics, then
        // uploads the agreement with false.
        alertDialogBuilder.setPositiveButton(R.string.gdpr_agree) { _: DialogInterface?, _: Int ->
            AnswersUtils.logEvent(AnswersType.ALL, "PrivacyPolicyReAgree", "Agree")
            userPreferences.setGdprPrivacyPolicyAgreement()
            AnswersUtils.setFacebookUserConsent()
            cycleNowWork.uploadPolicyAgreement(false)
        }
        alertDialogBuilder.setNegativeButton(R.string.gdpr_close_app) { _: DialogInterface?, _: Int ->
            AnswersUtils.logEvent(AnswersType.ALL, "PrivacyPolicyReAgree", "CloseApp")
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            // FLAG_ACTIVITY_NEW_TASK lets the launcher start from a non-activity Context; a
            // missing home activity is only logged.
            startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(startMain)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
            }
        }
        // Back and outside taps cannot dismiss the dialog, so one of the two buttons must be
        // chosen.
        alertDialogBuilder.setCancelable(false)
        val alertDialog = alertDialogBuilder.create()
        // The show event is logged once per call, just before the dialog appears.
        AnswersUtils.logEvent(AnswersType.ALL, "PrivacyPolicyReAgree", "ShowDialog")
        alertDialog.show()
        return alertDialog
    }

    /**
     * Receives the anonymous uid from loginAsGuest on success, or null on any failure.
     */
    interface GuestLoginInterface {
        fun onLoginComplete(userId: String?)
    }
}
