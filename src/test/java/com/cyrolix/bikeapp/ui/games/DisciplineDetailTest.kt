/*
 * Reaches the discipline screen three ways: from the disciplines list in the home navigation, from
 * a badge link handled by DeepLinkActivity and passed on to a new MainActivity, and from
 * BadgeDetailActivity, which hosts the fragment itself. Each route waits until the backend's
 * "Regular" badge is bound. Only the list route checks the ranking and follows it to
 * LeaderboardDetailFragment. The other two routes check that the leaderboard group is gone.
 */
package com.cyrolix.bikeapp.ui.games

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import com.cyrolix.bikeapp.ui.games.disciplines.BadgeDetailActivity
import android.view.View
import android.content.Intent
import android.net.Uri
import com.cyrolix.bikeapp.ui.activities.DeepLinkActivity
import org.robolectric.Shadows.shadowOf
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** All disciplines are listed with their badges' art; one opens its badge with the user's ranking, whose link opens that leaderboard; a badge also opens in its own screen, and from its link on a fresh start. */
@RunWith(RobolectricTestRunner::class)
class DisciplineDetailTest : AppTest() {
    @Test
    fun aDisciplineShowsItsBadgeAndRankingAndOpensItsLeaderboard() {
        signInAsGuest()
        val activity = startMain()
        activity.navController.navigate(R.id.actionAllDisciplines)
        val list = activity.shown().requireView().findViewById<RecyclerView>(R.id.recycler_disciplines)
        val row = { list.children.firstOrNull { it.findViewById<TextView>(R.id.tv_badge_title).text == "Regular" } }
        // The row counts as ready only once both its icon and its level image have drawables.
        idleUntil { row()?.findViewById<ImageView>(R.id.icon)?.drawable != null && row()!!.findViewById<ImageView>(R.id.level).drawable != null }
        // The value and the next level read as two figures, well apart.
        val (value, next) = listOf(R.id.tv_current_value, R.id.tv_max_value).map { row()!!.findViewById<TextView>(it) }
        // The gap in pixels runs from the right end of the value's first line to the left end of
        // the next level's first line: each is the view's left plus its padding plus the text's
        // offset in its layout.
        val gap = next.left + next.totalPaddingLeft + next.layout.getLineLeft(0) - (value.left + value.totalPaddingLeft + value.layout.getLineRight(0))
        // isShown also needs every parent to be visible; with a density of 2, for example, the gap
        // must be more than 16 px.
        assertTrue(value.isShown && next.isShown && gap > 8 * app.resources.displayMetrics.density)

        row()!!.performClick()
        val discipline = activity.shown() as DisciplineFragment
        // The test waits for the ranking text and the badge icon, which arrive after the
        // fragment's view.
        idleUntil { discipline.binding.tvRanking.text.isNotEmpty() && (discipline.binding.badgeLayout.icon as ImageView).drawable != null }
        assertEquals("Regular", discipline.binding.tvBadgeTitle.text.toString())
        assertEquals("1", discipline.binding.tvMaxValue.text.toString())

        // The click goes to the ripple view around the ranking, not to the ranking text.
        discipline.binding.rankingRipple.performClick()
        val leaderboard = activity.shown() as LeaderboardDetailFragment
        // args are the navigation arguments the fragment received, so the leaderboard opened is
        // lb-rides.
        assertEquals("lb-rides", leaderboard.args.leaderboardId)
    }

    @Test
    fun aBadgeLinkOnAFreshStartShowsTheBadgeFromTheBackend() {
        signInAsGuest()
        // DeepLinkActivity does not show the badge itself; the activity it starts is recorded by
        // Robolectric and taken on the next line.
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ucdublin://badge/ridesB"))).setup()
        // That recorded intent is used to build MainActivity, so the badge arrives as it would on
        // a fresh start.
        val activity = startMain(shadowOf(app).nextStartedActivity)
        val badge = activity.shown() as DisciplineFragment
        idleUntil { badge.binding.tvBadgeTitle.text.toString() == "Regular" }
        // When the badge is opened from a link, the leaderboard group stays hidden.
        assertEquals(View.GONE, badge.binding.groupLeaderboard.visibility)
    }

    @Test
    fun aBadgeOpensInItsOwnScreen() {
        signInAsGuest()
        val badges = component.provideBadgeDaoProvider.get()
        // The refresh and the wait put ridesB into the DAO before the screen is built, since the
        // intent carries only the badge id.
        component.badgeRepositoryProvider.get().forceCurrentUserRefresh()
        idleUntil { runBlocking { badges.loadAsFlow(FirebaseAuth.getInstance().currentUser!!.uid, "ridesB").first() } != null }
        val activity = Robolectric.buildActivity(BadgeDetailActivity::class.java,
            Intent(app, BadgeDetailActivity::class.java).putExtra(BadgeDetailActivity.BADGE_ID, "ridesB")).setup().get()
        // This activity hosts the fragment in fragment_container, not through the navigation host,
        // so shown() does not apply.
        val badge = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as DisciplineFragment
        idleUntil { badge.binding.tvBadgeTitle.text.toString() == "Regular" }
        assertEquals(View.GONE, badge.binding.groupLeaderboard.visibility)
    }
}
