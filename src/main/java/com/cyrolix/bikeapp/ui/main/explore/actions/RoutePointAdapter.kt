/*
 * Shows route points as rows: the first place is the origin, the last is the destination and any
 * between are waypoints. The hideDestination flag drops the destination row from the count, and
 * notifies the list of the change. Each bind observes that place's LiveData to fill the title and
 * the clear button. Taps go to RoutePointListener with the place's id.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.databinding.ItemWaypointBinding
import com.cyrolix.ucdublin.R
import android.widget.ImageView
import android.widget.TextView

class RoutePointAdapter(
    val routePointListener: RoutePointListener,
    val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var places: List<RoutePointPlace> = emptyList()
    var hideDestination = false
    var dragging = MutableLiveData(false)

    override fun getItemCount(): Int {
        // Hiding drops only the last place, so 3 places give 2 rows.
        return if (hideDestination) places.size - 1 else places.size

    }

    enum class Type { ORIGIN, DESTINATION, WAYPOINT }

    fun hideDestination(hideDestination: Boolean) {
        if (this.hideDestination != hideDestination) {
            // Read before the flag flips, because itemCount depends on it. With 3 places, hiding
            // removes position 2, and showing inserts at position 2.
            val currentSize = itemCount
            this.hideDestination = hideDestination
            if (hideDestination) {
                // The destination is the last item.
                notifyItemRangeRemoved(currentSize - 1, 1)
            } else {
                notifyItemRangeInserted(currentSize, 1)
                // The origin background depends on whether the destination is shown.
                notifyItemChanged(0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_waypoint, parent, false)
        return RoutePointViewHolder(view, routePointListener, lifecycleOwner, dragging)
    }

    class RoutePointViewHolder(
        view: View,
        val routePointListener: RoutePointListener,
        val lifecycleOwner: LifecycleOwner,
        dragging: LiveData<Boolean>
    ) : RecyclerView.ViewHolder(view) {
        val binding = ItemWaypointBinding.bind(view)
        val context = view.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as RoutePointViewHolder) {
            // Positions index places directly, because a hidden destination is always the last
            // place.
            val placeData = places[position]

            // Item type
            val type: Type = when {
                position == 0 -> Type.ORIGIN
                position == places.size - 1 -> Type.DESTINATION
                else -> Type.WAYPOINT
            }

            // Drag handles appear only when at least one waypoint exists.
            val hasDrag = places.size > 2

            when (type) {
                Type.ORIGIN -> {
                    binding.viewItem.setBackgroundResource(
                        if (!hideDestination || hasDrag) {
                            R.drawable.box_top_rounded_cropped_ripple
                        } else {
                            R.drawable.box_rounded_cropped_ripple
                        }
                    )
                }
                Type.DESTINATION -> {
                    binding.viewItem.setBackgroundResource(R.drawable.box_bottom_rounded_cropped_ripple)
                }
                else -> {
                    binding.viewItem.setBackgroundResource(R.drawable.square_ripple)
                }
            }

            binding.ivDrag.isVisible = hasDrag

            // Reset on each bind. The observer below may hide it again.
            binding.ivClose.isVisible = true

            // Bind view data
            (binding.ivPlaceIcon as ImageView).setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    when (type) {
                        Type.ORIGIN -> R.drawable.start_point_32
                        Type.DESTINATION -> R.drawable.end_point_32
                        else -> R.drawable.way_point_32
                    }
                )
            )

            (binding.tvTitle as TextView).hint = context.getString(
                when (type) {
                    Type.ORIGIN -> R.string.origin_hint
                    Type.DESTINATION -> R.string.destination_hint
                    else -> R.string.via_point_hint
                }
            )

            // Rows are rebound. Clearing this owner's observers on the place's LiveData keeps
            // callbacks from stacking when the same place is bound again.
            placeData.resource.removeObservers(lifecycleOwner)
            placeData.resource.observe(lifecycleOwner) { resource ->
                (binding.tvTitle as TextView).text = PlannerFragment.translatePlace(resource, context)

                // An empty origin or destination has nothing to clear.
                binding.ivClose.isVisible = !(
                    type != Type.WAYPOINT && resource == null)
            }

            // Listeners
            // The listener finds the point by its id, which stays with the row when it is moved.
            binding.viewItem.setOnClickListener {
                routePointListener.onSetRoutePoint(placeData.id)
            }

            binding.ivClose.setOnClickListener {
                // Waypoints are removed outright, while origin and destination are only cleared,
                // so both ends always keep a row.
                if (type == Type.WAYPOINT) {
                    routePointListener.onRemoveClick(placeData.id)
                } else {
                    routePointListener.onClearClick(placeData.id)
                }
            }
        }
    }

    /**
     * Despite the parameter names, the adapter passes place ids to the first three methods.
     */
    interface RoutePointListener {
        fun onRemoveClick(position: Int)
        fun onClearClick(position: Int)
        fun onSetRoutePoint(position: Int)
        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }
}
