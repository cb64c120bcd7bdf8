/*
 * Shows a bottom sheet with an optional title over a list of arbitrary items. A caller-supplied
 * HolderBinder decides each row's image, text and click action, along with the list contents, the
 * sheet title and how items are compared. The caller must assign binder before onCreate runs,
 * because onCreate submits binder.data to the inner adapter. Then onCreateView inflates and checks
 * the sheet layout, and onViewCreated attaches the adapter and sets the title. Each row click
 * hands both this dialog and the item to binder.onClick, so the callback can dismiss the sheet
 * itself.
 */
package com.cyrolix.bikeapp.ui.user.trips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrolix.bikeapp.databinding.AppbarBinding
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.ucdublin.R

class ListSheetDialog<T : Any>() : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated, so it is only usable once the view has
     * been created.
     */
    private lateinit var binding: ItemAddImageBinding
    /**
     * HolderBinder has no custom equals, so the comparison in onCreate checks identity against
     * this exact instance to tell whether a caller replaced binder.
     */
    private val defaultBinder = HolderBinder<T>()
    /**
     * The adapter and its diff callback read this property at bind and diff time, not once, so
     * they always use whatever binder is current.
     */
    var binder = defaultBinder
    private val adapter = Adapter()

    /**
     * Every field has a default: no title, an empty list, a no-op click, a fixed drawable and
     * plain equality for content comparison.
     */
    class HolderBinder<T : Any>(
        val getImageResource: (T) -> Int = { R.drawable.empty },
        val getTitle: (T) -> CharSequence? = { null },
        val onClick: (@kotlin.jvm.JvmSuppressWildcards ListSheetDialog<T>, T) -> @kotlin.jvm.JvmSuppressWildcards Unit = { _, _ -> },
        val data: @kotlin.jvm.JvmSuppressWildcards List<T> = listOf(),
        val title: CharSequence? = null,
        val areContentsTheSame: (T, T) -> Boolean = { t, t1 -> t == t1 },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing to show unless a binder was supplied
        if (binder == defaultBinder) dismiss()
        // Submitted before any view exists, so the rows are ready when onViewCreated attaches the
        // adapter.
        adapter.submitList(binder.data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_list_sheet, container, false)
        // missingId is updated before each lookup, so the exception below names the first view the
        // layout lacks.
        var missingId = R.id.nestedScrollView
        val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nestedScrollView)
        if (nestedScrollView != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    // The layout root is cast to LinearLayout, so a different root type throws
                    // ClassCastException here.
                    binding = ItemAddImageBinding(view as LinearLayout, nestedScrollView, recyclerView, title)
                    return binding.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The title view is hidden when binder.title is null or empty and shown otherwise.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.pbAddImage as RecyclerView).adapter = adapter
        (binding.tvAddPhoto as TextView).text = binder.title
        (binding.tvAddPhoto as TextView).isVisible = !binder.title.isNullOrEmpty()
    }

    /**
     * Items count as the same row by equals, and as having unchanged content by
     * binder.areContentsTheSame.
     */
    private inner class Adapter : ListAdapter<T, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<T>() {
            override fun areContentsTheSame(
                oldItem: T,
                newItem: T
            ): Boolean = binder.areContentsTheSame(oldItem, newItem)

            /**
             * Because identity here is equals, an item whose equals-relevant fields change is
             * diffed as one removal plus one insertion, not an in-place update.
             */
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
                (oldItem == newItem)

        }
    ) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_dialog, parent, false)
            var missingId = R.id.icon
            val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
            if (icon != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    // The item layout root must be a ConstraintLayout, or this cast throws.
                    val binding = AppbarBinding(view as ConstraintLayout, icon, title)
                    return ItemViewHolder(binding)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = (holder as ItemViewHolder).binding
            // The item is captured for this bind, so the click listener reports the item shown
            // when the row was last bound.
            val item = getItem(position)
            (binding.appbar as ImageView).setImageResource(binder.getImageResource(item))
            (binding.fragmentToolbar as TextView).text = binder.getTitle(item)
            // Passing the dialog lets the callback dismiss the sheet or read its state.
            binding.root.setOnClickListener { binder.onClick(this@ListSheetDialog, item) }
        }
    }

    class ItemViewHolder( val binding: AppbarBinding) :
        RecyclerView.ViewHolder(binding.root)
}
