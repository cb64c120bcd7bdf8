/*
 * Shows one row per MapLayer with its name and an icon, and the icon and click action depend on
 * whether the layer is selected. Each bind looks up a local icon resource through
 * LayersRepository.allCategories and either shows it directly or uses it as the Picasso
 * placeholder for the layer's remote icon. A click only reports to the LayerSelectListener:
 * onLayerUnselect for a selected row, onLayerSelect otherwise. The adapter never changes a layer
 * itself, so the caller must update layers and refresh the list.
 */
package com.cyrolix.bikeapp.ui.map.switcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.data.repository.LayersRepository
import com.cyrolix.bikeapp.databinding.ItemLayerChooserBinding
import com.cyrolix.ucdublin.R
import androidx.viewbinding.ViewBindings

class LayerChooserAdapter(
    private val layerSelectListener: LayerSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning this list does not notify the RecyclerView, so the caller must call a notify
     * method after replacing it.
     */
    var layers: List<MapLayer> = emptyList()

    override fun getItemCount() = layers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layer_chooser, parent, false)

        // Fails at view creation with the resource name of the missing id, so a layout without
        // iv_icon or tv_title breaks here rather than later in bind.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivIcon = ViewBindings.findChildViewById<View>(view, R.id.iv_icon) as ImageView?
            ?: missing(R.id.iv_icon)
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val layout = view as ConstraintLayout
        val tvTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView?
            ?: missing(R.id.tv_title)
        return LayerChooserViewHolder(
            ItemLayerChooserBinding(layout, ivIcon, layout, tvTitle, 0),
            layerSelectListener
        )
    }

    /**
     * The cast holds because onCreateViewHolder only returns LayerChooserViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LayerChooserViewHolder).bind(layers[position])
    }

    interface LayerSelectListener {
        fun onLayerSelect(layer: MapLayer)
        fun onLayerUnselect(layer: MapLayer)
    }

    class LayerChooserViewHolder(
        private val binding: ItemLayerChooserBinding,
        val layerSelectListener: LayerSelectListener
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are recycled, so every branch sets both the image and the click listener, which
         * replaces the ones from the previous layer.
         */
        fun bind(layer: MapLayer) {
            val context = binding.root.context
            binding.tvTitle.text = layer.name
            // The category is matched by the layer's groupId, and then the subcategory by the
            // layer's own id.
            val category = LayersRepository.allCategories.firstOrNull {
                it.id == layer.groupId
            }

            val subCategory = category?.subcategories?.firstOrNull {
                it.id == layer.id
            }
            // This is null when either lookup misses or the subcategory has no icon, and then the
            // placeholder drawables are used.
            val icon = subCategory?.icon

            // A null selected counts as selected, because only an explicit false takes the else
            // branch.
            if (layer.selected != false) { // it's selected. a click unselects it.
                // With no active URL, the local icon is shown tinted with the accent colour; if
                // there is no local icon, the active placeholder is shown untinted.
                if (layer.iconActiveUrl.isNullOrEmpty()) {
                    if (icon != null) {
                        binding.ivIcon.setImageResource(icon)
                        binding.ivIcon.imageTintList = AppCompatResources.getColorStateList(context, R.color.accent)
                    } else {
                        binding.ivIcon.setImageResource(R.drawable.ic_partner_icon_placeholder_active)
                    }
                } else {
                    // With an active URL, the local icon is tinted iconColored and shown while
                    // Picasso loads. For example, a missing subcategory gives null here, so the
                    // active placeholder drawable is used instead.
                    val unwrappedDrawable = if (icon != null) {
                        AppCompatResources.getDrawable(context, icon)
                    } else {
                        null
                    }
                    unwrappedDrawable?.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.iconColored
                        )
                    )
                    val placeholder = unwrappedDrawable ?: AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_partner_icon_placeholder_active
                    )
                    Picasso.with(context).load(layer.iconActiveUrl)
                        .placeholder(
                            placeholder
                        )
                        .into(binding.ivIcon)
                }

                // The lambda captures this bound layer, so a click reports the layer that was
                // shown when the click happened.
                binding.root.setOnClickListener {
                    layerSelectListener.onLayerUnselect(layer)
                }
            } else { // it's unselected. a click selects it.
                // Clears a tint that a selected bind may have left on this recycled holder.
                binding.ivIcon.imageTintList = null
                if (layer.iconInactiveUrl.isNullOrEmpty()) {
                    binding.ivIcon.setImageResource(
                        icon ?: R.drawable.ic_partner_icon_placeholder_inactive
                    )
                } else {
                    // The inactive icon uses the local resource, or the inactive placeholder,
                    // untinted as the loading placeholder.
                    Picasso.with(context)
                        .load(layer.iconInactiveUrl)
                        .placeholder(
                            icon ?: R.drawable.ic_partner_icon_placeholder_inactive
                        )
                        .into(binding.ivIcon)
                }

                binding.root.setOnClickListener {
                    layerSelectListener.onLayerSelect(layer)
                }
            }
        }
    }
}
