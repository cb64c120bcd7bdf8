/*
 * Shows a panel for one map object, with a layer icon, name, description, thumbs-up and
 * thumbs-down buttons and an optional sponsor logo. The init block inflates the voting panel
 * layout into this view and looks up every child before any method can use them, then hides the
 * sponsor frame and the panel itself. setDetails fills the panel from a MapObject and the viewer's
 * uid, and click handling for the two vote buttons is handed to callers through the two setters.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyrolix.bikeapp.data.model.MapObject
import com.cyrolix.ucdublin.R

class FeedbackHeadsUpView(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout(context, attrs) {
    val sponsorLogo: ImageView
    val sponsorBackground: ImageView
    val sponsorFrame: FrameLayout
    val icon: ImageView
    val name: TextView
    val description: TextView
    val voteUp: FloatingActionButton
    val voteDown: FloatingActionButton

    private fun setVotesEnables(enabled: Boolean) {
        voteUp.isEnabled = enabled
        voteDown.isEnabled = enabled
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
    fun setDetails(mapObject: MapObject?, uid: String?) {
        // A null object hides the whole panel and leaves the old contents in place.
        if (mapObject == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // layerId picks the icon; any unlisted layer gets a transparent drawable so no stale icon
        // shows.
        icon.setImageResource(
            when (mapObject.layerId) {
                "stairs" -> R.drawable.ic_schody_circle_inactive
                "obstacles" -> R.drawable.ic_prekazka_circle_inactive
                "complex_segment" -> R.drawable.ic_technicky_usek_circle_inactive
                "closure" -> R.drawable.ic_uzavirka_circle_inactive
                "danger" -> R.drawable.ic_nebezpeci_circle_inactive
                "traffic" -> R.drawable.ic_provoz_circle_inactive

                else -> R.drawable.transparent
            }
        )
        name.text = mapObject.name
        description.text = mapObject.description
        var alreadyVotedUp = false
        // Both buttons are re-enabled and the up icon reset first, since the same view is filled
        // again for other objects.
        setVotesEnables(true)
        voteUp.setImageResource(R.drawable.thumb_up_outline_24)
        mapObject.upvotes?.takeIf { it.isNotEmpty() }?.let { voteUpItems ->
            for (voteUpItem in voteUpItems) {
                if (uid == voteUpItem.uid) {
                    alreadyVotedUp = true
                    break
                }
            }
        }
        // A vote by this uid on either side disables both buttons. If the uid is found only in
        // downvotes, the up icon stays outlined, the down icon is filled, and neither can be
        // pressed.
        if (alreadyVotedUp) {
            voteUp.setImageResource(R.drawable.thumb_up_24)
            setVotesEnables(false)
        }
        var alreadyVodedDown = false
        mapObject.downvotes?.takeIf { it.isNotEmpty() }?.let { voteDownItems ->
            for (voteUpItem in voteDownItems) {
                if (uid == voteUpItem.uid) {
                    alreadyVodedDown = true
                    break
                }
            }
        }
        if (alreadyVodedDown) {
            voteDown.setImageResource(R.drawable.thumb_down_24)
            setVotesEnables(false)
        }
    }

    fun setOnDownvoteClickListener(listener: OnClickListener?) {
        voteDown.setOnClickListener(listener)
    }

    fun setOnUpvoteClickListener(listener: OnClickListener?) {
        voteUp.setOnClickListener(listener)
    }

    /**
     * A null logo hides the sponsor frame whatever bg is; bg is a color resource that tints the
     * background, and when it is null the previous tint stays.
     */
    fun setSponsor(logoRes: Int?, bg: Int?) {
        if (logoRes == null) {
            sponsorFrame.visibility = View.GONE
        } else {
            sponsorFrame.visibility = View.VISIBLE
            sponsorLogo.setImageResource(logoRes)
            bg?.let { color ->
                sponsorBackground.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, color))
            }
        }
    }

    init {
        // attachToRoot is true, so the layout's views become children of this view and are found
        // from it.
        val view = LayoutInflater.from(context).inflate(R.layout.ttf_voting_panel, this, true)
        sponsorLogo = view.findViewById(R.id.sponsor_logo)
        sponsorBackground = view.findViewById(R.id.sponsor_background)
        sponsorFrame = view.findViewById(R.id.sponsor_frame)
        icon = view.findViewById(R.id.ttf_icon)
        name = view.findViewById(R.id.ttf_name)
        description = view.findViewById(R.id.ttf_description)
        voteUp = view.findViewById(R.id.ttf_thumb_up)
        voteDown = view.findViewById(R.id.ttf_thumb_down)
        setSponsor(null, null)
        visibility = View.GONE
    }
}
