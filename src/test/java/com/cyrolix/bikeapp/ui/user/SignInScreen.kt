package com.cyrolix.bikeapp.ui.user

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.cyrolix.bikeapp.AppTest
import com.firebase.ui.auth.SignInActivity
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Taps [button] of the dialog on top once it shows, as the user would. */
internal fun AppTest.tapDialogButton(button: Int = DialogInterface.BUTTON_POSITIVE) {
    idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The user types [email] on the sign-in screen that [host] started; its result goes back to [host]. */
internal fun signInOnTheSignInScreen(host: Activity, email: String) {
    val started = shadowOf(host).nextStartedActivityForResult
    val screen = Robolectric.buildActivity(SignInActivity::class.java, started.intent).setup().get()
    screen.window.decorView.findViewWithTag<EditText>("email").setText(email)
    screen.window.decorView.findViewWithTag<Button>("sign_in").performClick()
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(host).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The class names of the screens started since the last call. */
internal fun startedScreens(): List<String> =
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

/** The user signed in to the e-mail account and, as a sign-in does, agreed to the policy and was registered on the backend. */
internal fun AppTest.signedIn(email: String): String {
    FirebaseAuth.getInstance().signInWithCredential(AuthCredential(email, null))
    return registered()
}

/** The current user, as after its sign-in: agreed to the policy and registered on the backend. */
internal fun AppTest.registered(): String {
    // A user signed in after another one isn't created on this phone yet, as after a logout.
    component.provideUserPreferencesProvider.get().run { setGdprPrivacyPolicyAgreement(); setUserCreated(false) }
    val uid = FirebaseAuth.getInstance().currentUser!!.uid
    CoroutineScope(Dispatchers.IO).launch { component.userInfoRepository().registerAndFetchUserInfo() }
    idleUntil { uid in server.users }
    return uid
}
