// Stand-in for FirebaseUI Auth's e-mail link screen (see AuthUI in stubs/). The stand-in
// sign-in screen sends no links; this holds the listener the app's code names.
package com.firebase.ui.auth.ui.email

import androidx.fragment.app.Fragment

class EmailLinkFragment : Fragment() {
    fun interface TroubleSigningInListener {
        fun onTroubleSigningIn(email: String)
    }

    lateinit var mListener: TroubleSigningInListener
}
