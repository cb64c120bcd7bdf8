/*
 * Prepares the user's profile once the screen opens. onCreate takes four dependencies from the
 * application component, inflates its layout, starts an area download and observes the user info
 * download, and the observer acts on the outcome. TIMEOUT_MS is the wait setError uses before
 * closing the screen.
 */
package com.cyrolix.bikeapp.ui.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.profile.UserInfoRepository
import com.cyrolix.bikeapp.data.repository.AreaDownloader
import com.cyrolix.bikeapp.databinding.TripItemBinding
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.activities.AppActivity
import com.cyrolix.bikeapp.ui.intro.IntroFragmentObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 4000 ms gives a four-second wait before setError finishes the activity.
 */
private const val TIMEOUT_MS = 4000L

class ProfileSetupActivity : AppActivity() {

    companion object {
        @JvmStatic
        fun buildIntent(context: Context): Intent {
            return Intent(context, ProfileSetupActivity::class.java)
        }
    }

    lateinit var userPreferences: UserPreferences
    lateinit var userInfoRepository: UserInfoRepository
    lateinit var cycleNowWork: CycleNowWork
    private lateinit var areaDownloader: AreaDownloader
    lateinit var binding: TripItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ((application as BikeAppComponentHost).component as DaggerBikeAppComponent).let {
            userPreferences = it.userPreferences()
            userInfoRepository = it.userInfoRepository()
            cycleNowWork = it.cycleNowWork()
            areaDownloader = it.areaDownloader()
        }
        binding = TripItemBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // The area download is started before the user info observer is registered, and its result
        // is not observed here.
        areaDownloader.download()
        // The downloaded profile opens the editor; a failure signs out and starts over.
        userInfoRepository.downloadUserInfo().observe(this, IntroFragmentObserver(this))
    }

    override fun onResume() {
        super.onResume()
        AnswersUtils.logScreenView(this, "ProfileSetup")
    }

    // Closes the screen after a short delay
    private fun setError() {
        // lifecycleScope cancels the pending delay if the activity is destroyed first, so finish
        // never runs on a destroyed activity.
        lifecycleScope.launch {
            delay(TIMEOUT_MS)
            finish()
        }
    }

}
