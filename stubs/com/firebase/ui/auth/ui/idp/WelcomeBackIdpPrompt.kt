// Stand-in for FirebaseUI Auth's "welcome back" screen for identity providers (see AuthUI in
// stubs/). The stand-in sign-in screen uses no identity providers; this holds what the app's
// code names.
package com.firebase.ui.auth.ui.idp

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth

class WelcomeBackIdpPrompt : AppCompatActivity() {
    fun interface ProviderSignIn {
        fun startSignIn(auth: FirebaseAuth, activity: WelcomeBackIdpPrompt, providerId: String)
    }

    lateinit var mProvider: ProviderSignIn

    val auth: FirebaseAuth get() = FirebaseAuth.getInstance()
}
