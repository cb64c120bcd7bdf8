/*
 * Flattens a list of titled sections into one RecyclerView list in which each non-empty section
 * adds a header row followed by its items. getItemCount sums the section sizes, and
 * getSectionPosition maps an adapter position back to a section index and an offset within that
 * section. getItemViewType marks offset 0 as a header (type 0) and every other offset as an item
 * (type 1). onCreateViewHolder sends each type to the matching abstract factory that subclasses
 * provide.
 */
package com.cyrolix.bikeapp.ui.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class SectionAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list here calls no notify method.
     */
    var sections: List<Section> = emptyList()

    override fun getItemCount(): Int = sections.sumOf { it.size() }

    override fun getItemViewType(position: Int): Int {
        val sectionPosition = getSectionPosition(position)
        // Offset 0 is the header, so item i of a section's data sits at offset i + 1.
        return if (sectionPosition.innerPosition == 0) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            getHeaderViewHolder(parent)
        } else {
            getItemViewHolder(parent)
        }
    }

    abstract fun getHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun getItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    data class SectionPosition(val section: Int, val innerPosition: Int)

    /**
     * Walks the sections and adds up their sizes until the running total passes position. For
     * example, sections holding 2 and 3 items have sizes 3 and 4. For position 4 the first check
     * fails (0 + 3 > 4 is false), the total becomes 3, then 3 + 4 > 4 holds, so the result is (1,
     * 1), the first item of the second section. Empty sections never match, and a position at or
     * beyond the total falls through to the exception.
     */
    fun getSectionPosition(position: Int): SectionPosition {
        var positionOfSection = 0
        sections.forEachIndexed { index, section ->
            if (positionOfSection + section.size() > position) {
                return SectionPosition(index, position - positionOfSection)
            }

            positionOfSection += section.size()
        }

        throw RuntimeException("Position out of bounds (items: $itemCount, position: $position)")
    }

    /**
     * Declared inner so it can use the adapter's T, which means each Section must be created
     * through an adapter instance.
     */
    inner class Section(
        val title: String,
        var data: List<T>
    ) {
        // A non-empty section takes one extra row for its header.
        fun size() = if (data.isEmpty()) 0 else data.size + 1
    }

    companion object
}
