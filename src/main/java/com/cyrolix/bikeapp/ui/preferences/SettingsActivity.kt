package com.cyrolix.bikeapp.ui.preferences

import android.os.Bundle
import com.cyrolix.bikeapp.ui.activities.AppActivity
import com.cyrolix.ucdublin.R

/** The settings screen, opened from the profile; its layout holds SettingsFragment. */
class SettingsActivity : AppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
