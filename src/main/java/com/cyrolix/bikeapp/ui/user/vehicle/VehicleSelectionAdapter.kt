/*
 * Binds vehicles, each paired with a selected flag, into rows that show the name, the transport
 * icon and the transport name. A row click reports its vehicle to the supplied listener. Rows are
 * read from `vehicles` at bind time, so a newly assigned list appears only once the adapter is
 * told to rebind.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.bikeapp.ui.common.ItemClickListener
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import kotlin.Pair

class VehicleSelectionAdapter(
    private val onClickListener: ItemClickListener<Vehicle>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each pair holds a vehicle and whether its row is drawn selected; adapter positions index
     * this list directly.
     */
    var vehicles: List<Pair<Vehicle, Boolean>> = listOf()

    override fun getItemCount() = vehicles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only VehicleViewHolder, whatever the
        // view type.
        with(holder as VehicleViewHolder) {
            val (vehicle, isSelected) = vehicles[position]
            // When the name is null the label is hidden, so the row shows only the transport icon
            // and transport name.
            val type = vehicle.type
            (binding.pbAddImage as TextView).isVisible = vehicle.name != null
            (binding.pbAddImage as TextView).text = vehicle.name
            (binding.ivAddImage as AppCompatImageView).setImageResource(BikeUtils.getModeOfTransportIcon(type))
            (binding.tvAddPhoto as TextView).setText(BikeUtils.getModeOfTransportName(type))
            // The root's selected state comes from the pair, so selector drawables show the
            // current choice.
            binding.root.isSelected = isSelected
            // The listener is replaced on every bind, so a recycled row reports the vehicle it now
            // shows.
            binding.root.setOnClickListener { view ->
                onClickListener.onItemClick(view, vehicle)
            }
        }
    }

    /**
     * The view type is ignored; the row is inflated without attaching it to the parent, so
     * RecyclerView can attach it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VehicleViewHolder(
        ItemAddImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    class VehicleViewHolder(val binding: ItemAddImageBinding) : RecyclerView.ViewHolder(binding.root)
}
