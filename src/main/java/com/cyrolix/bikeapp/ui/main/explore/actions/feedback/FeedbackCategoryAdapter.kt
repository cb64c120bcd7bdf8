/*
 * Shows feedback categories or subcategories as RecyclerView rows and highlights one of them. The
 * adapter holds selectedItemId, and each view holder's bind compares its item's id with it to pick
 * either the selected icon and bold title or the plain icon and normal title. Clicks go through
 * ActionClickListener, which receives the adapter, the item and the holder.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.feedback

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.core.utils.modifyTypeface
import com.cyrolix.bikeapp.databinding.ItemLayerChooserBinding
import com.cyrolix.bikeapp.ui.common.GenericRecyclerAdapter
import com.cyrolix.bikeapp.ui.main.explore.actions.ActionClickListener
import com.cyrolix.bikeapp.ui.common.GenericRecyclerAdapter.ItemListener
import com.cyrolix.ucdublin.R

class FeedbackCategoryAdapter(val itemListener: ItemListener<FeedbackItem>) :
    GenericRecyclerAdapter<FeedbackItem, FeedbackCategoryAdapter.GuideCategoryViewHolder>() {

    /**
     * Id of the highlighted row. While it is null no row matches, so every row draws plain, and
     * since matching is by id alone, rows sharing an id would all highlight.
     */
    var selectedItemId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideCategoryViewHolder {
        // Inflates item_feedback_category but binds it with ItemLayerChooserBinding, so that
        // layout must supply tvTitle, ivIcon and mainLayout.
        val layerChooserView =
            ItemLayerChooserBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_feedback_category, parent, false)
            ).root
        return GuideCategoryViewHolder(layerChooserView, itemListener)
    }

    inner class GuideCategoryViewHolder(
        itemView: View,
        val itemListener: ItemListener<FeedbackItem>
    ) : GenericRecyclerAdapter.GenericViewHolder<FeedbackItem>(itemView) {

        val binding: ItemLayerChooserBinding = ItemLayerChooserBinding.bind(itemView)

        override fun bind(item: FeedbackItem) {
            binding.tvTitle.setText(item.name)
            binding.ivIcon.setImageResource(item.icon)
            // A click selects the row, redraws the list and reports the item.
            binding.mainLayout.setOnClickListener(ActionClickListener(this@FeedbackCategoryAdapter, item, this))
            // Both branches set the icon and the typeface, because a recycled holder otherwise
            // keeps the look of the item it showed before.
            if (item.id == selectedItemId) {
                binding.ivIcon.setImageResource(item.selectedIcon)
                binding.tvTitle.modifyTypeface(Typeface.BOLD)
            } else {
                binding.ivIcon.setImageResource(item.icon)
                binding.tvTitle.modifyTypeface(Typeface.NORMAL)
            }
        }
    }
}
