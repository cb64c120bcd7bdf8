/*
 * Holds two optional string arguments for the competitions screen, both null by default, and
 * rebuilds them from a navigation Bundle.
 */
package com.cyrolix.bikeapp.ui.games.competitions

import android.os.Bundle
import androidx.navigation.NavArgs

public class CompetitionsFragmentArgs(
  public val competitionToSignIn: String? = null,
  public val competitionUserId: String? = null,
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as CompetitionsFragmentArgs

    if (competitionToSignIn != other.competitionToSignIn) return false
    if (competitionUserId != other.competitionUserId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = competitionToSignIn?.hashCode() ?: 0
    // Combines the hashes as 31 * first + second, counting null as 0. Two null arguments therefore
    // hash to 0, which agrees with equals comparing both fields.
    result = 31 * result + (competitionUserId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "CompetitionsFragmentArgs(competitionToSignIn=$competitionToSignIn, competitionUserId=$competitionUserId)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CompetitionsFragmentArgs {
      bundle.classLoader = CompetitionsFragmentArgs::class.java.classLoader
      // Each key is read on its own: an absent key gives null, and a present key gives whatever
      // string it holds. An empty Bundle yields an instance with both fields null and never
      // throws.
      val __competitionToSignIn : String?
      if (bundle.containsKey("competitionToSignIn")) {
        __competitionToSignIn = bundle.getString("competitionToSignIn")
      } else {
        __competitionToSignIn = null
      }
      val __competitionUserId : String?
      if (bundle.containsKey("competitionUserId")) {
        __competitionUserId = bundle.getString("competitionUserId")
      } else {
        __competitionUserId = null
      }
      return CompetitionsFragmentArgs(__competitionToSignIn, __competitionUserId)
    }
  }
}
