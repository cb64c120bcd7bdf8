/*
 * Shows only running challenges in one flat list that diffs updates by id and equality, reusing
 * the item_challenge layout and the ChallengeViewHolder from ChallengeSectionAdapter.
 */
package com.cyrolix.bikeapp.ui.games.challenges

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.databinding.FragmentHomeBinding
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.ucdublin.R

class ChallengesActiveAdapter(val clickListener: ChallengeSectionAdapter.ChallengeClickListener) :
    ListAdapter<Challenge, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Challenge>() {
        /**
         * A matching id marks the same row; areContentsTheSame then uses equals to decide whether
         * that row must be rebound.
         */
        override fun areItemsTheSame(oldItem: Challenge, newItem: Challenge): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Challenge, newItem: Challenge): Boolean {
            return oldItem == newItem
        }
    }) {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a ChallengeViewHolder.
        val viewHolderItem = viewHolder as ChallengeSectionAdapter.ChallengeViewHolder
        viewHolderItem.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FragmentHomeBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_challenge, parent, false),
        )
        return ChallengeSectionAdapter.ChallengeViewHolder(binding.root as LinearLayout, clickListener)
    }

    override fun submitList(list: List<Challenge>?) {
        // A null list is treated as empty. The filter and sort match the current section of
        // ChallengeSectionAdapter, so both adapters order running challenges the same way.
        val filtered = list.orEmpty().filter {
            DateTimeUtils.inBetweenDateTimes(it.challengeStart, it.challengeEnd)
        }.sortedWith(compareBy<Challenge> { it.dateEnd }.thenBy { it.durationInDays() })
        super.submitList(filtered)
    }
}
