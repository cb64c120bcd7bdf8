/*
 * Shows challenges in a sectioned RecyclerView list. submitData splits a challenge list into
 * current, future and past sections, each with its own sort order, then stores them and redraws
 * everything. The SectionAdapter base maps each adapter position to a section and an inner
 * position, and this class supplies the header and item view holders for those positions. Headers
 * show the section title. Items are drawn by ChallengeViewHolder, which loads images with Picasso
 * and passes taps to the ChallengeClickListener as the challenge id.
 */
package com.cyrolix.bikeapp.ui.games.challenges

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.databinding.FragmentHomeBinding
import com.cyrolix.bikeapp.databinding.ItemImageBinding
import com.cyrolix.bikeapp.ui.base.SectionAdapter
import com.cyrolix.bikeapp.ui.user.badges.BadgeProgressView
import com.cyrolix.bikeapp.ui.user.tools.CircleImageTransformation
import com.cyrolix.bikeapp.ui.utils.BadgeUtils
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.ucdublin.R
import java.text.ParseException
import kotlin.math.max
import timber.log.Timber

class ChallengeSectionAdapter(val clickListener: ChallengeClickListener) : SectionAdapter<Challenge>() {
    fun interface ChallengeClickListener {
        fun onChallengeClick(challengeId: String)
    }

    /**
     * Inflates challenge_separator and binds it with ItemImageBinding; onBindViewHolder then
     * treats its ivImage as a TextView for the section title.
     */
    override fun getHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeaderViewHolder(
                ItemImageBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.challenge_separator, parent, false),
                ).root,
            )
    }

    /**
     * The root of item_challenge must be a LinearLayout, or the cast throws.
     */
    override fun getItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = FragmentHomeBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_challenge, parent, false),
        )
        return ChallengeViewHolder(binding.root as LinearLayout, clickListener)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is HeaderViewHolder) {
            val sectionPosition = getSectionPosition(position)
            val header = sections[sectionPosition.section].title
            // Only the header at adapter position 0 shows ivDelete; every later header hides it
            // with GONE, so it takes no space.
            val isFirst = (position == 0)
            (viewHolder.binding.ivImage as TextView).text = header
            viewHolder.binding.ivDelete.visibility = if (isFirst) View.VISIBLE else View.GONE

        } else if (viewHolder is ChallengeViewHolder) {
            val sectionPosition = getSectionPosition(position)
            // The item index is innerPosition minus one, floored at 0: innerPosition 3 reads
            // data[2], while 0 and 1 both read data[0].
            val item = max(0, sectionPosition.innerPosition - 1)
            viewHolder.bind(sections[sectionPosition.section].data[item])
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding = ItemImageBinding.bind(view)
    }

    class ChallengeViewHolder(
        view: View,
        val clickListener: ChallengeClickListener
    ) : RecyclerView.ViewHolder(view) {
        var binding: FragmentHomeBinding = FragmentHomeBinding.bind(view)
        val context: Context = view.context
        /**
         * Runs on every bind, including for recycled holders, so the listener and texts are
         * overwritten for the new challenge.
         */
        fun bind(challenge: Challenge) {

            Picasso.with(context)
                .load(challenge.logoURL)
                .transform(CircleImageTransformation.LazyHolder.INSTANCE)
                .into(binding.sponsorPopupLogo as ImageView, null)

            // The discipline image is requested only when disciplineId is non-null.
            challenge.disciplineId?.let {
                Picasso.with(context)
                    .load(BadgeUtils.getDisciplineImgUrl(it))
                    .into(binding.sponsorPopup as ImageView, null)
            }

            // Replacing the listener on each bind makes a recycled holder report the id of the
            // challenge it now shows.
            binding.bottomNavigation.setOnClickListener { clickListener.onChallengeClick(challenge.id) }
            (binding.bottomSheet as TextView).text = challenge.title
            (binding.bottomAppBar as BadgeProgressView).setProgress(challenge.progress)
            (binding.bottomSheetContainer as TextView).text = ChallengeUtils.valueAndUnit(challenge.yourValue, challenge.unit)
            (binding.actionFabAnimation as TextView).text = challenge.maxValue.toString()
            (binding.actionFab as TextView).text = ChallengeUtils.getDaysText(context, challenge)
        }
    }

    fun submitData(context: Context, data: List<Challenge>) {
        val sections: MutableList<Section> = ArrayList()
        sections.add(
            Section(
                context.getString(R.string.challenges_current),
                data.filter {
                    // Current challenges sort by dateEnd, earliest first, with a null dateEnd
                    // ahead of all others; durationInDays breaks ties.
                    DateTimeUtils.inBetweenDateTimes(it.challengeStart, it.challengeEnd)
                }.sortedWith(compareBy<Challenge> { it.dateEnd }.thenBy { it.durationInDays() })
            )
        )
        sections.add(
            Section(
                context.getString(R.string.challenges_future),
                data.filter {
                    // Future challenges sort by dateStart, then by durationInDays.
                    DateTimeUtils.isFutureDateTime(it.challengeStart)
                }.sortedWith(compareBy<Challenge> { it.dateStart }.thenBy { it.durationInDays() })
            ))
        // Past challenges sort by negated dateEnd millis, so the latest end comes first. For
        // example, ends at 2000 and 1000 give keys -2000 and -1000, so 2000 is listed first. A
        // null dateEnd counts as 0 and sorts after any positive time.
        sections.add(
            Section(
                context.getString(R.string.challenges_past),
                data.filter {
                    // A challenge is past only when challengeEnd is present, parses with isoFormat
                    // and lies before the current time; a null or unparsable end leaves it out of
                    // this section.
                    val challengeEnd = it.challengeEnd
                    if (challengeEnd != null) {
                        try {
                            System.currentTimeMillis() > DateTimeUtils.isoFormat().parse(challengeEnd).time
                        } catch (e: ParseException) {
                            Timber.d(e)
                            false
                        }
                    } else {
                        false
                    }
                }.sortedWith(
                    compareBy<Challenge> { -(it.dateEnd?.time ?: 0L) }.thenBy { it.durationInDays() })
            ))
        // The whole list is replaced and redrawn, with no per-item diff.
        this.sections = sections
        notifyDataSetChanged()
    }
}
