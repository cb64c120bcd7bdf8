/*
 * Wraps a RowTripPoiBinding so a RecyclerView can hold and recycle its root view.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import androidx.recyclerview.widget.RecyclerView

import com.cyrolix.bikeapp.databinding.RowTripPoiBinding

class Holder(
    val binding: RowTripPoiBinding
) : RecyclerView.ViewHolder(binding.root)
