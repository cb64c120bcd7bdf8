/*
 * Shows one row per MapLayerGroup with its name, its icon and a nested list of its selected
 * layers. Tapping either of two views in the row passes the group to
 * LayerGroupListener.onGroupClick. Each bind builds a new SelectedLayersAdapter for the nested
 * RecyclerView, so the selection shown only changes when the row is bound again. As in
 * LayerChooserAdapter, assigning groups does not notify the list.
 */
package com.cyrolix.bikeapp.ui.map.switcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.cyrolix.bikeapp.databinding.Row1AvatarBinding
import com.cyrolix.ucdublin.R
import androidx.viewbinding.ViewBindings

class LayerGroupChooserAdapter(
    private val layerSelectListener: LayerGroupListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface LayerGroupListener {
        fun onGroupClick(group: MapLayerGroup)
    }

    var groups = listOf<MapLayerGroup>()

    override fun getItemCount() = groups.size

    /**
     * Inflates item_layer_switch_category and resolves its five child views by id. A missing id
     * throws a NullPointerException that names the resource.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_layer_switch_category, parent, false)

        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivCategoryLogo = ViewBindings.findChildViewById<View>(view, R.id.iv_categoryLogo) as ImageView?
            ?: missing(R.id.iv_categoryLogo)
        val recyclerSubcategories =
            ViewBindings.findChildViewById<View>(view, R.id.recycler_subcategories) as RecyclerView?
                ?: missing(R.id.recycler_subcategories)
        val tvCategoryTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_categoryTitle) as TextView?
            ?: missing(R.id.tv_categoryTitle)
        val tvSelect = ViewBindings.findChildViewById<View>(view, R.id.tv_select) as TextView?
            ?: missing(R.id.tv_select)
        val viewClickHandler: View = ViewBindings.findChildViewById<View>(view, R.id.view_clickHandler)
            ?: missing(R.id.view_clickHandler)
        // onBindViewHolder later reads these views through the binding's properties and casts each
        // one back to the view type it needs.
        val binding = Row1AvatarBinding(
            view as ConstraintLayout,
            ivCategoryLogo,
            recyclerSubcategories,
            tvCategoryTitle,
            tvSelect,
            viewClickHandler
        )
        return CategoryChooserViewHolder(binding, layerSelectListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CategoryChooserViewHolder
        val group = groups[position]
        // The context comes from the row root, so resources resolve with the theme of the hosting
        // RecyclerView.
        val context = vh.binding.root_2.context
        //region categories
        //setup the recyclerview to fill it as in a flexbox
        val layoutManager = (vh.binding.heroRibbon as RecyclerView).layoutManager
        // FLEX_END is applied only when the nested list's layout manager is already a
        // FlexboxLayoutManager. The nested list then gets a new adapter holding the group's layers
        // whose selected is not false, and null counts as selected.
        if (layoutManager is FlexboxLayoutManager) {
            layoutManager.justifyContent = JustifyContent.FLEX_END
        }
        (vh.binding.heroRibbon as RecyclerView).adapter =
            SelectedLayersAdapter().also { adapter ->
                adapter.submitList(group.layers.filter { it.selected != false })
            }

        // A single listener captures this group and is shared by the two clickable views.
        val openGroup = View.OnClickListener { layerSelectListener.onGroupClick(group) }

        (vh.binding.avatarButton as View).setOnClickListener(openGroup)
        (vh.binding.userLevel as TextView).setOnClickListener(openGroup)
        (vh.binding.text as TextView).text = group.name ?: context.getString(R.string.layer_group_name_placeholder)
        (vh.binding.avatar as ImageView).setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                group.icon ?: R.drawable.ic_partner_icon_placeholder_active
            )
        )
        //endregion
    }

    /**
     * binding is public because the adapter fills the row in onBindViewHolder rather than in the
     * holder.
     */
    class CategoryChooserViewHolder(
        val binding: Row1AvatarBinding,
        private val layerSelectListener: LayerGroupListener,
    ) : RecyclerView.ViewHolder(binding.root_2) {
    }
}
