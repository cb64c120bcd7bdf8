/*
 * Pairs an anonymous user and an existing user, each with an id and an optional token.
 */
package com.cyrolix.bikeapp.api.backend

data class UserMergeInputModel(
    val anonymousUserId: String,
    val anonymousUserToken: String?,
    val existingUserId: String,
    val existingUserToken: String?
)
