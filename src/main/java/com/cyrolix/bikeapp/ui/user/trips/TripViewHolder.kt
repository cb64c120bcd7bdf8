/*
 * Row holder for trip items that keeps the binding so the adapter can reach its views.
 */
package com.cyrolix.bikeapp.ui.user.trips

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.databinding.TripItemBinding

class TripViewHolder(val binding: TripItemBinding) :
    RecyclerView.ViewHolder(binding.rootView as LinearLayout)
