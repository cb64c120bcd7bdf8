/*
 * Shows one badge's discipline screen by handing the intent extras to a DisciplineFragment. Before
 * any view is inflated, it applies one of two themes chosen by the remote config flag
 * "decent_rounding". If the caller gave no user id, it falls back to the signed-in Firebase user.
 * The user id and badge id are both required, and the activity finishes at once when either is
 * missing. All other extras are copied into a Bundle under the keys that
 * DisciplineFragmentArgs.fromBundle reads.
 */
package com.cyrolix.bikeapp.ui.games.disciplines

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit

import com.google.firebase.auth.FirebaseAuth
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.databinding.ActivityBadgeDetailBinding
import com.cyrolix.ucdublin.R

class BadgeDetailActivity : AppCompatActivity() {
    companion object {
        /**
         * These are the intent extra keys. USER_ID and BADGE_ID must end up present, while the
         * leaderboard, discipline and username extras may be absent and then reach the fragment as
         * null.
         */
        const val USER_ID = "com.cyrolix.bikeapp.ui.games.disciplines.BadgeDetailActivity.USER_ID"
        const val BADGE_ID = "com.cyrolix.bikeapp.ui.games.disciplines.BadgeDetailActivity.BADGE_ID"
        const val LEADERBOARD_ID = "com.cyrolix.bikeapp.ui.games.disciplines.BadgeDetailActivity.LEADERBOARD_ID"
        const val DISCIPLINE_ID = "com.cyrolix.bikeapp.ui.games.disciplines.BadgeDetailActivity.DISCIPLINE_ID"
        const val USERNAME = "com.cyrolix.bikeapp.ui.games.disciplines.BadgeDetailActivity.USERNAME"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing true forces these attributes over the current theme's values. This runs before
        // super.onCreate and setContentView so that the inflated views pick up the chosen rounding
        // style.
        this@BadgeDetailActivity.theme.applyStyle(
            if (RemoteConfigManager.getRemoteConfig().getBoolean("decent_rounding")) R.style.DecentRoundingAppTheme
            else R.style.FullRoundingAppTheme,
            true
        )

        super.onCreate(savedInstanceState)
        setContentView(ActivityBadgeDetailBinding.inflate(layoutInflater).root)
        val injector = application as BikeAppComponentHost
        val component = injector.component

        // Without an explicit user, show the badge of the signed-in user
        if (!intent.hasExtra(USER_ID)) {
            val firebaseUser = FirebaseAuth.getInstance().currentUser
            if (firebaseUser != null) {
                // The uid is written back into the intent so the read below finds it. If nobody is
                // signed in, the extra stays missing and the null check finishes the activity.
                intent = intent.putExtra(USER_ID, firebaseUser.uid)
            }
        }
        val userId = intent.getStringExtra(USER_ID)
        val badgeId = intent.getStringExtra(BADGE_ID)
        val leaderboardId = intent.getStringExtra(LEADERBOARD_ID)
        val disciplineId = intent.getStringExtra(DISCIPLINE_ID)
        val username = intent.getStringExtra(USERNAME)

        // A null here means the extra was missing or held no string; either way there is nothing
        // to show.
        if (userId == null || badgeId == null) {
            finish()
            return
        }

        val fragment = DisciplineFragment()
        val args = DisciplineFragmentArgs(
            userId = userId,
            badgeId = badgeId,
            leaderboardId = leaderboardId,
            disciplineId = disciplineId,
            username = username
        )
        // The keys must match the names fromBundle looks up. Priority never comes from the intent,
        // so it always carries the default 0 here.
        val arguments = Bundle()
        arguments.putString("userId", args.userId)
        arguments.putString("badgeId", args.badgeId)
        arguments.putString("leaderboardId", args.leaderboardId)
        arguments.putString("disciplineId", args.disciplineId)
        arguments.putInt("priority", args.priority)
        arguments.putString("username", args.username)
        fragment.arguments = arguments

        // Using replace rather than add means the container only ever holds this one fragment.
        supportFragmentManager.commit {
            replace(R.id.fragment_container, fragment)
        }
    }
}
