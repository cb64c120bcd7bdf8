// Stand-in for FirebaseUI Auth's view model that links a pending credential once the user has
// signed in (see AuthUI in stubs/).
package com.firebase.ui.auth.viewmodel.idp;

import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.viewmodel.SignInViewModelBase;
import com.google.firebase.auth.AuthCredential;

public class LinkingSocialProviderResponseHandler extends SignInViewModelBase {
    /** The credential to link once the user has signed in, if any. */
    public AuthCredential mRequestedSignInCredential;

    public void handleMergeFailure(AuthCredential credential) {
        mRequestedSignInCredential = credential;
        setResult(Resource.forFailure(new FirebaseUiException(ErrorCodes.ANONYMOUS_UPGRADE_MERGE_CONFLICT, "Account already exists")));
    }
}
