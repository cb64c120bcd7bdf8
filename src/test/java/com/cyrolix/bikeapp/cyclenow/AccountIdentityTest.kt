package com.cyrolix.bikeapp.cyclenow

import android.app.Application
import androidx.preference.PreferenceManager
import backend.BackendServer
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.utils.RepositoryUtils
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J47 continuing as a guest: the first token registers the user on the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountIdentityTest {
    private val server = BackendServer.start().also { System.setProperty("bikeapp.backend", it.url) }
    private val context = RuntimeEnvironment.getApplication()
    private val userPreferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(context), context)
    private val api = CycleNowModule_ProvideCycleNowApiFactory { OkHttpClient() }.get() as CycleNowApi
    private val authProvider = CycleNowModule_ProvideAuthProviderFactory({ userPreferences }, { api }).get() as AuthProvider

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    @Test
    fun aGuestIsCreatedOnTheBackendWithItsFirstToken() = runBlocking {
        FirebaseAuth.getInstance().signInAnonymously()
        val uid = authProvider.uid!!
        assertFalse(authProvider.isLoggedIn)

        assertEquals("idtoken.$uid", RepositoryUtils.getToken(authProvider))
        assertTrue(uid in server.users)
        assertTrue(userPreferences.getUserCreated())
        assertEquals(uid, (authProvider.checkUserValidity() as ApiSuccess).data.uid)
    }

    @Test(expected = RepositoryUtils.NoTokenException::class)
    fun withoutAUserThereIsNoToken() {
        runBlocking { RepositoryUtils.getToken(authProvider) }
    }
}
