/*
 * Two helpers for the user screens that send the user elsewhere in the app.
 * createPlusDropdownBanner inflates popup_plus_banner, checks four required children, fills its
 * text and returns an unshown focusable PopupWindow whose click opens MainActivity. It then runs
 * the optional listener and closes itself. startDirections builds a bike-mode PlanSpecification
 * around a trip id and starts the planner from a fragment.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.user.trips.TripDetailFragmentArgs

import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R

import androidx.viewbinding.ViewBindings

object HeroUtils {
    @JvmStatic
    fun createPlusDropdownBanner(
        context: Context,
        textId: Int,
        onClickListener: View.OnClickListener?,
    ): PopupWindow {
        // getText keeps any styling spans in the string resource, unlike getString.
        val text = context.getText(textId)
        // Inflated with no parent, so the root's own layout params are dropped; the PopupWindow
        // sizes below set the size instead.
        val sponsorText =
            LayoutInflater.from(context).inflate(R.layout.popup_plus_banner, null, false)
        // All child views of the banner layout are required
        ViewBindings.findChildViewById<View>(sponsorText, R.id.plus_ad) as? ConstraintLayout
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    sponsorText.resources.getResourceName(R.id.plus_ad),
            )
        // Only this child is kept; the other three lookups just make inflation fail early if they
        // are absent.
        val textView = ViewBindings.findChildViewById<View>(sponsorText, R.id.plus_ad_text) as? TextView
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    sponsorText.resources.getResourceName(R.id.plus_ad_text),
            )
        ViewBindings.findChildViewById<View>(sponsorText, R.id.plus_icon) as? ImageView
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    sponsorText.resources.getResourceName(R.id.plus_icon),
            )
        ViewBindings.findChildViewById<View>(sponsorText, R.id.up_arrow) as? ImageView
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    sponsorText.resources.getResourceName(R.id.up_arrow),
            )
        // The layout root must be a LinearLayout or this cast throws ClassCastException.
        val button = sponsorText as LinearLayout
        textView.text = text
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT; the caller must still show the
        // returned popup.
        val popup = PopupWindow(button, -1, -2, true)
        // The lambda captures popup, which is why it is built before the listener is set.
        button.setOnClickListener { view ->
            val intent =
                Intent(view.context, MainActivity::class.java)
            view.context.startActivity(intent)
            // The listener gets the banner view and runs after the activity start but before the
            // popup closes.
            onClickListener?.onClick(view)
            popup.dismiss()
        }
        return popup
    }

    /**
     * Opens the planner on the trip by its id, from the user's position (no origin).
     */
    @JvmStatic
    fun startDirections(fragment: Fragment, args: TripDetailFragmentArgs) {
        // Arguments are positional: BIKE mode, the trip id as a string and a final true flag, with
        // empty lists and nulls for the rest.
        val spec = PlanSpecification(
            null, null, ArrayList(), null, null, null, null, null, null, null, null, null, null, null,
            ModeSelector.BIKE, false, args.tripId.toString(), null, null, null, ArrayList(), true,
        )
        fragment.startActivity(MainActivity.buildPlannerIntent(fragment.requireContext(), spec, true))
    }
}
