/*
 * Base dialog for planner option pickers: it inflates a popup layout, binds its required views,
 * shows a RecyclerView of PlannerPopupItem rows and reports dismissal through a callback. A
 * subclass must set persistentFeaturesRepository before the view is created. It then submits rows
 * to adapter and assigns listener after calling super in onViewCreated, as SurfacePopupFragment
 * does. Each row's icon tint follows its selected flag, and list diffs match rows by their type
 * value.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.bikeapp.databinding.ViewFeedBinding
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.games.OldGamesFragmentClickListener
import com.cyrolix.bikeapp.ui.main.home.PopupDialogClickListener
import com.cyrolix.bikeapp.ui.user.ProfileClickListener
import com.cyrolix.bikeapp.utils.getDrawable
import com.cyrolix.ucdublin.R

/**
 * T is the type of the option value each row carries; screenId is only sent with the analytics
 * event in onViewCreated.
 */
abstract class PlannerPopupFragment<T>(
    val screenId: String = ""
) : DialogFragment() {

    /**
     * Read in onCreateView, so it must be assigned first (SurfacePopupFragment does so in
     * onAttach), or that access throws UninitializedPropertyAccessException.
     */
    lateinit var persistentFeaturesRepository: PersistentFeaturesRepository

    /**
     * Built with the fragment, before any view exists, so subclasses can submit rows; onCreateView
     * attaches it to the recycler.
     */
    val adapter = Adapter()

    /**
     * Assigned only in onCreateView once every required view is found; reading it earlier throws.
     */
    lateinit var binding: ViewFeedBinding

    /**
     * Called from onDismiss after the framework's own dismissal handling.
     */
    var onDismissListener: (() -> Unit)? = null
    /**
     * Receives an option value of type T; subclasses assign it.
     */
    var listener: ((T) -> Unit)? = null

    /**
     * Drives the loading view's visibility, the list's enabled state and whether onViewCreated
     * logs the ad-view event.
     */
    var enabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, so it sits in onCreate: no title bar and
        // the RadioPopup theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RadioPopup)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the framework adds the returned root to the dialog itself.
        val view = inflater.inflate(R.layout.dialog_planner_popup, container, false)
        // id of the first required child view that is missing
        var missingId = R.id.close
        // Each lookup sets missingId before it runs, so the exception below names the first absent
        // view in this order; for example, if close exists but description does not, it reports
        // R.id.description.
        val close = ViewBindings.findChildViewById<View>(view, R.id.close) as ImageButton?
        if (close != null) {
            missingId = R.id.description
            val description = ViewBindings.findChildViewById<View>(view, R.id.description) as TextView?
            if (description != null) {
                missingId = R.id.plus_ad
                val plusAd = ViewBindings.findChildViewById<View>(view, R.id.plus_ad) as ConstraintLayout?
                if (plusAd != null) {
                    missingId = R.id.plus_ad_text
                    val plusAdText = ViewBindings.findChildViewById<View>(view, R.id.plus_ad_text) as TextView?
                    if (plusAdText != null) {
                        missingId = R.id.plus_icon
                        val plusIcon = ViewBindings.findChildViewById<View>(view, R.id.plus_icon) as ImageView?
                        if (plusIcon != null) {
                            missingId = R.id.recycler
                            val recycler = ViewBindings.findChildViewById<View>(view, R.id.recycler) as RecyclerView?
                            if (recycler != null) {
                                missingId = R.id.title
                                val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                                if (title != null) {
                                    binding = ViewFeedBinding(
                                        view as LinearLayout,
                                        close,
                                        description,
                                        plusAd,
                                        plusAdText,
                                        plusIcon,
                                        recycler,
                                        title
                                    )
                                    recycler.adapter = adapter

                                    // Swaps the dialog window's default background for the
                                    // transparent drawable, so only the inflated layout draws a
                                    // background.
                                    dialog?.window?.setBackgroundDrawable(getDrawable(R.drawable.transparent))

                                    binding.coordinator.setOnClickListener(PopupDialogClickListener(this))
                                    persistentFeaturesRepository.hasTailoredRoutesFeature()
                                    enabled = true

                                    // With enabled true, loading is GONE and list stays enabled;
                                    // with false, loading would show and list would be disabled.
                                    binding.loading.visibility = if (enabled) View.GONE else View.VISIBLE
                                    binding.list.isEnabled = enabled
                                    binding.loading.setOnClickListener(OldGamesFragmentClickListener(this))

                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup above returned null; getResourceName turns the id into its
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Safe call: with no listener set, dismissal has no further effect.
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the ad-view analytics event only when enabled is false at this point; subclasses
        // that call super first get this check before their own setup.
        if (!enabled) {
            AnswersUtils.logEvent(
                AnalyticsEvents.PlusAdView,
                "screen_id" to screenId,
                "content_id" to AnalyticsProperties.PlusContentId.AdvanceRouteSettings
            )
        }
    }

    /**
     * Inner so each row's click listener can reference the owning fragment.
     */
    inner class Adapter :
        ListAdapter<PlannerPopupItem<*>, RecyclerView.ViewHolder>(object :
            DiffUtil.ItemCallback<PlannerPopupItem<*>>() {

            override fun areItemsTheSame(
                oldItem: PlannerPopupItem<*>,
                newItem: PlannerPopupItem<*>
            ): Boolean {
                // Rows count as the same item when their option values match, so each value should
                // appear once per list.
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(
                oldItem: PlannerPopupItem<*>,
                newItem: PlannerPopupItem<*>
            ): Boolean {
                // Data-class equality covers every field, so an item with the same type but a
                // flipped selected flag is rebound rather than replaced.
                return oldItem == newItem
            }
        }) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Takes the inflater from the parent's context, so rows use the same theme as the
            // dialog.
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.view_radio_row, parent, false)
            // id of the first required child view that is missing
            var missingId = R.id.description
            val description = ViewBindings.findChildViewById<View>(view, R.id.description) as TextView?
            if (description != null) {
                missingId = R.id.icon
                val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                    if (title != null) {
                        val binding = ItemAddImageBinding(view as ConstraintLayout, description, icon, title)
                        return Holder(binding)
                    }
                }
            }
            // Same first-missing-view reporting as in onCreateView, over description, icon and
            // title.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only Holder instances are created above, so this cast holds and smart-casts holder
            // for the lines below.
            holder as PlannerPopupFragment<*>.Holder
            val item = getItem(position)

            (holder.binding.pbAddImage as TextView).setText(item.titleRes)
            (holder.binding.tvAddPhoto as TextView).setText(item.descriptionRes)
            (holder.binding.ivAddImage as ImageView).setImageResource(item.iconRes)

            (holder.binding.ivAddImage as ImageView).imageTintList =
                AppCompatResources.getColorStateList(
                    holder.binding.root.context,
                    if (item.selected) R.color.accent else R.color.primaryIcon
                )
            // Set on every bind so the listener always gets the item now at this position, not one
            // from a recycled row.
            holder.binding.root.setOnClickListener(ProfileClickListener(this@PlannerPopupFragment, item))
            // Decided after the text is set, so a row whose description resolves to no text takes
            // no space.
            holder.binding.tvAddPhoto.visibility =
                if ((holder.binding.tvAddPhoto as TextView).text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    inner class Holder(val binding: ItemAddImageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
