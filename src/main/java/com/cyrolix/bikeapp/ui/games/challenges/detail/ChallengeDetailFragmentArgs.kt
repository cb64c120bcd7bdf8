/*
 * Holds the one required string argument for the challenge detail screen and rebuilds it from a
 * navigation Bundle. Equality, hash and string form all depend on challengeId alone.
 */
package com.cyrolix.bikeapp.ui.games.challenges.detail

import android.os.Bundle
import androidx.navigation.NavArgs

public class ChallengeDetailFragmentArgs(
  public val challengeId: String,
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as ChallengeDetailFragmentArgs

    if (challengeId != other.challengeId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = challengeId.hashCode()
    return result
  }

  override fun toString(): String =
      "ChallengeDetailFragmentArgs(challengeId=$challengeId)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChallengeDetailFragmentArgs {
      bundle.classLoader = ChallengeDetailFragmentArgs::class.java.classLoader
      // A missing "challengeId" key throws IllegalArgumentException, and so does a key that holds
      // null. A returned instance therefore always carries a non-null id.
      val __challengeId : String?
      if (bundle.containsKey("challengeId")) {
        __challengeId = bundle.getString("challengeId")
        if (__challengeId == null) {
          throw IllegalArgumentException("Argument \"challengeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"challengeId\" is missing and does not have an android:defaultValue")
      }
      return ChallengeDetailFragmentArgs(__challengeId)
    }
  }
}
