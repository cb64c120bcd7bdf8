/*
 * Holds the public profile header binding so an adapter can show it as a row.
 */
package com.cyrolix.bikeapp.ui.main.feed

import androidx.recyclerview.widget.RecyclerView

import com.cyrolix.bikeapp.databinding.ViewPublicProfileBinding

class HeaderViewHolder(val binding: ViewPublicProfileBinding) : RecyclerView.ViewHolder(binding.root)
