/*
 * Maps a ride/{remoteId} deep link to an intent that opens RideIdMapperActivity.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyrolix.bikeapp.di.module.router.DeepAppLink

object RideIdMapper {
    @JvmStatic
    @DeepAppLink("ride/{remoteId}")
    fun deepLinkIntent(context: Context, extras: Bundle): Intent {
        // This is null if the extras lack the value, and the activity then finishes at once.
        val remoteId = extras.getString("remoteId")

        val intent = Intent(context, RideIdMapperActivity::class.java)

        intent.putExtra(RideIdMapperActivity.REMOTE_ID, remoteId)

        return intent
    }
}
