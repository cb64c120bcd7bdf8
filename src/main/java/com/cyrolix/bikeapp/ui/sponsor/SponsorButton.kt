/*
 * A ConstraintLayout that inflates view_sponsor_button into itself, finds five required children
 * by id and wraps them in a Row1AvatarBinding that the setters later use. Building it throws a
 * NullPointerException naming the id of any child that is absent or of the wrong type. It then
 * sets a minimum size and, when XML attributes are given, copies the first SponsorButton styleable
 * value into the text view. The setters reach children only through binding, which is filled at
 * the end of init.
 */
package com.cyrolix.bikeapp.ui.sponsor

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyrolix.ucdublin.R.styleable
import com.cyrolix.bikeapp.core.utils.ViewUtils
import com.cyrolix.bikeapp.databinding.Row1AvatarBinding
import com.cyrolix.ucdublin.R

import androidx.viewbinding.ViewBindings

/**
 * Only the two-argument form exists, passing 0 as the default style attribute, so the view is made
 * from XML or with explicit attributes.
 */
class SponsorButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * Assigned exactly once in init and never replaced, so each setter works on the same child
     * views.
     */
    val binding: Row1AvatarBinding

    init {
        // Attaching to this layout makes the inflated children direct descendants, which is why
        // every lookup below searches this view.
        LayoutInflater.from(context).inflate(R.layout.view_sponsor_button, this, true)
        val root = this
        val rootResources = root.resources

        val `view`: View = root
        // Because of the safe cast, a view with this id but of another type is reported the same
        // way as a missing one.
        val button = ViewBindings.findChildViewById<View>(`view`, R.id.end_chain) as? ImageView
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootResources.getResourceName(
                        R.id.end_chain,
                    ),
                ),
            )

        val themeImageView = ViewBindings.findChildViewById<View>(`view`, R.id.sponsor_view) as? ImageView
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootResources.getResourceName(
                        R.id.sponsor_view,
                    ),
                ),
            )

        val space = ViewBindings.findChildViewById<View>(`view`, R.id.start_chain) as? ImageView
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootResources.getResourceName(
                        R.id.start_chain,
                    ),
                ),
            )

        val fragment = ViewBindings.findChildViewById<View>(`view`, R.id.text) as? TextView
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootResources.getResourceName(
                        R.id.text,
                    ),
                ),
            )

        // Kept as a plain View, so any view type with this id is accepted.
        val textBackground = ViewBindings.findChildViewById<View>(`view`, R.id.text_background)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootResources.getResourceName(
                        R.id.text_background,
                    ),
                ),
            )
        binding = Row1AvatarBinding(root, button, themeImageView, space, fragment, textBackground)
        // Minimum width 134 and height 54, both passed through ViewUtils.toPx before being
        // applied.
        minimumWidth = ViewUtils.toPx(context, 134)
        minimumHeight = ViewUtils.toPx(context, 54)

        if (attrs != null) {
            // Index 0 of the SponsorButton styleable is read, and the array is recycled before the
            // value is used, which is fine since the String is already copied out.
            val a = context.obtainStyledAttributes(attrs, styleable.SponsorButton, 0, 0)
            val text = a.getString(0)
            a.recycle()
            // When the attribute is absent, getString gives null and the text view is left showing
            // empty text.
            fragment.text = text
        }
    }

    /**
     * Fails with ClassCastException if binding.heroRibbon is not an ImageView; the same holds for
     * the text cast in setText.
     */
    fun setImageDrawable(drawable: Drawable?) {
        (binding.heroRibbon as ImageView).setImageDrawable(drawable)
    }

    fun setImageResource(resId: Int) {
        (binding.heroRibbon as ImageView).setImageResource(resId)
    }

    fun setText(resId: Int) {
        (binding.text as TextView).setText(resId)
    }
}
