/*
 * Shows another user's profile. onCreate reads that user's id from the launching intent and starts
 * loading the user's public feed into an activity-scoped FeedViewModel, whose factory comes from
 * the application's component.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.ui.activities.AppActivity
import com.cyrolix.bikeapp.ui.main.feed.FeedViewModel
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch

/**
 * Another user's profile: the public profile graph's user screen shows the header and the feed
 * of the user this activity loads into the shared [FeedViewModel].
 */
class PublicProfileActivity : AppActivity(R.layout.activity_public_profile) {

    /**
     * The factory comes from the application's component, so the application must implement
     * BikeAppComponentHost.
     */
    private val feedViewModel: FeedViewModel by viewModels {
        (application as BikeAppComponentHost).component.viewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Toolbar>(R.id.public_profile_toolbar).setNavigationOnClickListener(RideActivityClickListener(this))
        val uid = intent.getStringExtra(USER_ID)
        // A missing extra passes null as the uid; the call runs in lifecycleScope, tied to the
        // activity's lifetime.
        lifecycleScope.launch { feedViewModel.refreshPublicUserFeed(uid) }
    }

    companion object {
        private const val USER_ID = "com.cyrolix.bikeapp.ui.user.PublicProfileActivity.USER_ID"

        @JvmStatic
        fun buildIntent(context: Context, uid: String?): Intent =
            Intent(context, PublicProfileActivity::class.java).putExtra(USER_ID, uid)
    }
}
