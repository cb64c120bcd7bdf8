// Stand-in for FirebaseUI Auth's sign-in view models (see AuthUI in stubs/): each holds the
// state of its operation, which the sign-in steps set.
package com.firebase.ui.auth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.data.model.Resource
import com.google.firebase.auth.AuthResult

open class SignInViewModelBase {
    @JvmField
    val mOperation = MutableLiveData<Resource<IdpResponse>>()

    fun setResult(result: Resource<IdpResponse>) {
        mOperation.value = result
    }

    fun handleSuccess(response: IdpResponse, result: AuthResult) {
        setResult(Resource.forSuccess(response))
    }
}
