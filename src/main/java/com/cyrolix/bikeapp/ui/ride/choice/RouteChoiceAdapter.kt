/*
 * Binds plans to route cards in a RecyclerView, one card per element, in the order of elements.
 * Each bind fills the header caption and colour from the plan's type and label, formats duration,
 * distance and suitability, and uses plansLimit to decide whether the card is locked. Game points
 * arrive separately through setGamePoints, which rebinds every card. A null list there shows the
 * error view instead of badges. The first card's info button is published through detailButtonView
 * whenever position 0 is bound.
 */
package com.cyrolix.bikeapp.ui.ride.choice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.api.backend.PlanGamePoints
import com.cyrolix.bikeapp.api.backend.routing.plan.Plan
import com.cyrolix.bikeapp.databinding.ItemRoutePreviewBinding
import com.cyrolix.bikeapp.ui.games.BadgeAdapterLambda0
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.main.HomeFragmentOnClickListener
import com.cyrolix.bikeapp.ui.ride.getRouteLabelCaption
import com.cyrolix.bikeapp.ui.ride.getRouteLabelColor
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda9
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.ucdublin.R

/**
 * The route cards of the route choice, one per plan. Cards past plansLimit are locked: they show
 * the lock instead of the navigate button.
 */
class RouteChoiceAdapter(
    private val distanceFormatter: DistanceFormatter,
    private val durationFormatter: DurationFormatter,
    val openDetailsListener: OnPlanDetailsClickListener,
    private val rideSignListener: (Any?) -> Unit,
    private val plansLimit: Int,
) : RecyclerView.Adapter<RouteChoiceAdapter.ViewHolder>() {

    fun interface OnPlanDetailsClickListener {
        fun onPlanDetailsClick(view: View)
    }

    /** Marks the listener whose target starts the navigation of the chosen card. */
    interface OnNavigateClickListener

    /** Assigning a list does not refresh the cards; a notify call must follow. */
    var elements: List<Plan> = emptyList()
    var navigateClickListener: OnNavigateClickListener? = null

    /** The first card's detail button, for the route-detail discovery. */
    val detailButtonView = MutableLiveData<View?>()

    /** Empty until loaded; null when loading failed. */
    private var gamePoints: List<PlanGamePoints>? = emptyList()

    /**
     * Every card is rebound because any card may match the new points. Passing null shows
     * gamePointsError on all cards.
     */
    fun setGamePoints(points: List<PlanGamePoints>?) {
        gamePoints = points
        notifyDataSetChanged()
    }

    override fun getItemCount() = elements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemRoutePreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val plan = elements[position]
        val binding = holder.binding
        val context = holder.context
        binding.tvHeader.text = getRouteLabelCaption(context, plan.type, plan.getLabel(), plan.localName)
        binding.viewBackground.setBackgroundColor(ContextCompat.getColor(context, getRouteLabelColor(plan.type, plan.getLabel())))
        val duration = durationFormatter.formatRideDuration(plan.stats.durationSeconds.toLong())
        // Each part but the last shows its unit after its value, in the unit view's colour; the last unit is the unit view's.
        binding.tvDurationValue.text = buildSpannedString {
            // For example, parts with values 1 and 5 and units h and min give "1h 5" here, with
            // "min" in tvDurationUnit. An empty list leaves the value empty and sets the unit to
            // null, without throwing.
            duration.dropLast(1).forEach { append(it.value); color(binding.tvDurationUnit.currentTextColor) { append("${it.unit} ") } }
            append(duration.lastOrNull()?.value.orEmpty())
        }
        binding.tvDurationUnit.text = duration.lastOrNull()?.unit
        val distance = distanceFormatter.distanceAndUnitRounded(plan.stats.distanceMeters)
        binding.tvDistanceValue.text = distance.value
        binding.tvDistanceUnit.text = distance.unit
        binding.tvSuitabilityValue.text = plan.getAppropriateSustainability().toString()
        binding.tvSuitabilityUnit.text = "%"
        // plansLimit counts unlocked cards from the top. With a limit of 2, positions 0 and 1 show
        // ivChoose, and positions 2 onward show ivLockedPlan.
        val locked = position >= plansLimit
        binding.ivChoose.visibility = if (locked) View.GONE else View.VISIBLE
        binding.ivLockedPlan.visibility = if (locked) View.VISIBLE else View.GONE
        // Listeners are set again on every bind, so a recycled holder does not keep an earlier
        // card's handlers. They are given the adapter or the holder, not a fixed position.
        binding.ivChoose.setOnClickListener(GamesFragmentExternalSyntheticLambda3(this))
        binding.ivLockedPlan.setOnClickListener(ProfileActivityLambda9(holder))
        binding.ivInfo.setOnClickListener(HomeFragmentOnClickListener(this))
        binding.rootView.setOnClickListener(BadgeAdapterLambda0(this, holder))
        val points = gamePoints
        binding.gamePointsError.visibility = if (points == null) View.VISIBLE else View.GONE
        // The badges are cleared first because holders are recycled, and otherwise a card could
        // show another plan's badge. Only the first entry whose directionsPlanId equals plan.id
        // adds a badge, showing the sum of its values: 10 and 15 give 25.
        binding.badgesContainer.removeAllViews()
        points?.firstOrNull { it.directionsPlanId == plan.id }?.let { planPoints ->
            val badge = TextView(context)
            badge.text = context.getString(R.string.plan_game_points, planPoints.gamePoints.sumOf { it.value })
            binding.badgesContainer.addView(badge)
        }
        // Each rebind of position 0 posts the view again, so observers can receive the same button
        // more than once.
        if (position == 0) {
            detailButtonView.value = binding.ivInfo
        }
    }

    class ViewHolder(val binding: ItemRoutePreviewBinding) : RecyclerView.ViewHolder(binding.root) {
        val context: Context
            get() = itemView.context

        /** The locked-plan banner while it shows. */
        var navigationPopupWindow: PopupWindow? = null
    }
}
