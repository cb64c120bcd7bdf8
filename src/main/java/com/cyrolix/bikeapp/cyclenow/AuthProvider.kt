/*
 * Exposes login state and user identity, with each user check and ID-token fetch offered both as a
 * suspend call and as a blocking legacy call that may throw IOException.
 */
package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import java.io.IOException

interface AuthProvider {
    val isLoggedIn: Boolean
    val uid: String?
    val email: String?
    suspend fun checkUserValidity(): ApiResult<UserInfo>

    @Throws(IOException::class)
    fun checkUserValidityLegacy(): String?

    suspend fun getIdToken(): TokenResult
    @Throws(IOException::class)
    fun getIdTokenLegacy(): String?
}
