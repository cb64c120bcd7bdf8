// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), a sign-in service that
// no registry here serves. It keeps its accounts in memory: a guest (anonymous) account per
// sign-in, and one account per e-mail address that the sign-in screen (the FirebaseUI stand-in)
// takes. It keeps the current user, tells the AuthStateListeners on the main thread, signs out,
// deletes, links a guest to an e-mail, and issues id tokens.
// Token scheme, shared with the backend stand-in (stubs/backend): the id token of a user is
// "idtoken." + uid, and the backend maps it back to that uid.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.android.gms.internal.firebase_auth_api.AuthApi
import com.google.firebase.auth.internal.zzp
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.parcelize.Parcelize

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    /** The signed-in user, null when signed out. */
    @JvmField
    var zzf_2: FirebaseUser? = null

    val currentUser: FirebaseUser?
        get() = zzf_2

    /** The API object that runs calls, and the app. */
    @JvmField
    val zze_2 = AuthApi()

    @JvmField
    val zza: FirebaseApp? = null

    private val listeners = CopyOnWriteArrayList<AuthStateListener>()
    private val accountsByEmail = HashMap<String, FirebaseUser>()

    /** Like the service, a new listener hears the current state once, on the main thread. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        mainHandler.post { listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    fun signInAnonymously(): Task<AuthResult> {
        val user = FirebaseUser(this, newUid(), null, true)
        switchTo(user)
        return Tasks.forResult(AuthResult(user, zzp(true)))
    }

    /** Signs in to the account of an e-mail credential, creating it on first use. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val email = credential.email.trim().lowercase()
        val existing = synchronized(accountsByEmail) { accountsByEmail[email] }
        val user = existing ?: FirebaseUser(this, newUid(), email, false).also { register(it) }
        credential.displayName?.let { if (user.displayName == null) user.displayName = it }
        switchTo(user)
        return Tasks.forResult(AuthResult(user, zzp(existing == null)))
    }

    fun signOut() {
        switchTo(null)
    }

    internal fun hasAccount(email: String): Boolean =
        synchronized(accountsByEmail) { accountsByEmail.containsKey(email.trim().lowercase()) }

    internal fun register(user: FirebaseUser) {
        synchronized(accountsByEmail) { accountsByEmail[user.email!!] = user }
    }

    internal fun remove(user: FirebaseUser) {
        synchronized(accountsByEmail) { user.email?.let { accountsByEmail.remove(it) } }
        if (zzf_2 == user) switchTo(null)
    }

    private fun switchTo(user: FirebaseUser?) {
        zzf_2 = user
        for (listener in listeners) {
            mainHandler.post { listener.onAuthStateChanged(this) }
        }
    }

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").substring(0, 28)

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        @JvmStatic
        fun getInstance(app: FirebaseApp?): FirebaseAuth = instance
    }
}

/** A provider's identity of a user, as in [FirebaseUser.providerData]. */
open class UserInfo(val providerId: String)

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    email: String?,
    isAnonymous: Boolean,
) {
    var email: String? = email
        private set
    var isAnonymous: Boolean = isAnonymous
        private set
    var displayName: String? = null
        internal set
    var photoUrl: android.net.Uri? = null
        internal set
    private var deleted = false

    /** "firebase" for every user, then "password" once an e-mail is linked. */
    val providerData: List<UserInfo>
        get() = if (isAnonymous) listOf(UserInfo("firebase")) else listOf(UserInfo("firebase"), UserInfo("password"))

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        if (deleted) Tasks.forException(FirebaseAuthException("ERROR_USER_NOT_FOUND", "The user was deleted."))
        else Tasks.forResult(GetTokenResult("idtoken.$uid"))

    /** Upgrades a guest to the credential's e-mail account, unless another account holds it. */
    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> {
        val email = credential.email.trim().lowercase()
        if (!isAnonymous || auth.hasAccount(email)) {
            return Tasks.forException(
                FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential is already associated with a different user account.")
            )
        }
        this.email = email
        isAnonymous = false
        credential.displayName?.let { if (displayName == null) displayName = it }
        auth.register(this)
        return Tasks.forResult(AuthResult(this, zzp(false)))
    }

    fun updateProfile(request: UserProfileChangeRequest): Task<Void> {
        request.applyTo(this)
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void> {
        deleted = true
        auth.remove(this)
        return Tasks.forResult(null)
    }

    /** The app this user belongs to. */
    fun zza(): FirebaseApp? = null
}

open class AdditionalUserInfo(val isNewUser: Boolean)

/** An e-mail credential, with the name its owner gave on the sign-in screen. */
@Parcelize
class AuthCredential(val email: String, val displayName: String?) : Parcelable {
    val provider: String get() = "password"
}

class GetTokenResult(@JvmField val zza: String?) {
    val token: String? get() = zza
}

class UserProfileChangeRequest(
    private val displayName: String?,
    private val photoUri: String?,
    private val removeDisplayName: Boolean,
    private val removePhotoUri: Boolean,
) {
    internal fun applyTo(user: FirebaseUser) {
        if (displayName != null || removeDisplayName) user.displayName = displayName
        if (photoUri != null || removePhotoUri) user.photoUrl = photoUri?.let { android.net.Uri.parse(it) }
    }
}

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuthUserCollisionException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

/** The callback of a call, for the given FirebaseAuth. */
class zzt(val auth: FirebaseAuth)
