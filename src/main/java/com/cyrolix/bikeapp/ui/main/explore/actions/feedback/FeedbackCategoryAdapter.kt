package com.cyrolix.bikeapp.ui.main.explore.actions.feedback

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.core.utils.modifyTypeface
import com.cyrolix.bikeapp.databinding.ItemLayerChooserBinding
import com.cyrolix.bikeapp.ui.common.GenericRecyclerAdapter
import com.cyrolix.bikeapp.ui.common.GenericRecyclerAdapter.ItemListener
import com.cyrolix.ucdublin.R

class FeedbackCategoryAdapter(val itemListener: ItemListener<FeedbackItem>) : GenericRecyclerAdapter() {

    /**
     * Matched by id in bind; changing it alone does not redraw rows already bound.
     */
    var selectedItemId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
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
    ) : GenericRecyclerAdapter.GenericViewHolder(itemView) {

        val binding: ItemLayerChooserBinding = ItemLayerChooserBinding.bind(itemView)

        override fun bind(model: Any?) {
            // Serves categories and subcategories alike through the shared FeedbackItem fields.
            val item = model as FeedbackItem
            binding.tvTitle.setText(item.name)
            binding.ivIcon.setImageResource(item.icon)
            // layoutPosition is read when the click happens, not when the row is bound.
            binding.mainLayout.setOnClickListener { itemListener.onItemSelect(it, item, layoutPosition) }
            // Both branches set icon and typeface because recycled holders would otherwise keep
            // the previous row's styling.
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
