/*
 * Fills a RecyclerView with competition rows. Each row shows a logo, title, date range and info
 * text, plus a sign-in or sign-out control chosen by the stored state for that competition id.
 * submitData replaces the whole list, the state map and the freshResults flag; updateItem and
 * finishProgress redraw single rows. A tap on a control adds the competition id to loadingItems,
 * then rebinds the row so it shows progress instead of the control, then passes the action to the
 * CompetitionListener. finishProgress removes the id and redraws that row again.
 */
package com.cyrolix.bikeapp.ui.games.competitions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.button.MaterialButton
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setInvisible
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.databinding.FragmentRidesBinding
import com.cyrolix.bikeapp.pojos.CompetitionState
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.ucdublin.R
import java.util.Locale

class CompetitionAdapter(
  val competitionListener: CompetitionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * States are keyed by competition id. A competition with no entry in the map is shown as not
     * signed up.
     */
    var competitions = mutableListOf<Competition>()
    var competitionStates = mutableMapOf<String, CompetitionState>()
    /**
     * When false, the sign-in or sign-out control is still shown but disabled.
     */
    var freshResults = false

    /**
     * Ids of competitions whose sign-in or sign-out action has started and not yet been finished
     * through finishProgress. While an id is listed, its row shows a progress bar and hides its
     * control.
     */
    val loadingItems = mutableListOf<String>()

    fun finishProgress(competitionId: String) {
        loadingItems.remove(competitionId)
        // The row is looked up by id, so it is found even if it moved after the tap. An id no
        // longer in the list only loses its loading mark.
        val item = competitions.indexOfFirst { it.id == competitionId }
        if (item >= 0) {
            notifyItemChanged(item)
        }
    }

    override fun getItemCount(): Int = competitions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderVals = holder as CompetitionViewHolder

        val competition = competitions[position]
        val competitionSate = competitionStates[competition.id]

        val freshResults = freshResults
        val logoView = holderVals.binding.pbLogin as AppCompatImageView
        val request = ImageRequest.Builder(logoView.context)
            .data(competition.logoURL)
            .target(logoView)
            .build()
        Coil.imageLoader(logoView.context).enqueue(request)
        (holderVals.binding.coordinatorLayout as TextView).text = competition.title
        val start = DateTimeUtils.parseIso(competition.competitionStart)
        val end = DateTimeUtils.parseIso(competition.competitionEnd)
        // The date range is written only when both ISO strings parse. Both dates use the date-only
        // format, joined as "start – end" in the default locale.
        if (start != null && end != null) {
            (holderVals.binding.rootView as TextView).text = String.format(
                Locale.getDefault(),
                "%s – %s",
                DateTimeUtils.dateOnlyFormat().format(start),
                DateTimeUtils.dateOnlyFormat().format(end)
            )
        }
        (holderVals.binding.buttonStats as TextView).setOnClickListener {
            // Opens the competition web page
            holderVals.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(competition.webURL)))
        }
        (holderVals.binding.progressStatus as TextView).text = competition.info
        val loading = loadingItems.contains(competition.id)
        // Row states: signed up and idle shows sign-out; signed up and loading shows progress
        // only. Not signed up and loading hides the sign-in button but keeps its space.
        val signedUp = competitionSate?.signedUp ?: false
        (holderVals.binding.tvEmptyRides as TextView).isVisible = signedUp
        (holderVals.binding.ridesList as ContentLoadingProgressBar).isVisible = loading
        if (signedUp) {
            (holderVals.binding.buttonGpxImport as MaterialButton).setInvisible()
            (holderVals.binding.tvGuestWarning as TextView).isEnabled = freshResults
            (holderVals.binding.tvGuestWarning as TextView).isVisible = !loading
            (holderVals.binding.tvGuestWarning as TextView).setOnClickListener {
                loadingItems.add(competition.id)
                // bindingAdapterPosition is read at click time, so the row's current position is
                // redrawn rather than the position from this bind.
                notifyItemChanged(holderVals.bindingAdapterPosition)
                holderVals.competitionListener.signOut(competition.id)
            }
        } else {
            (holderVals.binding.tvGuestWarning as TextView).setGone()
            (holderVals.binding.buttonGpxImport as MaterialButton).isEnabled = freshResults
            (holderVals.binding.buttonGpxImport as MaterialButton).isInvisible = loading
            (holderVals.binding.buttonGpxImport as MaterialButton).setOnClickListener {
                // The id is marked as loading before the listener is called, so the rebind hides
                // the button at once and blocks a second tap.
                loadingItems.add(competition.id)
                notifyItemChanged(holderVals.bindingAdapterPosition)
                holderVals.competitionListener.signIn(competition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CompetitionViewHolder(
            FragmentRidesBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_competition, parent, false)
            ).mainLayout,
            competitionListener
        )
    }

    inner class CompetitionViewHolder(
        view: View,
        val competitionListener: CompetitionListener
    ) : RecyclerView.ViewHolder(view) {

        var binding: FragmentRidesBinding = FragmentRidesBinding.bind(view)
        val context: Context = view.context
    }

    /**
     * The adapter stores copies of the repository data. Later edits through updateItem change only
     * the adapter's own list and map.
     */
    @Suppress("NotifyDataSetChanged")
    fun submitData(competitionsData: GameRepository.CompetitionsData, freshResults: Boolean) {
        competitions = competitionsData.competitions.toMutableList()
        competitionStates = competitionsData.states.toMutableMap()
        this.freshResults = freshResults
        notifyDataSetChanged()
    }

    fun updateItem(competition: Competition, state: CompetitionState?) {
        // The row is found by equality with an entry already in the list. If nothing matches,
        // neither the competition nor its state is stored, and no row is redrawn.
        val index = competitions.indexOf(competition)
        if (index >= 0) {
            competitions[index] = competition
            // A null state leaves the earlier stored state for that competition in place.
            if (state != null) {
                competitionStates[state.competitionId] = state
            }
            notifyItemChanged(index)
        }
    }

    interface CompetitionListener {
        fun signIn(competition: Competition)

        fun signOut(competitionId: String)
    }
}
