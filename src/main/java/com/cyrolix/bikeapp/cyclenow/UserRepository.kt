/*
 * Backend calls that move an anonymous account onto a non-anonymous one: one merges the users and
 * one transfers purchases. Each call builds its input model and runs through
 * RepositoryUtils.processEmptyCallVoid, which returns a Resource<Unit>.
 */
package com.cyrolix.bikeapp.cyclenow

import android.content.Context
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.TransferPurchasesInputModel
import com.cyrolix.bikeapp.api.backend.UserMergeInputModel
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.utils.RepositoryUtils

class UserRepository(
    val cycleNowApi: CycleNowApi,
    val authProvider: AuthProvider,
    val context: Context,
    val trackDao: TrackDao
) {

    /**
     * The model takes each uid followed by its token, an order that differs from the parameter
     * list. Null tokens are passed through unchanged.
     */
    suspend fun mergeUser(
        anonymousUid: String,
        nonAnonymousUid: String,
        anonymousToken: String?,
        nonAnonymousToken: String?,
    ): Resource<Unit> {
        return RepositoryUtils.processEmptyCallVoid(context) {
            cycleNowApi.mergeUser(
                UserMergeInputModel(
                    anonymousUid,
                    anonymousToken,
                    nonAnonymousUid,
                    nonAnonymousToken
                )
            )
        }
    }

    /**
     * Built from the same four values as mergeUser, in the same uid, token, uid, token order.
     */
    suspend fun transferPlus(
        anonymousUid: String,
        nonAnonymousUid: String,
        anonymousToken: String?,
        nonAnonymousToken: String?,
    ): Resource<Unit> {
        return RepositoryUtils.processEmptyCallVoid(context) {
            cycleNowApi.transferPurchase(
                TransferPurchasesInputModel(
                    anonymousUid,
                    anonymousToken,
                    nonAnonymousUid,
                    nonAnonymousToken,
                )
            )
        }
    }
}
