/*
 * Reloads the games screen through GamesFragment.reload whenever Firebase reports a change in
 * sign-in state.
 */
package com.cyrolix.bikeapp.ui.games

import com.google.firebase.auth.FirebaseAuth

class GamesAuthStateListener(
    private val fragment: GamesFragment
) : FirebaseAuth.AuthStateListener {

    override fun onAuthStateChanged(auth: FirebaseAuth) {
        fragment.reload()
    }
}
