/*
 * Describes one navigation action, to R.id.actionExploreTab, carrying an optional report id and
 * query in its argument Bundle, obtained through the companion factory.
 */
package com.cyrolix.bikeapp

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cyrolix.ucdublin.R

class NestedHomeGraphDirections private constructor() {
  public data class ActionExploreTab(
    public val reportId: String? = null,
    public val query: String? = null,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionExploreTab

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Both values are optional; a null one is still written under its key with a null value.
      result.putString("reportId", this.reportId)
      result.putString("query", this.query)
      return result
    }
  }

  public companion object {
    public fun actionExploreTab(reportId: String? = null, query: String? = null): NavDirections =
        ActionExploreTab(reportId, query)
  }
}
