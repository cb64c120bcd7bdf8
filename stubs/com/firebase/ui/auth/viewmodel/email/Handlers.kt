// Stand-in for FirebaseUI Auth's e-mail sign-in view models (see AuthUI in stubs/).
package com.firebase.ui.auth.viewmodel.email

import com.firebase.ui.auth.viewmodel.SignInViewModelBase

class EmailLinkSignInHandler : SignInViewModelBase()

class WelcomeBackPasswordHandler : SignInViewModelBase()
