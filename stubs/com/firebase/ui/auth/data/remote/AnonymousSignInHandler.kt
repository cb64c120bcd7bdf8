// Stand-in for FirebaseUI Auth's guest sign-in view model (see AuthUI in stubs/).
package com.firebase.ui.auth.data.remote

import com.firebase.ui.auth.viewmodel.SignInViewModelBase

class AnonymousSignInHandler : SignInViewModelBase()
