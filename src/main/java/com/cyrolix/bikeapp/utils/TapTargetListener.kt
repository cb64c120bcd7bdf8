/*
 * A reusable listener wrapper with the same logging as the one built inline in
 * FeatureDiscoveryUtils. It forwards tap-target events to the wrapped listener and logs clicks and
 * dismissals under targetProperty. Clicks are remembered in a mutable boolean box, so a dismissal
 * after a click is neither logged nor forwarded.
 */
package com.cyrolix.bikeapp.utils

import com.getkeepsafe.taptargetview.TapTargetView
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import kotlin.jvm.internal.Ref

class TapTargetListener(
    val wtfTargetClicked: Ref.BooleanRef,
    val targetProperty: AnalyticsProperties.Targets,
    val listener: TapTargetView.Listener
) : TapTargetView.Listener() {

    /**
     * Starts with a fresh flag. A caller that passes its own ref to the primary constructor can
     * read it, reset it or share it between listeners.
     */
    constructor(targetProperty: AnalyticsProperties.Targets, listener: TapTargetView.Listener) :
        this(Ref.BooleanRef(), targetProperty, listener)

    override fun onOuterCircleClick(view: TapTargetView?) = listener.onOuterCircleClick(view)

    override fun onTargetCancel(view: TapTargetView?) = listener.onTargetCancel(view)

    override fun onTargetClick(view: TapTargetView) {
        wtfTargetClicked.element = true
        AnswersUtils.logTapTargetClick(targetProperty)
        listener.onTargetClick(view)
    }

    override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
        if (!wtfTargetClicked.element) {
            AnswersUtils.logTapTargetDismiss(targetProperty)
            listener.onTargetDismissed(view, userInitiated)
        }
    }

    /**
     * Here a long click counts as a click: it sets the flag and logs a click before forwarding, so
     * its later dismissal is suppressed too.
     */
    override fun onTargetLongClick(view: TapTargetView?) {
        wtfTargetClicked.element = true
        AnswersUtils.logTapTargetClick(targetProperty)
        listener.onTargetLongClick(view)
    }
}
