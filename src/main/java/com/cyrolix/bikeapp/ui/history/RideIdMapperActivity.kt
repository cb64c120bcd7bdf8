/*
 * Resolves a remote ride id to a local track and sends the user on. It shows a progress layout and
 * looks the track up on the IO dispatcher. Then, on the main thread, it finishes itself and opens
 * the ride detail screen, or the main screen's Rides tab when no local track matches.
 */
package com.cyrolix.bikeapp.ui.history

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.ui.activities.AppActivity
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RideIdMapperActivity : AppActivity() {

    lateinit var trackDao: TrackDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_progress)

        val remoteId = intent.getStringExtra(REMOTE_ID)

        // Without a remote id there is nothing to look up, so the activity closes before the DAO
        // is fetched.
        if (remoteId == null) {
            finish()
            return
        }

        // The casts here require the application to implement BikeAppComponentHost and its
        // component to be a DaggerBikeAppComponent, or this line throws.
        trackDao = ((application as BikeAppComponentHost).component as DaggerBikeAppComponent).trackDao()

        lifecycleScope.launchWhenCreated {
            val trackId = withContext(Dispatchers.IO) {
                trackDao.queryByRemoteId(remoteId)?.id
            }

            withContext(Dispatchers.Main) {
                if (trackId == null) {
                    finish()
                    startActivity(
                        MainActivity.buildOpenTabIntent(
                            this@RideIdMapperActivity,
                            HomeFragment.Tab.Rides
                        )
                    )
                } else {
                    finish()
                    startActivity(RideDetailActivity.buildRideDetailIntent(this@RideIdMapperActivity, trackId))
                }
            }
        }
    }

    companion object {
        const val REMOTE_ID = "com.cyrolix.bikeapp.ui.history.RideIdMapperActivity.REMOTE_ID"
    }
}
