/*
 * Routes clicks from three unrelated screens through one OnClickListener: each public constructor
 * fixes an integer kind and the order of three untyped fields, and onClick casts those fields back
 * according to that kind. Kind 0 flips a planner toggle and reports its new state. Kind 1 either
 * starts an in-app sign-in for a competition or opens its sign-up page. Any other kind selects a
 * feedback item and forwards it to the row's listener.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.View
import android.view.View.OnClickListener
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionAdapter
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionAdapter.CompetitionViewHolder
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackCategoryAdapter
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackCategoryAdapter.GuideCategoryViewHolder
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackItem
import com.cyrolix.bikeapp.ui.main.explore.views.PlannerToggleView
import com.cyrolix.bikeapp.ui.utils.IntentUtils

/**
 * The kind and field order must match the casts in onClick, or the cast throws ClassCastException,
 * so only the three public constructors below create instances.
 */
internal class ActionClickListener private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any,
) : OnClickListener {

    constructor(
        item: Competition,
        adapter: CompetitionAdapter,
        holder: CompetitionViewHolder,
    ) : this(1, item, adapter, holder)

    constructor(
        fragment: PlannerFragment,
        view: PlannerToggleView,
        onHeroClick: (Boolean) -> Unit,
    ) : this(0, fragment, view, onHeroClick)

    constructor(
        adapter: FeedbackCategoryAdapter,
        item: FeedbackItem,
        holder: GuideCategoryViewHolder,
    ) : this(2, adapter, item, holder)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = first as PlannerFragment
                val toggleView = second as PlannerToggleView
                @Suppress("UNCHECKED_CAST")
                val onHeroClick = third as (Boolean) -> Unit
                fragment.persistentFeaturesRepository.hasTailoredRoutesFeature()
                toggleView.toggle()
                // The view is toggled first, so the callback receives the new checked state: if it
                // was unchecked, the callback gets true.
                onHeroClick(toggleView.isChecked)
            }

            1 -> {
                val item = first as Competition
                val adapter = second as CompetitionAdapter
                val holder = third as CompetitionViewHolder
                val signUpPageUrl = item.signupPageURL
                // A null sign-up URL means sign-in happens in the app. The id goes into
                // loadingItems and the row switches to its loading look before signIn runs;
                // otherwise the URL opens in a custom tab and the row is left unchanged.
                if (signUpPageUrl == null) {
                    adapter.loadingItems.add(item.id)
                    holder.binding.buttonGpxImport.isInvisible = true
                    holder.binding.ridesList.isVisible = true
                    holder.competitionListener.signIn(item)
                } else {
                    IntentUtils.openCustomTabs(holder.context, signUpPageUrl)
                }
            }

            else -> {
                val adapter = first as FeedbackCategoryAdapter
                val item = second as FeedbackItem
                val holder = third as GuideCategoryViewHolder
                // The whole list is redrawn rather than one row, so the row that was selected
                // before is also repainted.
                adapter.selectedItemId = item.id
                adapter.notifyDataSetChanged()
                holder.itemListener.onItemClick(item)
            }
        }
    }
}
