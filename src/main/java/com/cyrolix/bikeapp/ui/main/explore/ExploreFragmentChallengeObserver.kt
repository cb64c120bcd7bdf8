/*
 * Reacts to LiveData changes for the explore screen, and the constructor's classId picks the
 * reaction. With classId 0, the value is read as a nullable Challenge, which drives the challenge
 * banner: null hides it, and a challenge shows it with a circular logo, a bold title and a status
 * message. The banner and its close button get click listeners built from the fragment and the
 * challenge. Any other classId reads the value as a set of ints and copies it into the map layer
 * view model's isochrone distances. All UI access goes through fragment.binding, which must be
 * non-null whenever a challenge arrives.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.ui.games.BadgeAdapterLambda0
import com.cyrolix.bikeapp.ui.user.vehicle.HolderOnClickListener1
import com.cyrolix.ucdublin.R
import java.util.Date

class ExploreFragmentChallengeObserver(
    private val fragment: ExploreFragment,
    private val classId: Int
) : Observer<Any?> {

    override fun onChanged(it:Any?) {
        when (classId) {
            0 -> {
                // A null challenge means there is nothing to show, so the whole banner is hidden.
                it as Challenge?
                if (it == null) {
                    fragment.binding!!.activeChallenge.isVisible = false
                } else {
                    fragment.binding!!.activeChallenge.isVisible = true
                    fragment.binding!!.activeChallenge.setOnClickListener(BadgeAdapterLambda0(fragment, it))
                    // Load the challenge logo as a circular image
                    val imageView: ImageView = fragment.binding!!.ivChallenge
                    // Coil loads the logo asynchronously. The placeholder shows while it loads,
                    // and the error drawable replaces it if the load fails.
                    val imageLoader: ImageLoader = Coil.imageLoader(imageView.context)
                    val request = ImageRequest.Builder(imageView.context)
                        .data(it.logoURL)
                        .target(imageView)
                        .transformations(CircleCropTransformation())
                        .placeholder(R.drawable.ic_games_challenges_56)
                        .error(R.drawable.image_error)
                        .scale(Scale.FILL)
                        .build()
                    imageLoader.enqueue(request)
                    // The title is appended with a bold span. SPAN_EXCLUSIVE_EXCLUSIVE keeps that
                    // bold style from spreading to the message text appended after it.
                    val builder = SpannableStringBuilder()
                    builder.append(it.title, StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val currentDate = Date()
                    // Date.before and Date.after are strict, so the active message appears only
                    // while now lies strictly inside the challenge dates. Any other time,
                    // including the exact start or end instant, gets the upcoming message.
                    if (currentDate.before(it.dateEnd) && currentDate.after(it.dateStart)) {
                        builder.append(" ").append(fragment.getString(R.string.active_challenge_message))
                    } else {
                        builder.append(" ").append(fragment.getString(R.string.upcoming_challenge_message))
                    }
                    fragment.binding!!.tvChallengeMessage.text = builder
                    fragment.binding!!.ivCloseChallenge.setOnClickListener(HolderOnClickListener1(fragment, it))

                }
            }
            
            else -> {//isochrone
                it as Set<Int>
                fragment.mapLayerViewModel.isochroneDistances.value = it
            }
        }
    }

}
