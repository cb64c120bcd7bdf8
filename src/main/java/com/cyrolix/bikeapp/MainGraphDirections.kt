/*
 * Describes the navigation actions that can be fired from the main graph, each pairing a resource
 * action id with a Bundle of arguments. Callers get an action from a companion factory, which
 * forwards its defaults into a data class implementing NavDirections; the navigation library then
 * reads getActionId and getArguments from it. getArguments builds a fresh Bundle on each call. It
 * stores strings, ints and booleans directly, and for object arguments it checks the class at
 * runtime to choose Parcelable or Serializable storage. The outer class has a private constructor,
 * so it is never instantiated and only groups the actions.
 */
package com.cyrolix.bikeapp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners.InnerTab
import com.cyrolix.ucdublin.R
import java.io.Serializable

class MainGraphDirections private constructor() {
  /**
   * Carries the arguments for the home action; as a data class, two instances with the same tab,
   * ids, query, plan and inner tab compare equal.
   */
  public data class ActionHome(
    public val tab: HomeFragment.Tab = HomeFragment.Tab.Default,
    public val reportId: String? = null,
    public val query: String? = null,
    public val planSpecification: PlanSpecification? = null,
    public val innerTab: InnerTab = InnerTab.DEFAULT,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionHome

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Picks Parcelable storage when the tab type implements Parcelable, otherwise Serializable.
      // An enum class is Serializable, so an enum tab lands in the second branch unless it also
      // implements Parcelable. If neither holds, nothing is stored under the tab key and no error
      // is raised.
      if (Parcelable::class.java.isAssignableFrom(HomeFragment.Tab::class.java)) {
        result.putParcelable("tab", this.tab as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(HomeFragment.Tab::class.java)) {
        result.putSerializable("tab", this.tab as Serializable)
      }
      // A null reportId or query is still written, as a key with a null value; for example
      // actionHome() with no arguments gives tab Default, null reportId, query and
      // planSpecification, and innerTab DEFAULT.
      result.putString("reportId", this.reportId)
      result.putString("query", this.query)
      if (Parcelable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
        // The nullable cast lets a null plan pass through as a null entry instead of failing the
        // cast.
        result.putParcelable("planSpecification", this.planSpecification as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
        result.putSerializable("planSpecification", this.planSpecification as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(InnerTab::class.java)) {
        result.putParcelable("innerTab", this.innerTab as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(InnerTab::class.java)) {
        result.putSerializable("innerTab", this.innerTab as Serializable)
      }
      return result
    }
  }

  public data class ActionDisciplineDetail(
    public val userId: String,
    public val badgeId: String,
    public val leaderboardId: String? = null,
    public val disciplineId: String? = null,
    public val priority: Int = 0,
    public val username: String? = null,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionDisciplineDetail

    override fun getArguments(): Bundle {
      val result = Bundle()
      // userId and badgeId are the only required arguments here; the other four may be null and
      // are still written under their keys.
      result.putString("userId", this.userId)
      result.putString("badgeId", this.badgeId)
      result.putString("leaderboardId", this.leaderboardId)
      result.putString("disciplineId", this.disciplineId)
      // priority is stored as an int and is 0 when the factory is called without it.
      result.putInt("priority", this.priority)
      result.putString("username", this.username)
      return result
    }
  }

  public data class ActionAllCompetitions(
    public val competitionToSignIn: String? = null,
    public val competitionUserId: String? = null,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionAllCompetitions

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("competitionToSignIn", this.competitionToSignIn)
      result.putString("competitionUserId", this.competitionUserId)
      return result
    }
  }

  public data class ActionRankings(
    public val filters: Leaderboard.LeaderboardFilters? = null,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionRankings

    override fun getArguments(): Bundle {
      val result = Bundle()
      // This uses the same runtime type check as the tab. A null filters value is stored as a null
      // entry, and if the filter type is neither Parcelable nor Serializable the key is left out.
      if (Parcelable::class.java.isAssignableFrom(Leaderboard.LeaderboardFilters::class.java)) {
        result.putParcelable("filters", this.filters as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Leaderboard.LeaderboardFilters::class.java)) {
        result.putSerializable("filters", this.filters as Serializable?)
      }
      return result
    }
  }

  public data class ActionChallengeDetail(
    public val challengeId: String,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionChallengeDetail

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("challengeId", this.challengeId)
      return result
    }
  }

  public data class ActionFeedPostDetail(
    public val feedItem: FeedItem.Post,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_feed_post_detail

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Unlike the optional arguments above, the required feed item has no silent fallback. A type
      // that is neither Parcelable nor Serializable makes getArguments throw
      // UnsupportedOperationException, so navigating with this action fails at that point.
      if (Parcelable::class.java.isAssignableFrom(FeedItem.Post::class.java)) {
        result.putParcelable("feedItem", this.feedItem as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(FeedItem.Post::class.java)) {
        result.putSerializable("feedItem", this.feedItem as Serializable)
      } else {
        throw UnsupportedOperationException(FeedItem.Post::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  public data class ActionFeedTrackDetail(
    public val feedItem: FeedItem.Track,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_feed_track_detail

    override fun getArguments(): Bundle {
      val result = Bundle()
      // This is the same Parcelable, Serializable or throw sequence as the post detail action,
      // applied to a track.
      if (Parcelable::class.java.isAssignableFrom(FeedItem.Track::class.java)) {
        result.putParcelable("feedItem", this.feedItem as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(FeedItem.Track::class.java)) {
        result.putSerializable("feedItem", this.feedItem as Serializable)
      } else {
        throw UnsupportedOperationException(FeedItem.Track::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  public data class ActionFeedMapObjectDetail(
    public val feedItem: FeedItem.MapObject,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_feed_map_object_detail

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The same sequence again, applied to a map object.
      if (Parcelable::class.java.isAssignableFrom(FeedItem.MapObject::class.java)) {
        result.putParcelable("feedItem", this.feedItem as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(FeedItem.MapObject::class.java)) {
        result.putSerializable("feedItem", this.feedItem as Serializable)
      } else {
        throw UnsupportedOperationException(FeedItem.MapObject::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  public data class ActionPlanner(
    public val planSpec: PlanSpecification? = null,
    public val sourceScreen: String? = null,
    public val startPlan: Boolean = false,
    public val isTab: Boolean = false,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_planner

    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
        result.putParcelable("planSpec", this.planSpec as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
        result.putSerializable("planSpec", this.planSpec as Serializable?)
      }
      result.putString("sourceScreen", this.sourceScreen)
      // Booleans default to false, so actionPlanner(startPlan = true) yields null planSpec and
      // sourceScreen, startPlan true and isTab false.
      result.putBoolean("startPlan", this.startPlan)
      result.putBoolean("isTab", this.isTab)
      return result
    }
  }

  public companion object {
    /**
     * Each factory mirrors the defaults of its data class and returns it typed as the
     * NavDirections interface, so callers don't depend on the concrete class.
     */
    public fun actionHome(
      tab: HomeFragment.Tab = HomeFragment.Tab.Default,
      reportId: String? = null,
      query: String? = null,
      planSpecification: PlanSpecification? = null,
      innerTab: InnerTab = InnerTab.DEFAULT,
    ): NavDirections = ActionHome(tab, reportId, query, planSpecification, innerTab)

    /**
     * This action takes no arguments, so ActionOnlyNavDirections supplies the id with an empty
     * argument Bundle.
     */
    public fun actionAllChallenges(): NavDirections =
        ActionOnlyNavDirections(R.id.actionAllChallenges)

    public fun actionChallengeDetail(challengeId: String): NavDirections = ActionChallengeDetail(challengeId)

    public fun actionDisciplineDetail(
      userId: String,
      badgeId: String,
      leaderboardId: String? = null,
      disciplineId: String? = null,
      priority: Int = 0,
      username: String? = null,
    ): NavDirections = ActionDisciplineDetail(userId, badgeId, leaderboardId, disciplineId, priority, username)

    public fun actionRankings(filters: Leaderboard.LeaderboardFilters? = null): NavDirections =
        ActionRankings(filters)

    public fun actionAllCompetitions(competitionToSignIn: String? = null,
        competitionUserId: String? = null): NavDirections = ActionAllCompetitions(competitionToSignIn, competitionUserId)

    /**
     * The three feed factories differ only in the FeedItem subtype they accept, and each routes to
     * its own action id.
     */
    public fun actionFeedPostDetail(feedItem: FeedItem.Post): NavDirections = ActionFeedPostDetail(feedItem)

    public fun actionFeedTrackDetail(feedItem: FeedItem.Track): NavDirections = ActionFeedTrackDetail(feedItem)

    public fun actionFeedMapObjectDetail(feedItem: FeedItem.MapObject): NavDirections =
        ActionFeedMapObjectDetail(feedItem)

    public fun actionPlanner(
      planSpec: PlanSpecification? = null,
      sourceScreen: String? = null,
      startPlan: Boolean = false,
      isTab: Boolean = false,
    ): NavDirections = ActionPlanner(planSpec, sourceScreen, startPlan, isTab)
  }
}
