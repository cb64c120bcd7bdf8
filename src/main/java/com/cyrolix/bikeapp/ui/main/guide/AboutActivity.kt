package com.cyrolix.bikeapp.ui.main.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyrolix.bikeapp.ui.base.AboutAppDialogFragment

/**
 * The about screen opened from the guide: AboutAppDialogFragment, full screen. Its back arrow
 * dismisses it, which empties the back stack and so closes the activity.
 */
class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) finish()
        }
        if (savedInstanceState == null) {
            AboutAppDialogFragment().show(supportFragmentManager.beginTransaction().addToBackStack(null), null)
        }
    }

    companion object {
        fun buildIntent(context: Context) = Intent(context, AboutActivity::class.java)
    }
}
