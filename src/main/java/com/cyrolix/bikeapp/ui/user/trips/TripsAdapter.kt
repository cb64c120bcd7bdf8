/*
 * Renders TripOverview entries as rows showing the first photo, the name with total length, the
 * distance to the trip's start and an optional characteristic label. Rows are diffed by trip id
 * for identity and by full equality for content, so a trip whose fields change is rebound in place
 * rather than removed and reinserted. A tap reports only the trip id to tripListener.
 * distanceFormatter turns meter values into the value and unit pair that the string resources take
 * as separate arguments.
 */
package com.cyrolix.bikeapp.ui.user.trips

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import coil.Coil
import coil.request.ImageRequest
import com.cyrolix.bikeapp.data.model.TripOverview
import com.cyrolix.bikeapp.databinding.TripItemBinding
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.ucdublin.R

class TripsAdapter(
    private val distanceFormatter: DistanceFormatter,
    private val tripListener: (tripId: Long) -> Unit,
) : ListAdapter<TripOverview, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<TripOverview>() {
    override fun areContentsTheSame(oldItem: TripOverview, newItem: TripOverview): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: TripOverview, newItem: TripOverview): Boolean {
        return oldItem.id == newItem.id
    }
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.trip_item, parent, false)
        // missingId is set before each lookup, so the exception below names the first required
        // view the layout lacks.
        var missingId = R.id.trip_characteristic
        val tripCharacteristic = ViewBindings.findChildViewById<TextView>(view, R.id.trip_characteristic)
        if (tripCharacteristic != null) {
            missingId = R.id.trip_name
            val tripName = ViewBindings.findChildViewById<TextView>(view, R.id.trip_name)
            if (tripName != null) {
                missingId = R.id.trip_photo
                val tripPhoto = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.trip_photo)
                if (tripPhoto != null) {
                    missingId = R.id.trip_to_start
                    val tripToStart = ViewBindings.findChildViewById<TextView>(view, R.id.trip_to_start)
                    if (tripToStart != null) {
                        // The layout root must be a LinearLayout, or this cast throws.
                        val binding = TripItemBinding(view as LinearLayout, tripCharacteristic, tripName, tripPhoto, tripToStart)
                        return TripViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns TripViewHolder, so this cast holds for every row.
        holder as TripViewHolder
        val trip = getItem(position)
        val context = (holder.binding.rootView as LinearLayout).context
        // The click listener is replaced on each bind, so a recycled row reports the id of the
        // trip it now shows.
        with(holder.binding) {
            (rootView as LinearLayout).setOnClickListener { tripListener(trip.id) }
            val photo: ImageView = tripPhoto as AppCompatImageView
            // Coil loads asynchronously into the view; when photoUrls is empty, firstOrNull passes
            // null as the request data.
            val imageLoader = Coil.imageLoader(photo.context)
            val request = ImageRequest.Builder(photo.context)
                .data(trip.photoUrls.firstOrNull())
                .target(photo)
                .build()
            imageLoader.enqueue(request)
            // The name string takes three arguments in order: the trip name, the formatted length
            // value and its unit.
            val length = distanceFormatter.tripDistance(trip.lengthInMeters)
            (tripName as TextView).text = context.getString(R.string.trip_name_distance, trip.name, length.value, length.unit)
            // The distance to the origin uses the same formatter. Below, the characteristic label
            // is visible only when longer than three characters, for example "hard" shows but
            // "fun" is hidden, and its text is assigned either way.
            val distance = distanceFormatter.tripDistance(trip.distanceToTripOriginInMeters)
            (tripToStart as TextView).text = context.getString(R.string.trip_to_start, distance.value, distance.unit)
            (tripCharacteristic as TextView).isVisible = trip.characteristic.length > 3
            (tripCharacteristic as TextView).text = trip.characteristic
        }
    }
}
