/*
 * Shows search results as two-line rows, each with an icon chosen by PlaceStyle, and passes the
 * tapped place to the listener. Local and suggested places are kept in two separate lists.
 * Updating either list rebuilds the combined list with local places first. That list goes to
 * ListAdapter, which diffs it against the previous one with PlaceDiffCallback.
 */
package com.cyrolix.bikeapp.ui.places

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.databinding.Row2IconBinding
import com.cyrolix.bikeapp.persistence.model.Place

class PlaceSearchAdapter(val listener: OnPlaceSelectedListener) : ListAdapter<Place, PlaceSearchAdapter.ViewHolder>(
    PlaceDiffCallback()
) {
    interface OnPlaceSelectedListener {
        fun onPlaceSelected(place: Place)
    }

    /**
     * Both halves are kept so that each setter can rebuild the full list while replacing only its
     * own half.
     */
    val localPlaces: MutableList<Place> = ArrayList()
    val suggestedPlaces: MutableList<Place> = ArrayList()
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val place = getItem(position)
        (holder.binding.twoLinePrimaryText as TextView).text = place.firstLabel
        (holder.binding.twoLineSecondaryText as TextView).text = place.secondLabel
        (holder.binding.icon as ImageView).setImageResource(PlaceStyle.getBorderlessIcon(place))
        holder.itemView.setOnClickListener { v: View? ->
            listener.onPlaceSelected(place)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = Row2IconBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    fun setLocalPlaces(localPlaces: List<Place>) {
        this.localPlaces.clear()
        this.localPlaces.addAll(localPlaces)
        // A new list is built each time because ListAdapter ignores a submitted list that is the
        // same instance as the current one. A place present in both halves is shown twice.
        val allPlaces: MutableList<Place> = ArrayList()
        allPlaces.addAll(this.localPlaces)
        allPlaces.addAll(suggestedPlaces)
        submitList(allPlaces, null)
    }

    fun setSuggestedPlaces(suggestedPlaces: List<Place>) {
        this.suggestedPlaces.clear()
        this.suggestedPlaces.addAll(suggestedPlaces)
        val allPlaces: MutableList<Place> = ArrayList()
        allPlaces.addAll(localPlaces)
        allPlaces.addAll(this.suggestedPlaces)
        submitList(allPlaces, null)
    }

    class ViewHolder(val binding: Row2IconBinding) : RecyclerView.ViewHolder(
        binding.rootView
    )
}
