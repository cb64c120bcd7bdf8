/*
 * Shows the guide layout, and on each start gives its toolbar a left-arrow icon whose taps go to
 * the back-press dispatcher, so back callbacks run as for a system back.
 */
package com.cyrolix.bikeapp.ui.main.guide

import androidx.appcompat.widget.Toolbar
import com.cyrolix.bikeapp.ui.activities.AppActivity
import com.cyrolix.ucdublin.R

class GuideActivity : AppActivity(R.layout.activity_guide) {

    companion object {}

    override fun onStart() {
        super.onStart()

        val toolbar = findViewById<Toolbar>(R.id.fragment_toolbar)
        toolbar.setNavigationIcon(R.drawable.arrow_left)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
