/*
 * Shows one user's public profile as a single header row in a RecyclerView. The adapter holds at
 * most one PublicProfile and has no rows until setProfile supplies one. onBindViewHolder then
 * fills every part of the header from that profile: avatar, level, nickname, motto, stats, edit
 * button, feed-privacy notice and badges. The constructor flags isCurrentUser and hasAvatar decide
 * which controls and notices appear.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.api.backend.user.PublicProfile
import com.cyrolix.bikeapp.data.local.AreaDao
import com.cyrolix.bikeapp.databinding.ViewPublicProfileBinding
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.pojos.user.EventPrivacyLevel
import com.cyrolix.bikeapp.ui.games.BadgeAdapter
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.ucdublin.R
import java.util.Locale

class UserProfileAdapter(
    val lifecycleOwner: LifecycleOwner,
    val distanceFormatter: DistanceFormatter,
    val areaDao: AreaDao,
    val hasAvatar: Boolean,
    val isCurrentUser: Boolean,
    change: OnFollowChange)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnFollowChange {
        fun onFollowChange()
    }

    /**
     * Stays null until setProfile is called, and getItemCount reports zero while it is null, so
     * binding is not reached for an empty adapter.
     */
    var publicProfile: PublicProfile? = null

    /**
     * With a single row, a full data-set refresh makes the header rebind with the new profile.
     */
    fun setProfile(profile: PublicProfile) {
        publicProfile = profile
        notifyDataSetChanged()
    }

    /**
     * The count is only ever 0 or 1, so position is never needed when binding.
     */
    override fun getItemCount(): Int {
        return if (publicProfile != null) 1 else 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // onCreateViewHolder returns only HeaderViewHolder, so the else branch fires only for a
        // holder created elsewhere.
        when (holder) {
            is HeaderViewHolder -> {
                // The local copy lets the rest of the block treat the profile as non-null; binding
                // before setProfile throws here.
                val publicProfile = publicProfile
                    ?: throw Exception("Public profile is not set")
                val context = holder.itemView.context

                // The avatar is looked up by the user's uid, while pbAddImage shows the icon for
                // the user's default bike type.
                val avatarUid = publicProfile.userInfo.uid
                (holder.binding.avatarLayout.ivAddImage as AppCompatImageView).loadAvatar(avatarUid)
                (holder.binding.avatarLayout.pbAddImage as AppCompatImageView).setImageResource(
                    BikeUtils.getModeOfTransportIcon(publicProfile.userInfo.defaultBikeType)
                )

                holder.binding.heroRibbon.isVisible = false

                // Recycled views can keep old listeners and visibility, so each one is set
                // explicitly on every bind.
                holder.binding.avatarLayout.rootView.setOnClickListener(null)
                holder.binding.avatarLayout.tvAddPhoto.isVisible = true
                (holder.binding.avatarLayout.tvAddPhoto as TextView).text =
                    ProfileUtils.createUserLevelString(publicProfile.userInfo.level)
                holder.binding.avatarLayout.tvAddPhoto.setOnClickListener {
                    ProfileUtils.showUserLevelInfo(context)
                }

                // For the current user a nickname "Ann" becomes "Ann (...)", with the R.string.you
                // text inside the parentheses; other users get the bare nickname.
                val userNickname = if (isCurrentUser) {
                    String.format(Locale.getDefault(),
                        "%s (%s)",
                        publicProfile.userInfo.nickname,
                        context.getString(R.string.you))
                } else {
                    publicProfile.userInfo.nickname
                }
                holder.binding.nickname.text = userNickname

                // motto
                holder.binding.motto.isVisible = false
                // A null motto, or one that is only whitespace such as "  ", leaves the motto
                // hidden after the reset above.
                publicProfile.userInfo.motto?.let { motto ->
                    val trimmedMotto = motto.trim()
                    holder.binding.motto.apply {
                        text = trimmedMotto
                        isVisible = trimmedMotto.isNotEmpty()
                    }
                }

                // distance
                distanceFormatter.distanceAndUnitRounded(publicProfile.stats.distanceInMeters).let {
                    // The formatter returns the rounded distance as a separate value and unit,
                    // which go into two TextViews.
                    holder.binding.distanceValue.text = it.value
                    holder.binding.distanceUnit.text = it.unit
                }
                // rides
                holder.binding.ridesValue.text = publicProfile.stats.numOfRides.toString()
                // The plural form follows the ride count, so 1 and 5 can pick different strings.
                holder.binding.ridesUnit.text = context.resources.getQuantityString(
                    R.plurals.rides, publicProfile.stats.numOfRides
                )

                // followers and following
                holder.binding.followersBox.isVisible = false

                if (isCurrentUser) {
                    val name = publicProfile.userInfo.nickname
                    val region = publicProfile.userInfo.regionId
                    // The edit button is hidden only when the profile looks complete. For example,
                    // "UrbanCycler 42" matches the regex, a trimmed "UrbanCycler" matches exactly,
                    // and region "unknown" is rejected, so each of these keeps the button shown.
                    val shouldHideEditProfileButton =
                        hasAvatar && ProfileUtils.isValidString(name) && !name.matches(Regex("^UrbanCycler \\d+$")) &&
                                !name.trim().equals("UrbanCycler") && ProfileUtils.isValidString(region) &&
                                !region.equals("unknown")
                    if (shouldHideEditProfileButton) {
                        holder.binding.editProfileButton.isVisible = false
                        // The spacer is shown whenever the edit button is hidden.
                        holder.binding.editProfileButtonSpace.isVisible = true
                    } else {
                        holder.binding.editProfileButton.setOnClickListener {
                            context.startActivity(ProfileActivity.buildIntent(context))
                        }
                        holder.binding.editProfileButton.isVisible = true
                        holder.binding.editProfileButtonSpace.isVisible = false
                    }
                } else {
                    holder.binding.editProfileButton.isVisible = false
                    holder.binding.editProfileButtonSpace.isVisible = true
                }

                // Activity
                holder.binding.headerActivity.isVisible = false
                // The error layout is reset before it may be shown below; headerActivity ends up
                // visible after being set false and then true.
                holder.binding.feedErrorLayout.isVisible = false
                holder.binding.headerActivity.isVisible = true

                val content = publicProfile.userInfo.feedLevel
                // A NONE feed level shows the privacy notice only when viewing someone else's
                // profile, never on one's own.
                if (content == EventPrivacyLevel.NONE && !isCurrentUser) {
                    holder.binding.feedErrorIcon.setImageResource(R.drawable.privacy_level_none_24)
                    holder.binding.feedErrorText.setText(R.string.privacy_none_info)
                    holder.binding.feedErrorLayout.isVisible = true
                }

                // badges
                BadgeAdapter(BadgeClickHandler(context, publicProfile, userNickname)).apply {
                    holder.binding.badgesRecycler.adapter = this
                }.submitList(publicProfile.userBadges.mapIndexed { index, userBadge ->
                    Badge(userBadge, publicProfile.userInfo.uid, index)
                })
                // The badges section is hidden when the user has no badges.
                holder.binding.badgesContent.isVisible = publicProfile.userBadges.isNotEmpty()
            }
            else -> throw ClassCastException("Unknown view holder type: $holder")
        }
    }

    /**
     * viewType is ignored because there is only one layout; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewPublicProfileBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        return HeaderViewHolder(binding)
    }
}
