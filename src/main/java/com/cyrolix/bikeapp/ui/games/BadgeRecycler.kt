/*
 * A horizontal RecyclerView that overlaps its items by a size read from its XML attributes, using
 * OverlapDecorator. Its layout manager asks for at least one view width of extra layout space on
 * each side.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrolix.ucdublin.R
import com.cyrolix.bikeapp.core.utils.OverlapDecorator
import com.cyrolix.bikeapp.core.utils.ViewUtils

class BadgeRecycler(
	context: Context,
	attributeSet: AttributeSet?,
) : RecyclerView(context, attributeSet, 0) {
	init {
		val attributes = context.obtainStyledAttributes(
			attributeSet,
			R.styleable.BadgeRecycler,
			0,
			0,
		)
		// Reads the first BadgeRecycler styleable attribute, falling back to
		// ViewUtils.toPx(context, 0) when it is not set.
		val overlapPx =
			attributes.getDimensionPixelSize(0, ViewUtils.toPx(context, 0))
		// The attributes must be recycled after the last read; values are taken out first.
		attributes.recycle()
		addItemDecoration(
			OverlapDecorator(
				overlapPx,
				0,
			),
		)
		// Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
		layoutManager = object : LinearLayoutManager(context, 0, false) {
			override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
				super.calculateExtraLayoutSpace(state, extraLayoutSpace)
				// Each side's extra space is raised to at least the view width. At width 1080, 300
				// becomes 1080, while 1500 stays 1500.
				if (extraLayoutSpace[0] > width) {
					extraLayoutSpace[0] = extraLayoutSpace[0]
				} else {
					extraLayoutSpace[0] = width
				}
				if (extraLayoutSpace[1] > width) {
					extraLayoutSpace[1] = extraLayoutSpace[1]
				} else {
					extraLayoutSpace[1] = width
				}
			}
		}
	}
}
