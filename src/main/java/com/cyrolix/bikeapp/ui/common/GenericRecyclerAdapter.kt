/*
 * Base adapter whose subclasses supply only view holders, because binding always hands the item at
 * that position to the holder's bind. Its default diff callback compares items by reference.
 */
package com.cyrolix.bikeapp.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class GenericRecyclerAdapter<T : Any, VH : GenericRecyclerAdapter.GenericViewHolder<T>>(
    diffCallback: DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
            oldItem === newItem

        /**
         * Both checks use ===, so an equal but new instance counts as a different item and gets
         * rebound.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
            oldItem === newItem
    },
) : ListAdapter<T, VH>(diffCallback) {

    fun interface ItemListener<T> {
        fun onItemClick(item: T)
    }

    abstract class GenericViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

        val context: Context = view.context

        abstract fun bind(item: T)
    }

    // Holders do all view work in bind, and this method only looks up the current item.
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
