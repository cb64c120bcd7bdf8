// Stand-in for FirebaseUI Auth's phone-number screens (see AuthUI in stubs/). The stand-in
// sign-in screen offers no phone sign-in; these hold the views and state the app's code names.
package com.firebase.ui.auth.ui.phone

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout

class PhoneNumberVerificationHandler {
    fun verifyPhoneNumber(activity: Activity, number: String, force: Boolean) {
        throw UnsupportedOperationException("Phone sign-in is not offered")
    }
}

class CheckPhoneNumberFragment : Fragment() {
    lateinit var mPhoneInputLayout: TextInputLayout
}

class SubmitConfirmationCodeFragment : Fragment() {
    lateinit var mConfirmationCodeEditText: EditText
    lateinit var mResendCodeTextView: TextView
    lateinit var mCountDownTextView: TextView
    lateinit var mCountdown: Runnable
    val mHandler = PhoneNumberVerificationHandler()
    var mPhoneNumber: String = ""
    var mMillisUntilFinished: Long = 0
    val mLooper = Handler(Looper.getMainLooper())
}
