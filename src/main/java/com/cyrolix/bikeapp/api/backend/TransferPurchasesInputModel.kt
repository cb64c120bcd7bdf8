/*
 * Holds the source and target user ids, each with an optional token, for transferring purchases.
 */
package com.cyrolix.bikeapp.api.backend

data class TransferPurchasesInputModel(
    val sourceUserId: String,
    val sourceUserToken: String?,
    val targetUserId: String,
    val targetUserToken: String?
)
