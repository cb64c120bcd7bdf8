/*
 * Activity shell that inflates activity_feed and, on each start, gives its toolbar a back arrow
 * that forwards to the back-pressed dispatcher.
 */
package com.cyrolix.bikeapp.ui.main.feed

import androidx.appcompat.widget.Toolbar
import com.cyrolix.bikeapp.ui.activities.AppActivity
import com.cyrolix.ucdublin.R

class FeedActivity : AppActivity(R.layout.activity_feed) {

    override fun onStart() {
        super.onStart()
        // Skipped silently when the layout has no such toolbar.
        findViewById<Toolbar>(R.id.fragment_feed_toolbar)?.run {
            setNavigationIcon(R.drawable.arrow_left)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
    }

    companion object {}
}
