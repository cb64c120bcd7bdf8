/*
 * Shows onboarding hints: tooltip balloons anchored to views, and tap-target spotlights drawn over
 * an activity, either around a view or around a screen rectangle. The two showTapTargetAndLog
 * overloads wrap the caller's listener. A tap on the target is logged as a click. A later
 * dismissal is logged and forwarded only if no click came first. A show event is logged once the
 * spotlight has been created. The rectangle overload reuses showTapTarget for its styling.
 */
package com.cyrolix.bikeapp.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsParamKey
import com.cyrolix.bikeapp.ops.analytics.AnalyticsParamValue
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.ucdublin.R
import splitties.resources.styledDimen

object FeatureDiscoveryUtils {

    /**
     * Builds a tooltip that sizes itself to its text, with its arrow aligned to the anchor and
     * pointing the way orientation says. It is only built here, so the caller must still show it
     * against an anchor. It is not focusable and is tied to lifecycleOwner.
     */
    fun createBalloon(
        context: Context,
        textRes: Int,
        lifecycleOwner: LifecycleOwner,
        orientation: ArrowOrientation,
    ): Balloon =
        Balloon.Builder(context)
            .setArrowSize(10)
            .setArrowOrientation(orientation)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            // Int.MIN_VALUE lets the balloon wrap its content
            .setWidth(Int.MIN_VALUE)
            .setHeight(Int.MIN_VALUE)
            .setCornerRadius(context.styledDimen(R.attr.rounding_medium))
            .setAlpha(0.9f)
            .setTextResource(textRes)
            .setPaddingTop(6)
            .setPaddingBottom(6)
            .setPaddingLeft(12)
            .setPaddingRight(12)
            .setTextColorResource(R.color.primaryTextInverse)
            .setTextSize(15f)
            .setBackgroundColorResource(R.color.primary)
            .setBalloonAnimation(BalloonAnimation.ELASTIC)
            .setLifecycleOwner(lifecycleOwner)
            .setFocusable(false)
            .build()
            .apply {
                // A tap on the balloon itself dismisses it, so the hint needs no separate close
                // control.
                setOnBalloonClickListener {
                    this.dismiss()
                }
            }

    /**
     * Spotlights a raw screen rectangle for targets that are not a single view, and leaves out the
     * description line when descriptionRes is null. The listener goes straight to the library, so
     * nothing is logged here.
     */
    fun showTapTarget(
        activity: Activity,
        bounds: Rect,
        @StringRes textRes: Int,
        @StringRes descriptionRes: Int?,
        listener: TapTargetView.Listener,
    ): TapTargetView {
        // The target radius is half the rectangle's width, converted from pixels to dp with the
        // system display density: a 96-pixel-wide rect on a density 2.0 screen gives 96 / 2 / 2.0
        // = 24. The center is transparent and untinted, so the content under it stays visible.
        val view = TapTargetView.showFor(
            activity,
            TapTarget.forBounds(bounds, activity.getString(textRes), descriptionRes?.let(activity::getString))
                .outerCircleAlpha(0.9f)
                .titleTextSize(28)
                .textTypeface(ResourcesCompat.getFont(activity, R.font.prompt))
                .descriptionTextSize(22)
                .titleTextColor(R.color.primaryTextInverse)
                .descriptionTextColor(R.color.primaryTextInverse)
                .targetRadius((bounds.width() / 2 / Resources.getSystem().displayMetrics.density).toInt())
                .cancelable(true)
                .tintTarget(false)
                .transparentTarget(true),
            listener
        )

        return view
    }

    /**
     * Spotlights an existing view and logs its show, click and dismissal under targetProperty.
     * whiteTarget switches the inner circle from a transparent, untinted hole to a white, tinted
     * disc.
     */
    fun showTapTargetAndLog(
        targetProperty: AnalyticsProperties.Targets,
        activity: Activity,
        targetView: View,
        textRes: Int,
        descriptionRes: Int?,
        listener: TapTargetView.Listener,
        whiteTarget: Boolean = false,
    ): TapTargetView {
        // This flag is captured by the listener below. Once the target is clicked, the later
        // dismissal neither logs a dismiss event nor reaches the caller's onTargetDismissed.
        var targetClicked = false
        val view = TapTargetView.showFor(
            activity,
            TapTarget.forView(targetView, activity.getString(textRes), descriptionRes?.let(activity::getString))
                .outerCircleAlpha(0.9f)
                .titleTextSize(24)
                .textTypeface(ResourcesCompat.getFont(activity, R.font.prompt))
                .descriptionTextSize(18)
                .titleTextColor(R.color.primaryTextInverse)
                .descriptionTextColor(R.color.primaryTextInverse)
                .descriptionTextAlpha(1F)
                .cancelable(true)
                .let {
                    if (whiteTarget)
                        it.targetCircleColor(R.color.white_color).tintTarget(true)
                    else
                        it.transparentTarget(true).tintTarget(false)
                },
            object : TapTargetView.Listener() {
                // Outer-circle clicks, cancels and long clicks go to the caller unchanged and are
                // not logged here.
                override fun onOuterCircleClick(view: TapTargetView?) = listener.onOuterCircleClick(view)

                override fun onTargetCancel(view: TapTargetView?) = listener.onTargetCancel(view)

                override fun onTargetClick(view: TapTargetView) {
                    targetClicked = true
                    AnswersUtils.logTapTargetClick(targetProperty)
                    listener.onTargetClick(view)
                }

                override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
                    if (!targetClicked) {
                        AnswersUtils.logTapTargetDismiss(targetProperty)
                        listener.onTargetDismissed(view, userInitiated)
                    }
                }

                override fun onTargetLongClick(view: TapTargetView?) = listener.onTargetLongClick(view)
            }
        )
        // The single target pair is turned into plain values before logging:
        // AnalyticsProperties.Target to targetProperty becomes key.value to targetProperty.value,
        // then it is spread as varargs. This runs after showFor returns, so the show event is
        // logged after the spotlight is created.
        AnswersUtils.logEvent(
            AnalyticsEvents.DiscoveryTapTargetShow,
            *arrayOf<Pair<AnalyticsParamKey, AnalyticsParamValue>>(AnalyticsProperties.Target to targetProperty)
                .map { (key, value) -> key.value to value.value }
                .toTypedArray()
        )
        return view
    }

    /**
     * Same logging as the view overload, but for a rectangle. It delegates to showTapTarget, so it
     * takes that method's larger text sizes and width-derived radius, and it has no white-target
     * option.
     */
    fun showTapTargetAndLog(
        targets: AnalyticsProperties.Targets,
        activity: Activity,
        rect: Rect,
        textRes: Int,
        descriptionRes: Int?,
        listener: TapTargetView.Listener,
    ): TapTargetView {
        // Plays the same role as targetClicked in the view overload, suppressing the dismiss log
        // and callback after a click.
        var targetClicked = false
        val view = showTapTarget(
            activity = activity,
            bounds = rect,
            textRes = textRes,
            descriptionRes = descriptionRes,
            listener = object : TapTargetView.Listener() {
                override fun onOuterCircleClick(view: TapTargetView?) = listener.onOuterCircleClick(view)

                override fun onTargetCancel(view: TapTargetView?) = listener.onTargetCancel(view)

                override fun onTargetClick(view: TapTargetView) {
                    targetClicked = true
                    AnswersUtils.logTapTargetClick(targets)
                    listener.onTargetClick(view)
                }

                override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
                    if (!targetClicked) {
                        AnswersUtils.logTapTargetDismiss(targets)
                        listener.onTargetDismissed(view, userInitiated)
                    }
                }

                override fun onTargetLongClick(view: TapTargetView?) = listener.onTargetLongClick(view)
            }
        )
        AnswersUtils.logEvent(
            AnalyticsEvents.DiscoveryTapTargetShow,
            *arrayOf<Pair<AnalyticsParamKey, AnalyticsParamValue>>(AnalyticsProperties.Target to targets)
                .map { (key, value) -> key.value to value.value }
                .toTypedArray()
        )
        return view
    }
}
