/*
 * Implements one View.OnClickListener whose action is chosen by an integer tag. Each secondary
 * constructor fixes that tag and stores two objects, and onClick casts them back to the types that
 * constructor took. Because the primary constructor is private, each instance is built through
 * these typed constructors, which keeps each tag paired with matching objects. Constructors exist
 * for tags 0 through 8 and 10. Any tag outside 0 to 8 reaches the else branch, which handles tag
 * 10.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.Context
import android.view.View
import android.widget.PopupMenu

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.Navigation

import com.firebase.ui.auth.ui.email.EmailLinkFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.ui.common.ItemClickListener
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.WalkMenuItemClickListener
import com.cyrolix.bikeapp.ui.history.RideMenuItemClickListener
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.TripPickerFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.CategoryChoiceListener
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostDetailFragment
import com.cyrolix.bikeapp.ui.main.guide.OldGuideFragment
import com.cyrolix.bikeapp.ui.map.ReportDetailViewModel
import com.cyrolix.bikeapp.ui.map.view.FeedbackHeadsUpView
import com.cyrolix.bikeapp.ui.ride.NavigationFragment
import com.cyrolix.bikeapp.ui.ride.choice.RouteChoiceAdapter
import com.cyrolix.bikeapp.ui.user.PublicProfileActivity
import com.cyrolix.bikeapp.ui.utils.ProfileUtilsOnClickListener1
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

// Click listener shared by several screens; classId selects the action to run
class BadgeAdapterLambda0 private constructor(
	val classId: Int,
	val first: Any,
	val second: Any,
) : View.OnClickListener {
	/**
	 * Here the view model comes first and the fragment second, the reverse of the fragment-first
	 * order most other constructors use.
	 */
	constructor(model: ReportDetailViewModel, fragment: NavigationFragment) : this(7, model, fragment)

	constructor(fragment: RideDetailFragment, record: FullRecord) : this(2, fragment, record)

	constructor(fragment: TripPickerFragment, set: Set<String>) : this(4, fragment, set)

	constructor(fragment: ExploreFragment, challenge: Challenge) : this(3, fragment, challenge)

	/**
	 * Tag 10 has no explicit branch in onClick; it is handled by the else branch.
	 */
	constructor(listener: ItemClickListener<ModeOfTransport>, transport: ModeOfTransport) : this(10, listener, transport)

	constructor(fragment: EmailLinkFragment, s: String) : this(1, fragment, s)

	constructor(adapter: BadgeAdapter, badge: Badge) : this(0, adapter, badge)

	constructor(fragment: FeedPostDetailFragment, s: String) : this(5, fragment, s)

	constructor(fragment: OldGuideFragment, context: Context) : this(6, fragment, context)

	constructor(adapter: RouteChoiceAdapter, holder: RouteChoiceAdapter.ViewHolder) : this(8, adapter, holder)

	override fun onClick(view: View) {
		when (classId) {
			0 -> {
				this.first as BadgeAdapter
				val badge = this.second as Badge
				// The callback is read from the adapter when the click happens, so this behaves
				// like a tap on a badge row.
				val onClick = this.first.onClick
				onClick(badge)
			}
			1 -> {
				val fragment = this.first as EmailLinkFragment
				// Forwards the stored string to the fragment's listener as the trouble-signing-in
				// argument.
				fragment.mListener.onTroubleSigningIn(second as String)
			}
			2 -> {
				val fragment = this.first as RideDetailFragment
				val record = this.second as FullRecord
				// isWalk selects both the menu resource and the matching menu item listener.
				val walk = record.isWalk
				// Throws if the fragment's view binding has already been cleared.
				val binding = fragment._binding!!
				val menu = PopupMenu(fragment.context, binding.buttonMore)
				if (walk) {
					menu.menuInflater.inflate(R.menu.menu_walk, menu.menu)
					menu.setOnMenuItemClickListener(WalkMenuItemClickListener(fragment))
				} else {
					menu.menuInflater.inflate(R.menu.menu_ride, menu.menu)
					menu.setOnMenuItemClickListener(RideMenuItemClickListener(fragment))
				}
				// findItem returns null when the inflated menu lacks this id; otherwise add photos
				// is shown in either menu.
				val item = menu.menu.findItem(R.id.action_add_photos)
				if (item != null) {
					item.isVisible = true
				}
				menu.show()
			}
			3 -> {
				val fragment = this.first as ExploreFragment
				val challenge = this.second as Challenge
				// Navigates through the activity's main nav host, passing the challenge id as the
				// destination argument.
				Navigation.findNavController(fragment.requireActivity(), R.id.main_nav_host_fragment)
					.navigate(MainGraphDirections.Companion.actionChallengeDetail(challenge.id))
			}
			4 -> {
				val fragment = this.first as TripPickerFragment
				@Suppress("UNCHECKED_CAST")
				val categories = this.second as Set<String>
				val builder = MaterialAlertDialogBuilder(fragment.requireActivity())
				val availableCategories = fragment.viewModel.availableCategories
				// No selection means every available category is selected
				val selected = (
					if (categories.isEmpty()) availableCategories.map { it.first } else categories
				).toMutableSet()
				// titles and checked follow the order of availableCategories, which holds (key,
				// title) pairs. With [(a,"A"),(b,"B")] and an empty set, checked is [true,true].
				// With {b}, it is [false,true].
				val titles = availableCategories.map { it.second }.toTypedArray()
				val checked = availableCategories.map { selected.contains(it.first) }.toBooleanArray()
				// The choice listener and the OK listener both get the same mutable selected set,
				// so they share one selection.
				builder.setMultiChoiceItems(
					titles,
					checked,
					CategoryChoiceListener(selected, availableCategories),
				)
				builder.setPositiveButton(R.string.ok, ProfileUtilsOnClickListener1(selected, fragment))
				builder.show()
			}
			5 -> {
				val fragment = this.first as FeedPostDetailFragment
				val uid = this.second as String
				val context = fragment.context
				// If the fragment is detached its context is null and the click does nothing.
				if (context != null) {
					context.startActivity(
						PublicProfileActivity.Companion.buildIntent(fragment.requireContext(), uid),
					)
				}
			}
			6 -> {
				val fragment = this.first as OldGuideFragment
				// Switches to the Map tab using the context stored at construction.
				fragment.openTab(this.second as Context, HomeFragment.Tab.Map)
			}
			7 -> {
				val model = this.first as ReportDetailViewModel
				val fragment = this.second as NavigationFragment
				// The same report id is used both to mark the report seen and to record a LIKE
				// vote, before the heads-up view is hidden and a confirmation snackbar is shown.
				val reportId = model.reportIdInput.value
				model.ttfPreferences.markSeen(reportId)
				model.reportRepository.addVote(reportId, ReactionModel.Type.LIKE)
				(fragment._binding!!.nicknameInputBox as FeedbackHeadsUpView).visibility = View.GONE
				ColoredSnackbar.make(
					fragment._binding!!.advancedIcon as CoordinatorLayout,
					R.string.ttf_vote_confirm,
					0,
				).show()
			}
			8 -> {
				val adapter = this.first as RouteChoiceAdapter
				val holder = this.second as RouteChoiceAdapter.ViewHolder
				// Hands the row's info button to the adapter's details listener.
				val openDetailsListener = adapter.openDetailsListener
				val button = holder.binding.ivInfo
				openDetailsListener.onPlanDetailsClick(button)
			}
			else -> { // itemClickListener, selectedMode ->
				@Suppress("UNCHECKED_CAST")
				val itemClickListener = this.first as ItemClickListener<ModeOfTransport>
				val selectedMode = this.second as ModeOfTransport
				// Passes both the clicked view and the mode this listener was built with.
				itemClickListener.onItemClick(view, selectedMode)
			}
		}
	}
}
