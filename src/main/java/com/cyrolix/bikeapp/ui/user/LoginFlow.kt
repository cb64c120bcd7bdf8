/*
 * Runs the app's sign-in: a privacy-policy consent dialog comes first, then either an anonymous
 * Firebase guest account or the FirebaseUI sign-in screen, and each outcome becomes a LoginResult.
 * registerActivity must run first. It creates the activity-result launchers, and their callbacks
 * resume the login or logout continuation that the flow methods store in this object. When
 * FirebaseUI reports an anonymous-upgrade merge conflict, startMerge asks whether to keep local
 * rides and may push and sync tracks. It then signs in with the new credential and merges the
 * anonymous account or transfers plus to it, falling back to queued work. Each path that reaches
 * success goes through successfulLogin, which registers the user with the backend, stores user
 * info and enqueues syncs.
 */
package com.cyrolix.bikeapp.ui.user

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.work.WorkInfo
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.cyrolix.bikeapp.core.utils.HtmlCompat
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.TrackDownloadEngine
import com.cyrolix.bikeapp.cyclenow.TrackUploadEngine
import com.cyrolix.bikeapp.cyclenow.UserRepository
import com.cyrolix.bikeapp.cyclenow.profile.UserInfoRepository
import com.cyrolix.bikeapp.databinding.DialogPrivacyPolicyBinding
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.utils.WebLinks
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Keeps one host (activity or fragment), the two launchers and at most one pending continuation
 * per launcher, so one instance serves one sign-in at a time.
 */
class LoginFlow(
    val userPreferences: UserPreferences,
    val cycleNowWork: CycleNowWork,
    val userRepository: UserRepository,
    val userInfoRepository: UserInfoRepository,
    val trackUploadEngine: TrackUploadEngine,
    val trackDownloadEngine: TrackDownloadEngine
) {
    /**
     * Set by registerActivity and takes priority over every fallback in ownerName.
     */
    var _ownerName: String? = null
    /**
     * Only the activity overload sets this and only the fragment overload sets the fragment field,
     * so registering one kind leaves an earlier reference of the other kind in place.
     */
    var activity: AppCompatActivity? = null
    var fragment: Fragment? = null

    /**
     * Waiting startFirebaseLogin call; the launcher callback resumes it only while active, so a
     * result arriving after cancellation is dropped.
     */
    var loginContinuation: CancellableContinuation<FirebaseAuthUIAuthenticationResult?>? = null
    /**
     * Waiting logout step of signInAsGuest, resumed by the logout launcher callback with the
     * LogoutActivity result.
     */
    var logoutContinuation: CancellableContinuation<Boolean>? = null
    /**
     * Replaced on every registerActivity call; the previous launcher is unregistered first so only
     * the current host delivers results.
     */
    var firebaseLoginLauncher: ActivityResultLauncher<Intent>? = null
    var logoutLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Name used in analytics events, resolved in order: the explicit registered name, then
     * screenId when the activity implements AnalyticsScreen, then the activity class name, then
     * the fragment class name, else "unknown" when nothing was registered.
     */
    val ownerName: String
        get() = _ownerName
            ?: (activity as? AnalyticsScreen)?.screenId
            ?: activity?.javaClass?.simpleName
            ?: fragment?.javaClass?.simpleName
            ?: "unknown"

    /**
     * Outcome returned to callers: Exit when the user declines or closes, Cancel when a merge is
     * abandoned or data for it is missing, Offline for a network error, Error for other failures.
     */
    sealed class LoginResult {
        object Success : LoginResult()
        object Cancel : LoginResult()
        object Exit : LoginResult()
        class Error(message: String? = null) : LoginResult()
        object Offline : LoginResult()
    }

    /**
     * Must be called while the activity can still register for results (AndroidX requires this
     * before it reaches STARTED), and before any login or guest flow starts, otherwise the flows
     * find no launcher.
     */
    fun registerActivity(activity: AppCompatActivity, ownerName: String) {
        firebaseLoginLauncher?.unregister()
        firebaseLoginLauncher = activity.registerForActivityResult(
            FirebaseAuthUIActivityResultContract()
        ) { result ->
            loginContinuation?.let { if (it.isActive) it.resume(result) }
        }
        logoutLauncher?.unregister()
        logoutLauncher = activity.registerForActivityResult(
            LogoutActivityResultContract()
        ) { result ->
            logoutContinuation?.let { if (it.isActive) it.resume(result) }
        }
        this.activity = activity
        _ownerName = ownerName
    }

    /**
     * Fragment variant with the same rules; the launchers are tied to the fragment's lifecycle
     * instead of an activity's.
     */
    fun registerActivity(fragment: Fragment, ownerName: String) {
        firebaseLoginLauncher?.unregister()
        firebaseLoginLauncher = fragment.registerForActivityResult(
            FirebaseAuthUIActivityResultContract()
        ) { result ->
            loginContinuation?.let { if (it.isActive) it.resume(result) }
        }
        logoutLauncher?.unregister()
        logoutLauncher = fragment.registerForActivityResult(
            LogoutActivityResultContract()
        ) { result ->
            logoutContinuation?.let { if (it.isActive) it.resume(result) }
        }
        this.fragment = fragment
        _ownerName = ownerName
    }

    /**
     * Guest entry point: consent, then an anonymous account.
     */
    suspend fun openGuestLoginFlow(context: Context, enforcePD: Boolean = false, reAgree: Boolean = false): LoginResult {
        return openLoginFlowUni(context, true, false, enforcePD, reAgree)
    }

    /**
     * Full sign-in entry point; allowAnonymous adds the anonymous provider to the FirebaseUI
     * screen.
     */
    suspend fun openLoginFlow(context: Context, allowAnonymous: Boolean = false, enforcePD: Boolean = false, reAgree: Boolean = false): LoginResult {
        return openLoginFlowUni(context, false, allowAnonymous, enforcePD, reAgree)
    }

    /**
     * Shared flow. With reAgree the dialog is skipped and agreement is recorded at once; otherwise
     * the dialog's answer decides between continuing and Exit. enforcePD switches the dialog to
     * the mandatory variant, whose only alternative to agreeing closes the app.
     */
    suspend fun openLoginFlowUni(context: Context, isGuest: Boolean, allowAnonymous: Boolean, enforcePD: Boolean, reAgree: Boolean): LoginResult {
        if (reAgree) {
            AnswersUtils.logEvent(AnswersType.ALL, "PrivacyPolicyReAgree", "Agree")
            userPreferences.setGdprPrivacyPolicyAgreement()
            AnswersUtils.setFacebookUserConsent()
            // Flag is the inverse of enforcePD, matching the dialog paths: enforcePD=true uploads
            // false as the enforced Agree button does, enforcePD=false uploads true as the normal
            // Agree button does.
            cycleNowWork.uploadPolicyAgreement(!enforcePD)
            return if (isGuest) {
                signInAsGuest(context)
            } else {
                startFirebaseLogin(context, allowAnonymous)
            }
        } else {
            // The enforced text takes no argument; the other two strings get the app name as a
            // format argument.
            val text = if (enforcePD) {
                context.getString(R.string.gdpr_agreement_needed)
            } else {
                context.getString(
                    if (isGuest) R.string.gdpr_agreement_before_guest_login else R.string.gdpr_agreement_before_login,
                    context.getString(R.string.app_name)
                )
            }
            // replaceFirst always hits the first remaining placeholder, so the first
            // AHREFSTART/AHREFEND pair becomes the privacy-policy link and the second pair the
            // terms link; the string resources must list them in that order, and a missing second
            // pair leaves no terms link.
            val html = text.replaceFirst("AHREFSTART", "<a href=\"${WebLinks.privacyPolicyUri}\">")
                .replaceFirst("AHREFEND", "</a>")
                .replaceFirst("AHREFSTART", "<a href=\"${WebLinks.termsOfUseUri}\">")
                .replaceFirst("AHREFEND", "</a>")
            val binding = DialogPrivacyPolicyBinding.inflate(LayoutInflater.from(context))
            // fromHtml may yield null here, in which case the text view is set to null text.
            binding.privacyPolicyInfo.text = HtmlCompat.fromHtml(html)?.let { spanned ->
                SpannableString.valueOf(spanned).apply {
                    // Linkify.ALL also turns plain web addresses, email addresses and phone
                    // numbers in the text into links.
                    Linkify.addLinks(this, Linkify.ALL)
                    // Linkify drops the existing URL spans, copy them back from the HTML
                    spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { span ->
                        setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), spanned.getSpanFlags(span))
                    }
                }
            }
            // Without a link movement method the URL spans render but do not respond to taps.
            binding.privacyPolicyInfo.movementMethod = LinkMovementMethod.getInstance()
            // Suspends until a button or the cancel listener answers; each resume is guarded by
            // isActive so a second callback cannot resume the continuation twice.
            val result = suspendCancellableCoroutine<Boolean> { continuation ->
                val builder = MaterialAlertDialogBuilder(context)
                    .setView(binding.root)
                    .setCancelable(false)
                // Mandatory variant: agreeing resumes true; the close-app button finishes every
                // activity in the task and resumes false, which becomes Exit.
                if (enforcePD) {
                    builder.setPositiveButton(R.string.gdpr_agree) { _: DialogInterface, _: Int ->
                        AnswersUtils.logEvent(AnswersType.ALL, "PrivacyPolicyReAgree", "Agree")
                        userPreferences.setGdprPrivacyPolicyAgreement()
                        AnswersUtils.setFacebookUserConsent()
                        cycleNowWork.uploadPolicyAgreement(false)
                        // Resumed only after the agreement is stored and uploaded, so the login
                        // that follows runs with consent already recorded.
                        if (continuation.isActive) continuation.resume(true)
                    }.setNegativeButton(R.string.gdpr_close_app) { _: DialogInterface, _: Int ->
                        AnswersUtils.logEvent(AnswersType.ALL, "PrivacyPolicyReAgree", "CloseApp")
                        (activity ?: fragment?.activity)?.finishAffinity()
                        if (continuation.isActive) continuation.resume(false)
                    }
                } else {
                    // The label depends on whether a guest account or a real sign-in follows the
                    // agreement.
                    builder.setPositiveButton(if (isGuest) R.string.gdpr_agree else R.string.gdpr_agree_and_login) { _: DialogInterface, _: Int ->
                        AnswersUtils.logEvent(AnswersType.ALL, "PrivacyPolicyAgree", "Agree")
                        userPreferences.setGdprPrivacyPolicyAgreement()
                        AnswersUtils.setFacebookUserConsent()
                        cycleNowWork.uploadPolicyAgreement(true)
                        if (continuation.isActive) continuation.resume(true)
                    }.setNegativeButton(R.string.gdpr_login_not_now) { _, _ ->
                        AnswersUtils.logLogin(false, ownerName)
                        if (continuation.isActive) continuation.resume(false)
                    }
                }
                // Logged before show so every display of the dialog is counted, whatever the
                // answer.
                AnswersUtils.logEvent(AnswersType.ALL, "PrivacyPolicyAgree", "ShowDialog")
                // Dialog is non-cancelable, so this fires only if it is cancelled from code; it
                // counts as declining.
                builder.setOnCancelListener {
                    AnswersUtils.logLogin(false, ownerName)
                    if (continuation.isActive) continuation.resume(false)
                }.show()
            }
            // true continues to the guest or FirebaseUI login; false from either negative button
            // ends with Exit.
            return if (result) {
                if (isGuest) {
                    signInAsGuest(context)
                } else {
                    startFirebaseLogin(context, allowAnonymous)
                }
            } else {
                LoginResult.Exit
            }
        }
    }

    /**
     * Creates an anonymous Firebase user. If some user, guest or not, is already signed in, it is
     * logged out through LogoutActivity first, and then this method runs again.
     */
    suspend fun signInAsGuest(context: Context): LoginResult {
        val isFireUserLogged = Firebase.auth.currentUser != null

        if (!isFireUserLogged) {
            // we create fake user only
            val created = suspendCancellableCoroutine<Boolean> { continuation ->
                Firebase.auth.signInAnonymously()
                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD) {
                        // Any failure of signInAnonymously becomes false, which maps to a plain
                        // Error.
                        continuation.resume(it.isSuccessful)
                    }
            }
            return if (created) {
                successfulLogin()
            } else {
                LoginResult.Error()
            }
        } else {
            val firePreviousAnonymous = Firebase.auth.currentUser?.isAnonymous

            // Logged as an error with the previous uid and guest flag, so replacing an existing
            // account is always recorded.
            Timber.e(
                Throwable(
                    "Recreating guest account. " +
                        "Previous user was guest: $firePreviousAnonymous, " +
                        "id: ${Firebase.auth.currentUser?.uid}"
                )
            )
            // create new user, but firstly logout old user

            val logout = suspendCancellableCoroutine<Boolean> { continuation ->
                logoutContinuation?.cancel()
                // Any older pending logout was cancelled just above, so the launcher callback
                // resumes only this newest waiter.
                logoutContinuation = continuation

                val intent = LogoutActivity.buildIntent(context)
                val logout = logoutLauncher
                // No registered host means no logout can run; resuming false turns into the
                // "Logout failed" error.
                if (logout == null) {
                    Timber.e("Activity is not registered in the LoginFLow")
                    continuation.resume(false)
                    return@suspendCancellableCoroutine
                }
                logout.launch(intent)
            }
            // After a successful logout the retry takes the first branch only if the current user
            // was cleared; otherwise it logs out again.
            return if (logout)
                signInAsGuest(context)
            else
                LoginResult.Error("Logout failed")
        }
    }

    /**
     * Launches FirebaseUI and waits for its result, which is mapped onto a LoginResult, including
     * the merge-conflict path.
     */
    suspend fun startFirebaseLogin(context: Context, allowAnonymous: Boolean): LoginResult {
        AnswersUtils.logScreenView(ownerName, "SignIn")
        AnswersUtils.logEvent(AnswersType.ALL, ownerName, "SignIn")

        // Suspends until the launcher callback resumes it; a null result (no launcher registered)
        // makes the elvis return Error.
        val firebaseResult = suspendCancellableCoroutine<FirebaseAuthUIAuthenticationResult?> { continuation ->
            loginContinuation?.cancel()
            loginContinuation = continuation

            val launcher = firebaseLoginLauncher
            if (launcher == null) {
                Timber.e("Activity is not registered in the LoginFLow")
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }

            // Google, Facebook, email and Apple are always offered; the anonymous provider is
            // added only when allowAnonymous is set.
            val signInProviders = ArrayList<AuthUI.IdpConfig>()
            signInProviders.add(AuthUI.IdpConfig.GoogleBuilder().build())
            signInProviders.add(AuthUI.IdpConfig.FacebookBuilder().build())
            signInProviders.add(AuthUI.IdpConfig.EmailBuilder().build())
            signInProviders.add(AuthUI.IdpConfig.AppleBuilder().build())
            if (allowAnonymous)
                signInProviders.add(AuthUI.IdpConfig.AnonymousBuilder().build())
            // With anonymous auto-upgrade on, FirebaseUI links the new credential to the current
            // anonymous user. If that credential already belongs to another account, it fails with
            // ANONYMOUS_UPGRADE_MERGE_CONFLICT, which is handled below.
            launcher.launch(
                AuthUI
                    .getInstance()
                    .createSignInIntentBuilder()
                    .enableAnonymousUsersAutoUpgrade()
                    .setAvailableProviders(signInProviders)
                    .setIsSmartLockEnabled(false)
                    .setTheme(R.style.FirebaseAppTheme)
                    .setLogo(R.drawable.avatar_speaking_64)
                    .build()
            )
        } ?: return LoginResult.Error()

        // RESULT_OK means the upgrade or sign-in finished in FirebaseUI, so only backend
        // registration remains.
        return if (firebaseResult.resultCode == Activity.RESULT_OK) {
            successfulLogin()
        } else {
            // When idpResponse is null the comparison is null against an int code and yields
            // false, so a true value guarantees idpResponse is non-null for the !! below.
            val isAnonymousMergeConfliction = firebaseResult.idpResponse?.error?.errorCode == ErrorCodes.ANONYMOUS_UPGRADE_MERGE_CONFLICT
            if (isAnonymousMergeConfliction || firebaseResult.resultCode == Activity.RESULT_CANCELED) {
                return if (isAnonymousMergeConfliction) {
                    Timber.d("Anonymous upgrade merge conflict, lets merge accounts.")
                    // The conflict response carries the credential that linkCredentialsToAnonymous
                    // later signs in with.
                    startMerge(context, firebaseResult.idpResponse!!)
                } else {
                    // canceled, without merge warning
                    AnswersUtils.logLogin(false, ownerName)
                    LoginResult.Exit
                }
            } else {
                // A failure with neither OK nor cancel and no response cannot be classified
                // further.
                if (firebaseResult.idpResponse == null) {
                    Timber.w("Null idpResponse from login")
                    return LoginResult.Error()
                }
                // Sign in failed, check response for error code
                val response = firebaseResult.idpResponse?.error
                when {
                    // Only the no-network code gets its own result; every other error code becomes
                    // a generic Error.
                    response?.errorCode == ErrorCodes.NO_NETWORK -> {
                        AnswersUtils.logLogin(false, ownerName)
                        LoginResult.Offline
                    }
                    else -> {
                        Timber.w("Login request ended by unknown error: %s", firebaseResult.idpResponse)
                        LoginResult.Error()
                    }
                }
            }
        }
    }

    /**
     * Checks user validity, then decides whether local rides exist. With no track records the
     * credential is linked at once without merging; otherwise the user picks merge (true), no
     * merge (false) or dismissal (null, giving Cancel).
     */
    suspend fun startMerge(context: Context, firebaseResponse: IdpResponse): LoginResult {
        userInfoRepository.authProvider.checkUserValidity()
        if (!userRepository.trackDao.recordsNotEmpty()) {
            Timber.d("without merging data (no data to merge)")
            return linkCredentialsToAnonymous(firebaseResponse, false)
        }
        val answerYes = suspendCancellableCoroutine<Boolean?> { continuation ->
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.login_merge_warning_title)
                .setMessage(R.string.login_merge_warning)
                .setNegativeButton(R.string.login_merge_warning_no_merge) { _, _ ->
                    if (continuation.isActive) continuation.resume(false)
                }.setPositiveButton(R.string.login_merge_warning_merge) { _, _ ->
                    if (continuation.isActive) continuation.resume(true)
                }.setCancelable(false)
                .setOnDismissListener {
                    // The dismiss listener also fires after a button press, but that button has
                    // already resumed the continuation, so isActive is false and this resume is
                    // skipped.
                    if (continuation.isActive) continuation.resume(null)
                }
                .show()
        }
        // Both answers end in linkCredentialsToAnonymous: the merge path first pushes and syncs
        // data, the no-merge path passes dataSynced=false.
        return when (answerYes) {
            true -> {
                // with merging data, and then call linkCredentialsToAnonymous
                val merge = syncAndMerge(context, firebaseResponse)
                merge
            }
            false -> {
                // without merging data, and then call linkCredentialsToAnonymous
                val result = linkCredentialsToAnonymous(firebaseResponse, false)
                result
            }
            null -> LoginResult.Cancel
        }
    }

    /**
     * Shows a progress dialog while local tracks are pushed and the server sync runs, then links
     * the credential. The cancel button only sets a flag. It does not stop the push or sync, but
     * it changes dataSynced to false, which leads to a plus transfer instead of an account merge.
     */
    suspend fun syncAndMerge(context: Context, firebaseResponse: IdpResponse): LoginResult {
        var cancelled = false
        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.login_merge_syncing_title)
            .setNegativeButton(R.string.login_merge_syncing_cancel) { _, _ ->
                cancelled = true
            }
        val progressBar = ProgressBar(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        val dialog = builder.setView(progressBar)
            .setCancelable(false)
            .create()

        // The dialog is built on the caller's context but shown on the main dispatcher, as Android
        // views require.
        withContext(Dispatchers.Main) {
            dialog.show()
        }

        // upload local changes first, then sync from the server
        val pushSuccess = trackUploadEngine.pushAuthorized()
        // The sync deletes local rides with blocking queries, so it runs off the main thread.
        val successfulsync = withContext(Dispatchers.IO) { trackDownloadEngine.sync() }
        dialog.dismiss()
        // Both steps must succeed; otherwise no credential linking is attempted and the result is
        // Cancel.
        if (pushSuccess && successfulsync) {
            val result = linkCredentialsToAnonymous(firebaseResponse, !cancelled)
            return result
        } else {
            Timber.e(Throwable("Merge failed. Login request ended by sync error"))
            AnswersUtils.logLogin(false, ownerName)
            return LoginResult.Cancel
        }
    }

    /**
     * Internal outcome of signing in with the linking credential, carrying what the merge or
     * transfer step needs.
     */
    sealed class LoginProgress {
        object Success : LoginProgress()
        object SoftError : LoginProgress()
        object Error : LoginProgress()
        class MergeConflict(val nonAnonymousUserUid: String, val nonAnonymousToken: String?) : LoginProgress()
        /**
         * Fields are lateinit and filled in apply before the object is handed to the continuation.
         */
        class PlusTransfer() : LoginProgress() {
            lateinit var nonAnonymousUserUid: String
            lateinit var nonAnonymousToken: String
        }
    }

    /**
     * Reads the anonymous user's uid and token before signInWithCredential replaces the current
     * Firebase user, because afterwards only the new account is reachable. It then branches to
     * merge, transfer or plain success, and any thrown exception ends in Cancel.
     */
    suspend fun linkCredentialsToAnonymous(firebaseResponse: IdpResponse, dataSynced: Boolean): LoginResult {
        try {
            // get user credential from previous anonymous user
            val anonymousFirebase = Firebase.auth.currentUser
            if (anonymousFirebase == null) {
                Timber.w("Login request ended, cannot get anonymous uid for user merge")
                AnswersUtils.logLogin(false, ownerName)
                return LoginResult.Cancel
            }

            // A token failure resumes with an exception, which the catch below turns into Cancel.
            val anonymousToken: String? = suspendCoroutine { continuation ->
                anonymousFirebase.getIdToken(false)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                        continuation.resume(it.token)
                    }.addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                        continuation.resumeWithException(it)
                    }
            }
            // Captured now because currentUser changes once the new credential signs in.
            val anonymousUserUid: String = anonymousFirebase.uid

            // get non anonymous credential from firebase response
            val nonAnonymousCredential = firebaseResponse.credentialForLinking ?: run {
                Timber.w("Login request ended, cannot get non-anonymous credential, error: unable to get credentialForLinking")
                AnswersUtils.logLogin(false, ownerName)
                return LoginResult.Cancel
            }

            // Sign-in failure gives Error. After a successful sign-in, a missing or failed token
            // gives SoftError, dataSynced gives MergeConflict, and otherwise PlusTransfer, each
            // carrying the new uid and token.
            val authResult: LoginProgress = suspendCancellableCoroutine { continuation ->
                Firebase.auth
                    .signInWithCredential(nonAnonymousCredential)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { authResult ->
                        val nonAnonymousUser = authResult.user

                        // A null user after successful sign-in has no token to fetch and is
                        // treated as SoftError.
                        nonAnonymousUser?.getIdToken(false)?.run {
                            addOnSuccessListener(TaskExecutors.MAIN_THREAD) { token ->
                                val idToken = token.token
                                when {
                                    idToken == null -> continuation.resume(LoginProgress.SoftError)
                                    dataSynced -> continuation.resume(LoginProgress.MergeConflict(nonAnonymousUser.uid, idToken))
                                    else -> continuation.resume(
                                        LoginProgress.PlusTransfer().apply {
                                            nonAnonymousUserUid = nonAnonymousUser.uid
                                            nonAnonymousToken = idToken
                                        }
                                    )
                                }
                            }.addOnFailureListener {
                                // at this point, sign in to new user is completed
                                // if error happen, then simple resolve as successful login
                                continuation.resume(LoginProgress.SoftError)
                            }
                        } ?: run { continuation.resume(LoginProgress.SoftError) }
                    }.addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                        // sign in with the new credential failed
                        AnswersUtils.logLogin(false, ownerName)
                        continuation.resume(LoginProgress.Error)
                    }
            }

            // SoftError still counts as success because the new account is already signed in. For
            // MergeConflict and PlusTransfer the repository step runs first and successfulLogin
            // follows whatever boolean it returns.
            return when (authResult) {
                is LoginProgress.Success -> successfulLogin()
                is LoginProgress.SoftError -> successfulLogin()
                is LoginProgress.Error -> LoginResult.Error()
                is LoginProgress.MergeConflict -> {
                    mergeAnonymous(
                        anonymousUserUid, authResult.nonAnonymousUserUid,
                        anonymousToken, authResult.nonAnonymousToken
                    )
                    successfulLogin()
                }
                is LoginProgress.PlusTransfer -> {
                    transferPlus(
                        anonymousUserUid, authResult.nonAnonymousUserUid,
                        anonymousToken, authResult.nonAnonymousToken
                    )
                    successfulLogin()
                }
            }
        } catch (e: Exception) {
            // Reached by any exception in this method, including the anonymous token failure.
            Timber.w("Login request ended, cannot get anonymous token for user merge, error: ${e.message}")
            AnswersUtils.logLogin(false, ownerName)
            return LoginResult.Cancel
        }
    }

    /**
     * Registers the signed-in user with the backend and fetches its info. On success the info is
     * stored, the messaging token is checked and track and vehicle sync work is enqueued; on
     * failure the login counts as failed.
     */
    suspend fun successfulLogin(): LoginResult {
        val userResult = userInfoRepository.registerAndFetchUserInfo()
        return when (userResult) {
            is ApiSuccess -> {
                AnswersUtils.logLogin(true, ownerName)
                userPreferences.saveUserInfo(userResult.data)
                // Asynchronous and not awaited: Success is returned before the token arrives, and
                // the token is patched only when it differs from the stored device token.
                FirebaseMessaging.getInstance().token.addOnSuccessListener {
                    if (it != userPreferences.deviceToken)
                        userInfoRepository.patchFcm(it)
                }

                cycleNowWork.enqueueTrackSync(0)
                cycleNowWork.vehicleSync(0)

                LoginResult.Success
            }
            is ApiFailure -> {
                Timber.w("Login request ended, cannot get UserInfo, error: ${userResult.error}")
                AnswersUtils.logLogin(false, ownerName)
                LoginResult.Error()
            }
        }
    }

    /**
     * Tries the repository merge directly. If that does not return Success, it enqueues merge work
     * and reports true only when the returned work info's state is SUCCEEDED.
     */
    suspend fun mergeAnonymous(
        anonymousUserUid: String,
        nonAnonymousUserUid: String,
        anonymousToken: String?,
        nonAnonymousToken: String?
    ): Boolean {
        val syncResult = userRepository.mergeUser(anonymousUserUid, nonAnonymousUserUid, anonymousToken, nonAnonymousToken)
        if (syncResult is com.cyrolix.bikeapp.core.data.repository.common.Success) {
            Timber.d("Anonymous user merged successfully")
            return true
        }
        val mergeWork = cycleNowWork.enqueueMergeUserWork(anonymousUserUid, nonAnonymousUserUid, anonymousToken, nonAnonymousToken)
        return if (mergeWork.state != WorkInfo.State.SUCCEEDED) {
            Timber.e("Login request ended by merge failed (didn't merged data). State: ${mergeWork.state}")
            false
        } else {
            true
        }
    }

    /**
     * Same two-step pattern as mergeAnonymous: a direct repository call first, then queued
     * transfer work whose state must be SUCCEEDED for true.
     */
    suspend fun transferPlus(
        anonymousUserUid: String,
        nonAnonymousUserUid: String,
        anonymousToken: String?,
        nonAnonymousToken: String?
    ): Boolean {
        val syncResult = userRepository.transferPlus(
            anonymousUserUid,
            nonAnonymousUserUid,
            anonymousToken,
            nonAnonymousToken
        )
        if (syncResult is com.cyrolix.bikeapp.core.data.repository.common.Success) {
            Timber.d("Anonymous user plus transfer successfully")
            return true
        }
        val transferWork = cycleNowWork.enqueueTransferPlusWork(
            anonymousUserUid,
            nonAnonymousUserUid,
            anonymousToken,
            nonAnonymousToken,
        )
        return if (transferWork.state != WorkInfo.State.SUCCEEDED) {
            Timber.e("Login request ended by plus transfer failed (didn't transfer plus). State: ${transferWork.state}")
            false
        } else {
            true
        }
    }
}
