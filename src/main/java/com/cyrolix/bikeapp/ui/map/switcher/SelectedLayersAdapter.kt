/*
 * Binds map layers to preview rows that show only an icon. For each layer, bind finds the
 * FeedbackCategory whose id equals the layer's groupId, then that category's subcategory with the
 * layer's id, and uses its icon resource tinted with iconColored. Without a match it falls back to
 * an untinted placeholder drawable. If the layer has a non-empty active icon URL, Picasso loads it
 * into the ImageView with the local drawable as placeholder; otherwise the local drawable is shown
 * directly.
 */
package com.cyrolix.bikeapp.ui.map.switcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.data.repository.LayersRepository
import com.cyrolix.bikeapp.databinding.ItemSubcategoryPreviewBinding
import com.cyrolix.bikeapp.ui.common.GenericRecyclerAdapter
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackCategory
import com.cyrolix.ucdublin.R

class SelectedLayersAdapter : GenericRecyclerAdapter<MapLayer, SelectedLayersAdapter.SelectedLayersViewHolder>() {
    inner class SelectedLayersViewHolder(itemView: View) : GenericViewHolder<MapLayer>(itemView) {

        private val binding = ItemSubcategoryPreviewBinding.bind(itemView)

        override fun bind(item: MapLayer) {

            // Both lookups are linear searches over LayersRepository.allCategories, repeated on
            // every bind. Either yields null when nothing matches.
            val category: FeedbackCategory? = LayersRepository.allCategories.firstOrNull {
                it.id == item.groupId
            }
            val subcategory = category?.subcategories?.firstOrNull {
                it.id == item.id
            }

            var icon = subcategory?.icon?.let { res -> AppCompatResources.getDrawable(context, res) }
            icon?.setTint(ContextCompat.getColor(context, R.color.iconColored))

            // The placeholder is used when there is no category, no subcategory, no icon resource,
            // or the drawable could not be loaded.
            if (icon == null) {
                icon = AppCompatResources.getDrawable(context, R.drawable.ic_partner_icon_placeholder_active)
            }

            val iconUrl = item.iconActiveUrl
            // An empty URL is treated like null, so the local drawable is shown without a network
            // load.
            if (!iconUrl.isNullOrEmpty()) {
                Picasso.with(context)
                    .load(iconUrl)
                    .placeholder(icon)
                    .into(binding.ivSubcategoryLogo)
            } else {
                binding.ivSubcategoryLogo.setImageDrawable(icon)
            }
        }
    }
    /**
     * Only the root is passed on; the holder binds the inflated view again via
     * ItemSubcategoryPreviewBinding.bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedLayersViewHolder =
        SelectedLayersViewHolder(
            ItemSubcategoryPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        )

}
