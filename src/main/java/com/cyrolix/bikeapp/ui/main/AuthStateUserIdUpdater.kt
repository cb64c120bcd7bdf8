/*
 * Pushes the signed-in Firebase user's uid, or null after sign-out, into the main activity's auth
 * state view model.
 */
package com.cyrolix.bikeapp.ui.main

import com.google.firebase.auth.FirebaseAuth

class AuthStateUserIdUpdater(private val activity: MainActivity) : FirebaseAuth.AuthStateListener {

    override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        activity.authStateViewModel.setUserId(firebaseAuth.currentUser?.uid)
    }
}
