/*
 * Drives a two-row RecyclerView for a ride in progress. The tracking card, with speed, elapsed
 * distance and elapsed time, is always one of the rows; the other is a navigation card or a
 * start-navigation card, depending on navigating. The public value fields hold preformatted text
 * that onBindViewHolder copies into whichever holders it binds. Callers set those fields and then
 * notify the adapter. Toggling navigating moves and rebinds rows so the pair swaps places, and
 * every card wires its pause or resume button from tracking.
 */
package com.cyrolix.bikeapp.ui.ride.progress

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setInvisible
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.databinding.LegDetailsRowBinding
import com.cyrolix.bikeapp.databinding.ViewCardTrackingBinding
import com.cyrolix.bikeapp.databinding.ViewFeedBinding
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.ucdublin.R

class TrackingNavigationAdapter(
    private val onPause: View.OnClickListener?,
    private val onResume: View.OnClickListener?,
    val onFinish: FinishClickListener?,
    private val onCancelNavigation: View.OnClickListener?,
    private val onStartNavigation: View.OnClickListener?,
    private val onHide: View.OnClickListener?,
    private val fullNavigation: Boolean,
    val screenId: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These strings are read only at bind time, so assigning one refreshes nothing; a notify call
     * must follow before the new text appears. Values start as "-" and units as null.
     */
    var speedValue: String? = "-"
    var speedUnit: String? = null
    var elapsedTimeValue: String? = "-"
    var elapsedTimeUnit: String? = null
    var elapsedDistanceValue: String? = "-"
    var elapsedDistanceUnit: String? = null
    var remainingTimeValue: String? = "-"
    var remainingTimeUnit: String? = null
    var remainingDistanceValue: String? = "-"
    var remainingDistanceUnit: String? = null
    /**
     * Chooses pause or resume wiring on every card; like the value fields, a change takes effect
     * only on the next bind.
     */
    var tracking = true
    var navigating = false
        set(value) {
            // Skipping unchanged values avoids issuing a move that would swap rows which should
            // stay put.
            if (field != value) {
                field = value
                // Turning navigating on moves row 1 (the start card) to 0, then changes row 0. Row
                // 0 now reports view type 0, so the navigation card replaces it. Turning
                // navigating off moves row 0 to 1 and changes row 1 into the start card. The
                // tracking card only shifts position and is not rebound.
                notifyItemMoved(if (value) 1 else 0, if (!value) 1 else 0)
                notifyItemChanged(if (!value) 1 else 0)
            }
        }

    // The navigation card sits first while navigating, the start-navigation card sits second otherwise
    override fun getItemViewType(position: Int) = when (position) {
        // Worked through: navigating gives position 0 type 0 and position 1 type 1; not navigating
        // gives position 0 type 1 and position 1 type 2.
        if (navigating) 0 else 1 -> if (navigating) 0 else 2
        else -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> {
            // The view event is logged each time a navigation holder is created, not each time one
            // is bound, and only without fullNavigation.
            if (!fullNavigation) {
                AnswersUtils.logEvent(
                    AnalyticsEvents.PlusAdView,
                    "screen_id" to screenId,
                    "content_id" to AnalyticsProperties.PlusContentId.StartNavigation
                )
            }
            // The row is inflated without attaching to parent; the holder binds the same view
            // again in its own initializer.
            NavigationViewHolder(
                LegDetailsRowBinding.bind1(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.view_card_navigation,
                        parent,
                        false
                    )
                ).root
            )
        }

        1 -> TrackingViewHolder(
            ViewCardTrackingBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_card_tracking,
                    parent,
                    false
                )
            ).root
        )

        else -> NavigationStartViewHolder(
            ViewFeedBinding.bind8(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_card_start_navigation,
                    parent,
                    false
                )
            ).root
        )
    }

    /**
     * Always two rows: the tracking card plus exactly one of the two navigation-related cards.
     */
    override fun getItemCount() = 2

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NavigationViewHolder -> holder.apply {
                // With fullNavigation, ptFrom shows the remaining distance and time. Otherwise the
                // legPhone panel takes its place, and ptFrom is hidden rather than removed.
                if (fullNavigation) {
                    binding.ptFrom.setVisible()
                    binding.legPhone.setGone()

                    binding.bsFromLabel.text = remainingDistanceValue
                    binding.bsFromFreeBikes.text = remainingDistanceUnit
                    binding.legWeb.setText(remainingTimeValue)
                    binding.ptFare.text = remainingTimeUnit
                } else {
                    binding.ptFrom.setInvisible()
                    binding.legPhone.setVisible()
                    // Clicking the panel only logs the expand event; no other action is attached
                    // here.
                    binding.legPhone.setOnClickListener {
                        AnswersUtils.logEvent(
                            AnalyticsEvents.PlusAdExpand,
                            "screen_id" to screenId,
                            "content_id" to AnalyticsProperties.PlusContentId.StartNavigation
                        )
                    }
                }

                // The navigation card repeats the current speed, so while navigating it appears on
                // both rows.
                binding.durationStops.text = speedValue
                binding.bsToLabel.text = speedUnit
                binding.bsProviderLogo.setOnClickListener(onCancelNavigation)

                if (tracking) {
                    binding.bsDetailsPanel.setOnClickListener(onPause)
                    binding.bsDetailsPanel.setImageResource(R.drawable.ic_pause)
                    // Posting to the main looper starts the animation and reveals the view on a
                    // later message, after this bind call has returned.
                    Handler(binding.bsFromFreeBikesPanel.context.mainLooper).post {
                        binding.bsFromFreeBikesPanel.playAnimation()
                        binding.bsFromFreeBikesPanel.isVisible = true
                    }
                } else {
                    binding.bsDetailsPanel.setOnClickListener(onResume)
                    binding.bsDetailsPanel.setImageResource(R.drawable.ic_start_tracking)
                    binding.bsFromFreeBikesPanel.isGone = true
                }
            }

            is TrackingViewHolder -> holder.apply {
                binding.speedValue.text = speedValue
                binding.speedUnit.text = speedUnit

                binding.distanceValue.text = elapsedDistanceValue
                binding.distanceUnit.text = elapsedDistanceUnit
                binding.timeValue.setText(elapsedTimeValue)
                binding.timeUnit.text = elapsedTimeUnit

                binding.buttonFinish.setOnClickListener {
                    // The finish button's tag is forwarded only when it is a TextView; any other
                    // tag, or none, arrives as null.
                    onFinish?.onClick(it.tag as? TextView)
                }
                binding.collapseTracking.setOnClickListener(onHide)

                if (tracking) {
                    binding.actionFab.setOnClickListener(onPause)
                    binding.actionFab.setImageResource(R.drawable.ic_pause)
                    Handler(binding.actionFabAnimation.context.mainLooper).post {
                        binding.actionFabAnimation.playAnimation()
                        binding.actionFabAnimation.isVisible = true
                    }
                } else {
                    binding.actionFab.setOnClickListener(onResume)
                    binding.actionFab.setImageResource(R.drawable.ic_start_tracking)
                    binding.actionFabAnimation.isGone = true
                }
            }

            is NavigationStartViewHolder -> holder.apply {
                binding.list.setOnClickListener(onStartNavigation)

                // This is the same pause/resume wiring as the other cards. Here coordinator and
                // fragmentProfileToolbar are cast to ImageView and LottieAnimationView, so those
                // layout views must be of these types or binding throws ClassCastException.
                if (tracking) {
                    binding.coordinator.setOnClickListener(onPause)
                    (binding.coordinator as ImageView).setImageResource(R.drawable.ic_pause)
                    Handler(binding.fragmentProfileToolbar.context.mainLooper).post {
                        (binding.fragmentProfileToolbar as LottieAnimationView).playAnimation()
                        binding.fragmentProfileToolbar.isVisible = true
                    }
                } else {
                    binding.coordinator.setOnClickListener(onResume)
                    (binding.coordinator as ImageView).setImageResource(R.drawable.ic_start_tracking)
                    binding.fragmentProfileToolbar.isGone = true
                }
            }
        }
    }

    /**
     * Receives the optional confirmation view taken from the finish button's tag, which is why its
     * parameter is nullable.
     */
    fun interface FinishClickListener {
        fun onClick(confirmationTextView: TextView?)
    }

    companion object {
    }

    /**
     * Each holder wraps a view already inflated by onCreateViewHolder and keeps its binding for
     * every later bind.
     */
    inner class NavigationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = LegDetailsRowBinding.bind1(view)
    }

    inner class TrackingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ViewCardTrackingBinding.bind(view)
    }

    inner class NavigationStartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = ViewFeedBinding.bind8(view)
    }
}
