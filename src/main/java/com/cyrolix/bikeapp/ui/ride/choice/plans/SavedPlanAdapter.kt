/*
 * Shows a list of saved ride plans, one row per plan, and reports row taps and delete taps to a
 * SavedPlanListener. onCreateViewHolder inflates item_saved_plan, looks up each required child
 * view by id, and wraps them in a FragmentRidesBinding. If any of those views is missing it throws
 * instead of creating a holder. onBindViewHolder hands the plan at a position to the holder's
 * bind, which fills the texts through the two formatters. bind also points both click listeners at
 * that plan, and allowDeletion controls whether the delete icon is shown.
 */
package com.cyrolix.bikeapp.ui.ride.choice.plans

import android.graphics.Typeface
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.cyrolix.bikeapp.data.model.SavedPlan
import com.cyrolix.bikeapp.databinding.FragmentRidesBinding
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.ucdublin.R


class SavedPlanAdapter(
    private val savedPlanListener: SavedPlanListener,
    private val distanceFormatter: DistanceFormatter,
    private val durationFormatter: DurationFormatter,
    private val allowDeletion: Boolean,
) : RecyclerView.Adapter<SavedPlanAdapter.SavedPlanViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder. The default setter only stores the list, so the
     * caller decides when rows are refreshed.
     */
    var savedPlans = listOf<SavedPlan>()

    override fun getItemCount(): Int {
        return savedPlans.size
    }

    /**
     * Keeps the listener, the formatters and the deletion flag from the adapter, so bind needs
     * only the plan.
     */
    class SavedPlanViewHolder(
        private val binding: FragmentRidesBinding,
        val savedPlanListener: SavedPlanListener,
        private val distanceFormatter: DistanceFormatter,
        private val durationFormatter: DurationFormatter,
        val allowDeletion: Boolean,
    ) : RecyclerView.ViewHolder(binding.progressLayout as LinearLayout) {

        fun bind(plan: SavedPlan) {
            // Every view in the binding is cast because the binding's property types are not shown
            // here.
            val ctx = (binding.progressLayout as LinearLayout).context
            (binding.ivGpxImport as ImageView).visibility =
                if (allowDeletion) View.VISIBLE else View.GONE
            (binding.mainLayout as TextView).text =
                ctx.getString(R.string.saved_plan_title, plan.start, plan.end)

            (binding.pbLogin as TextView).text = plan.sustainability.toString()

            // The formatter returns the rounded number and its unit separately, so each can go in
            // its own TextView.
            val distancePair = distanceFormatter.distanceAndUnitRounded(plan.distanceMeters)
            (binding.progressStatus as TextView).text = distancePair.value
            (binding.tvGuestWarning as TextView).text = distancePair.unit

            val durationView = binding.buttonStats as TextView
            // durationSeconds is widened to Long for the formatter. The formatter returns an
            // indexed list of parts, each with a value and a unit.
            val durationStrings = durationFormatter.formatRideDuration(plan.durationSeconds.toLong())
            // For two parts the text becomes value1, a half-size space, unit1, a space, value2, a
            // half-size space, unit2. Each value is bold at valueSize and each unit is at
            // unitSize.
            durationView.text = buildSpannedString {
                val ctx = durationView.context
                // These are pixel sizes, which matches AbsoluteSizeSpan's int constructor, since
                // that constructor takes pixels.
                val valueSize =
                    ctx.resources.getDimensionPixelSize(R.dimen.saved_plan_value_size)
                val unitSize = ctx.resources.getDimensionPixelSize(R.dimen.saved_plan_unit_size)

                // Resets the style to normal while keeping the current font family, so bold comes
                // only from the StyleSpan around each value.
                durationView.apply {
                    setTypeface(Typeface.create(typeface, Typeface.NORMAL), Typeface.NORMAL)
                }

                for (i in durationStrings.indices) {
                    val durationPart = durationStrings[i]

                    // The separator goes only between parts, never before the first one.
                    if (i > 0) {
                        // A scale of 1 leaves this space at the view's own text size.
                        inSpans(RelativeSizeSpan(1f)) {
                            append(" ")
                        }
                    }

                    // VALUE
                    inSpans(StyleSpan(Typeface.BOLD)) {
                        inSpans(AbsoluteSizeSpan(valueSize)) {
                            append(durationPart.value)
                        }
                    }

                    // Makes the gap between a value and its unit half the normal size.
                    inSpans(RelativeSizeSpan(0.5f)) {
                        append(" ")
                    }

                    // UNIT
                    inSpans(AbsoluteSizeSpan(unitSize)) {
                        append(durationPart.unit)
                    }
                }
            }
            // Removes extra line spacing and font padding so the mixed-size spans sit tightly in
            // the view.
            durationView.setLineSpacing(0f, 1f)
            durationView.includeFontPadding = false

            (binding.progressLayout as LinearLayout).setOnClickListener {
                savedPlanListener.onPlanClick(plan)
            }
            (binding.ivGpxImport as ImageView).setOnClickListener {
                savedPlanListener.onPlanDelete(plan)
            }
        }
    }

    /**
     * Implemented by the screen that owns the list and receives the tapped plan.
     */
    interface SavedPlanListener {
        fun onPlanClick(plan: SavedPlan)
        fun onPlanDelete(plan: SavedPlan)
    }

    /**
     * Inflates without attaching to parent. The RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedPlanViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_saved_plan, parent, false)
        val layout = view as LinearLayout

        // Id of the first child view that could not be found
        var missingId = R.id.iv_delete
        // Each lookup must succeed before the next runs. The first null skips the rest and falls
        // through to the throw below.
        run {
            val ivDelete = ViewBindings.findChildViewById<View>(view, R.id.iv_delete) as ImageView? ?: return@run
            missingId = R.id.line_second
            val lineSecond = ViewBindings.findChildViewById<View>(view, R.id.line_second) as Guideline? ?: return@run
            missingId = R.id.line_third
            val lineThird = ViewBindings.findChildViewById<View>(view, R.id.line_third) as Guideline? ?: return@run
            missingId = R.id.tv_distance
            val tvDistance = ViewBindings.findChildViewById<View>(view, R.id.tv_distance) as TextView? ?: return@run
            missingId = R.id.tv_distance_label
            val tvDistanceLabel =
                ViewBindings.findChildViewById<View>(view, R.id.tv_distance_label) as TextView? ?: return@run
            missingId = R.id.tv_distance_unit
            val tvDistanceUnit =
                ViewBindings.findChildViewById<View>(view, R.id.tv_distance_unit) as TextView? ?: return@run
            missingId = R.id.tv_duration
            val tvDuration = ViewBindings.findChildViewById<View>(view, R.id.tv_duration) as TextView? ?: return@run
            missingId = R.id.tv_duration_label
            val tvDurationLabel =
                ViewBindings.findChildViewById<View>(view, R.id.tv_duration_label) as TextView? ?: return@run
            missingId = R.id.tv_planTitle
            val tvPlanTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_planTitle) as TextView? ?: return@run
            missingId = R.id.tv_suitability
            val tvSuitability =
                ViewBindings.findChildViewById<View>(view, R.id.tv_suitability) as TextView? ?: return@run
            missingId = R.id.tv_suitability_label
            val tvSuitabilityLabel =
                ViewBindings.findChildViewById<View>(view, R.id.tv_suitability_label) as TextView? ?: return@run
            missingId = R.id.tv_suitability_unit
            val tvSuitabilityUnit =
                ViewBindings.findChildViewById<View>(view, R.id.tv_suitability_unit) as TextView? ?: return@run

            // The root LinearLayout is passed for both of the first two arguments.
            val binding = FragmentRidesBinding(
                layout,
                layout,
                ivDelete,
                lineSecond,
                lineThird,
                tvDistance,
                tvDistanceLabel,
                tvDistanceUnit,
                tvDuration,
                tvDurationLabel,
                tvPlanTitle,
                tvSuitability,
                tvSuitabilityLabel,
                tvSuitabilityUnit,
            )

            // Because run is inline, this return leaves onCreateViewHolder itself, so the throw is
            // reached only after a failed lookup.
            return SavedPlanViewHolder(
                binding,
                savedPlanListener,
                distanceFormatter,
                durationFormatter,
                allowDeletion,
            )
        }
        // getResourceName gives the full resource name of the missing id, which makes the layout
        // mismatch easy to find.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * position must be within savedPlans, which holds because getItemCount reports the size of
     * this list.
     */
    override fun onBindViewHolder(holder: SavedPlanViewHolder, position: Int) {
        holder.bind(savedPlans[position])
    }
}
