/*
 * Fills a RecyclerView with one row per DisciplinePreviewData, pairing a badge with its
 * leaderboard. Each row shows the badge images, the progress toward the next level, and the user's
 * ranking, which stays hidden unless freshResults is set. A tapped row passes the badge,
 * leaderboard, discipline and priority to the DisciplineClickListener, which is shared by every
 * holder.
 */
package com.cyrolix.bikeapp.ui.games.disciplines

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.databinding.ItemDisciplineBinding
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.ui.utils.BadgeUtils

class DisciplineAdapter(
    val clickListener: DisciplineClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the ids of the tapped row. This listener is only reached from rows whose discipline
     * id is non-null.
     */
    fun interface DisciplineClickListener {
        fun onDisciplineClick(badgeId: String, leaderboardId: String, disciplineId: String?, priority: Int)
    }

    class ViewHolder(
        val binding: ItemDisciplineBinding,
        val clickListener: DisciplineClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            badge: Badge,
            leaderboard: Leaderboard,
            freshResults: Boolean
        ) {

            (binding.badgeLayout.icon as ImageView).load(badge.logoURL)
            (binding.badgeLayout.primaryText as ImageView).load(badge.gearURL)
            binding.tvBadgeTitle.text = badge.name
            // The progress from calculateProgress is scaled by 100 and truncated, so a return of
            // 0.456 shows as 45.
            binding.progressBarBadge.progress = (BadgeUtils.calculateProgress(badge.currentValue, badge.nextLevelValue) * 100).toInt()
            binding.tvCurrentValue.text = badge.currentValue.toString()
            binding.tvMaxValue.text = badge.nextLevelValue.toString()
            // A leaderboard with no user entry sets null, which leaves the ranking text empty.
            binding.tvRanking.text = leaderboard.user?.formattedPosition
            // INVISIBLE keeps the ranking's space in the layout, so rows do not shift when the
            // results become fresh.
            binding.ranking.visibility = if (freshResults) View.VISIBLE else View.INVISIBLE

            // Only rows whose discipline has an id get a click listener.
            binding.root.setOnClickListener(null)
            // The clearing above matters because holders are recycled, and a reused row would
            // otherwise keep the previous row's listener.
            leaderboard.discipline.disciplineId?.let { disciplineId ->
                binding.root.setOnClickListener {
                    clickListener.onDisciplineClick(
                        badgeId = badge.badgeId,
                        leaderboardId = leaderboard.id,
                        disciplineId = disciplineId,
                        priority = badge.priority
                    )
                }
            }
        }
    }

    /**
     * The list is replaced wholesale and the adapter does not notify itself, so whoever sets it
     * must trigger a refresh.
     */
    var disciplines: List<GameRepository.DisciplinePreviewData> = listOf()
    /**
     * This flag applies to every row at once and is read on each bind.
     */
    var freshResults = false
    override fun getItemCount(): Int {
        return disciplines.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemDisciplineBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickListener
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast always succeeds because onCreateViewHolder only ever creates this ViewHolder.
        val discipline = disciplines[position]
        (holder as ViewHolder).bind(discipline.badge, discipline.leaderboard, freshResults)
    }
}
