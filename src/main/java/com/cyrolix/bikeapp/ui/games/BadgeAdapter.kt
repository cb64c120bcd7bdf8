/*
 * Shows a list of Badge rows in a RecyclerView and passes row taps to the onClick callback. Rows
 * are diffed by the userId and badgeId pair. onCreateViewHolder inflates badge_item and wraps it
 * in a binding. onBindViewHolder then loads the badge's two image URLs with Coil and attaches the
 * click listener.
 */
package com.cyrolix.bikeapp.ui.games

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyrolix.bikeapp.databinding.BadgeItemBinding
import com.cyrolix.bikeapp.databinding.RowMoreBinding
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.ucdublin.R

import androidx.viewbinding.ViewBindings

import coil.load

class BadgeAdapter(val onClick: (Badge) -> Unit) :
	ListAdapter<Badge, RecyclerView.ViewHolder>(
		object : DiffUtil.ItemCallback<Badge>() {
			override fun areItemsTheSame(oldItem: Badge, newItem: Badge): Boolean {
				// Identity is the pair of ids, so the same badgeId held by two users counts as two
				// separate rows.
				return oldItem.userId == newItem.userId && oldItem.badgeId == newItem.badgeId
			}

			override fun areContentsTheSame(
				oldItem: Badge,
				newItem: Badge,
			): Boolean {
				// Uses Badge's own equals, so any field difference between old and new triggers a
				// rebind.
				return oldItem == newItem
			}
		},
	) {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Inflates badge_item and binds its included badge layout
		val view = LayoutInflater.from(parent.context).inflate(R.layout.badge_item, parent, false)
		// Fails fast with the resource name if the layout has no badge_layout child, rather than
		// failing later in binding.
		val badgeLayout: View = ViewBindings.findChildViewById<View>(view, R.id.badge_layout)
			?: throw NullPointerException(
				"Missing required view with ID: " + view.resources.getResourceName(R.id.badge_layout),
			)
		// The inflated root must be a FrameLayout, or the cast throws.
		val binding =
			BadgeItemBinding(view as FrameLayout, RowMoreBinding.`bind$1`(badgeLayout))
		return ItemViewHolder(binding)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val holder = holder as ItemViewHolder
		val badge = getItem(position)
		val binding = holder.binding
		(binding.badgeLayout.icon as AppCompatImageView).load(badge.logoURL)
		(binding.badgeLayout.primaryText as AppCompatImageView).load(badge.gearURL)
		// The listener is replaced on each bind, so a recycled view reports the badge now bound to
		// it.
		binding.rootView.setOnClickListener {
			onClick(badge)
		}
	}

	class ItemViewHolder(
		val binding: BadgeItemBinding,
	) : RecyclerView.ViewHolder(binding.rootView)
}
