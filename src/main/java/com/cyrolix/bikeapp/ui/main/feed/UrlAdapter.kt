/*
 * Shows a list of strings as rows of tappable links. Each bound row puts its string in a text
 * view, and Linkify turns any web, email or phone text in it into clickable spans.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyrolix.bikeapp.databinding.ItemUrlBinding
import com.cyrolix.ucdublin.R

class UrlAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller must call a notify method
     * afterwards.
     */
    var dataset: List<String> = listOf()

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates UrlViewHolder.
        val viewHolder = holder as UrlViewHolder
        val item = dataset[position]
        viewHolder.binding.tvLink.text = item
        Linkify.addLinks(viewHolder.binding.tvLink, Linkify.ALL)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_url, parent, false)
        return UrlViewHolder(ItemUrlBinding.bind(view))
    }

    class UrlViewHolder(val binding: ItemUrlBinding) : RecyclerView.ViewHolder(binding.root)
}
