/*
 * Tap-target listener with no overrides, so every callback keeps TapTargetView's default
 * behaviour.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import com.getkeepsafe.taptargetview.TapTargetView

class PlannerTogglesDiscoveryListener : TapTargetView.Listener() {


}
