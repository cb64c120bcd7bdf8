/*
 * Hosts the ride navigation graph for one ride and picks its start screen. On the first creation
 * it can ask NavigationService to finalize the track. The extras set which ride to show, whether
 * it follows a trip, and whether to send the finalize broadcast. A post-trip launch starts on the
 * interstitial only when an ad is available, and otherwise starts on rideDetailFragment. Both
 * start screens get the same three arguments.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.navigation.Navigation
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.ads.Ads
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.ui.activities.AppActivity
import com.cyrolix.ucdublin.R

class RideDetailActivity : AppActivity() {

    lateinit var ads: Ads
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to 0 for the header id and false for both flags.
        val headerId = intent.getLongExtra(HEADER_ID, 0L)
        val postTrip = intent.getBooleanExtra(POST_TRIP, false)
        // True only on the first creation with FINISH set, so a recreated activity never sends the
        // broadcast again or tells the fragments to report the finish.
        val shouldReportTrackFinish = savedInstanceState == null &&
            intent.getBooleanExtra(FINISH, false).also { needToFinish ->
                if (needToFinish) {
                    // setPackage keeps the broadcast inside this app's own package.
                    sendBroadcast(Intent(NavigationService.FINALIZE).setPackage(packageName))
                }
            }
        val rootView = LayoutInflater.from(this).inflate(R.layout.activity_ride_detail, null, false) as FrameLayout
        setContentView(rootView)
        // ads is fetched from the application's Dagger component before the graph is chosen,
        // because the choice depends on it.
        ads =
            ((application as BikeAppComponentHost).component as DaggerBikeAppComponent).provideAdsProvider.get()
        // Starts on the interstitial only when this launch follows a trip and a post-trip
        // interstitial is present; otherwise it starts on the ride detail.
        if (postTrip && ads.getPostTripInterstitial() != null) {
            val navController = Navigation.findNavController(this, R.id.ride_nav_host_fragment)
            val graph = navController.navInflater.inflate(R.navigation.ride_graph)
            graph.setStartDestination(R.id.postTripInterstitial)
            val startDestinationArgs = Bundle()
            startDestinationArgs.putLong("headerId", headerId)
            startDestinationArgs.putBoolean("postTrip", postTrip)
            startDestinationArgs.putBoolean("shouldReportTrackFinish", shouldReportTrackFinish)
            navController.setGraph(graph, startDestinationArgs)
        } else {
            val navController = Navigation.findNavController(this, R.id.ride_nav_host_fragment)
            val graph = navController.navInflater.inflate(R.navigation.ride_graph)
            graph.setStartDestination(R.id.rideDetailFragment)
            val startDestinationArgs = Bundle()
            startDestinationArgs.putLong("headerId", headerId)
            startDestinationArgs.putBoolean("postTrip", postTrip)
            startDestinationArgs.putBoolean("shouldReportTrackFinish", shouldReportTrackFinish)
            navController.setGraph(graph, startDestinationArgs)
        }
    }

    companion object {
        private const val HEADER_ID = "com.cyrolix.bikeapp.ui.history.RideDetailActivity.HEADER_ID"
        private const val POST_TRIP = "com.cyrolix.bikeapp.ui.history.RideDetailActivity.POST_TRIP"
        private const val FINISH = "com.cyrolix.bikeapp.ui.history.RideDetailActivity.FINISH"

        /**
         * Intents from this builder set FINISH and POST_TRIP to false, so they always open
         * rideDetailFragment and never send the finalize broadcast.
         */
        fun buildRideDetailIntent(context: Context, headerId: Long): Intent {
            val intent = Intent(context, RideDetailActivity::class.java)
            intent.putExtra(HEADER_ID, headerId)
            intent.putExtra(FINISH, false)
            intent.putExtra(POST_TRIP, false)
            return intent
        }
    }
}
