// Stand-in for FirebaseUI Auth's identity-provider view models (see AuthUI in stubs/).
package com.firebase.ui.auth.viewmodel.idp

import com.firebase.ui.auth.viewmodel.SignInViewModelBase

class SocialProviderResponseHandler : SignInViewModelBase()
