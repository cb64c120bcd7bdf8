/*
 * One click listener class serves many unrelated screens. Each constructor pairs a receiver (a
 * fragment, dialog, adapter, activity, intro slide or user id string) with a fixed integer tag.
 * onClick switches on that tag, casts the receiver back to the matching type and runs that
 * screen's action. The actions include navigation, finishing an activity, pushing values into
 * LiveData, logging analytics, queuing a WorkManager job for a ride's feedback and building the
 * profile privacy-level dialog. Instances share no state: a click touches only the stored receiver
 * and the clicked view.
 */
package com.cyrolix.bikeapp.ui.main.me;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.cyrolix.bikeapp.MainGraphDirections;
import com.cyrolix.bikeapp.api.backend.tracks.TrackFeedback;
import com.cyrolix.bikeapp.api.backend.tracks.TrackFeedbackType;
import com.cyrolix.bikeapp.api.backend.tracks.TrackUpdate;
import com.cyrolix.bikeapp.api.backend.user.UserInfo;
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport;
import com.cyrolix.bikeapp.cyclenow.CycleNowWork;
import com.cyrolix.bikeapp.cyclenow.rides.TrackFeedbackWorker;
import com.cyrolix.bikeapp.databinding.ActivityUserSearchBinding;
import com.cyrolix.bikeapp.databinding.DialogVehicleEditBinding;
import com.cyrolix.bikeapp.databinding.FragmentRideFeedbackBinding;
import com.cyrolix.bikeapp.databinding.FragmentSavedPlansBinding;
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents;
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties;
import com.cyrolix.bikeapp.ops.analytics.AnswersType;
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils;
import com.cyrolix.bikeapp.pojos.LeaderboardPeople;
import com.cyrolix.bikeapp.pojos.UserFeedbackType;
import com.cyrolix.bikeapp.pojos.user.EditableProfileData;
import com.cyrolix.bikeapp.pojos.user.EventPrivacyLevel;
import com.cyrolix.bikeapp.pojos.user.RidesType;
import com.cyrolix.bikeapp.ui.games.OldGamesFragment;
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardFilterDialog;
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment;
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog;
import com.cyrolix.bikeapp.ui.history.RideOverviewAdapter;
import com.cyrolix.bikeapp.ui.history.TrackUpdateViewModel;
import com.cyrolix.bikeapp.ui.history.TrackUpdateViewModelUpdateTrackKt;
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment;
import com.cyrolix.bikeapp.ui.history.share.ShareFragment;
import com.cyrolix.bikeapp.ui.intro.slides.LocationSlide;
import com.cyrolix.bikeapp.ui.intro.slides.ProfileSlide;
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment;
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment;
import com.cyrolix.bikeapp.ui.main.explore.actions.layers.MapLegendDialogFragment;
import com.cyrolix.bikeapp.ui.main.feed.FeedActivity;
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostDetailFragment;
import com.cyrolix.bikeapp.ui.main.feed.post.SendCommentKt;
import com.cyrolix.bikeapp.ui.main.guide.GuideFragment;
import com.cyrolix.bikeapp.ui.main.guide.GuideFragmentExternalSyntheticLambda0;
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment;
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment;
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment;
import com.cyrolix.bikeapp.ui.user.ProfileActivity;
import com.cyrolix.bikeapp.ui.user.PublicProfileActivity;
import com.cyrolix.bikeapp.ui.user.UserSearchActivity;
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment;
import com.cyrolix.bikeapp.ui.user.profile.EditProfilePrivacyClickListener;
import com.cyrolix.bikeapp.ui.user.profile.EditProfilePrivacyClickListener2;
import com.cyrolix.bikeapp.ui.user.profile.EditProfilePrivacyClickListener3;
import com.cyrolix.ucdublin.R;

import java.util.Collections;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.UninitializedPropertyAccessException;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.NonCancellable;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import androidx.viewbinding.ViewBindings;

import timber.log.Timber;

public final class MeFragment$$ExternalSyntheticLambda0 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, and each constructor writes a distinct value. The
     * EditProfileFragment constructor's value 21 has no case of its own, so it reaches the default
     * branch, which assumes an EditProfileFragment receiver.
     */
    public final int classId;
    /**
     * Typed as Object so one field can hold every constructor's argument. onClick casts it to the
     * type its tag implies, so a tag paired with the wrong receiver type would throw
     * ClassCastException at click time.
     */
    public final Object receiver;

    public MeFragment$$ExternalSyntheticLambda0(MeFragment fragment) {
        this.classId = 0;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda0(OldGamesFragment fragment) {
        this.classId = 1;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda0(LeaderboardFilterDialog dialog) {
        this.classId = 2;
        this.receiver = dialog;
    }

    public MeFragment$$ExternalSyntheticLambda0(LeaderboardDetailFragment fragment) {
        this.classId = 4;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda0(RideFeedbackDialog dialog) {
        this.classId = 5;
        this.receiver = dialog;
    }

    public MeFragment$$ExternalSyntheticLambda0(RideOverviewAdapter adapter) {
        this.classId = 6;
        this.receiver = adapter;
    }

    public MeFragment$$ExternalSyntheticLambda0(RideDetailsFragment fragment) {
        this.classId = 7;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda0(ShareFragment fragment) {
        this.classId = 8;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda0(LocationSlide slide) {
        this.classId = 9;
        this.receiver = slide;
    }

    public MeFragment$$ExternalSyntheticLambda0(ProfileSlide slide) {
        this.classId = 10;
        this.receiver = slide;
    }

    public MeFragment$$ExternalSyntheticLambda0(ExploreFragment fragment) {
        this.classId = 11;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda0(FeedbackReportFragment fragment) {
        this.classId = 12;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda0(FeedActivity activity) {
        this.classId = 13;
        this.receiver = activity;
    }

    public MeFragment$$ExternalSyntheticLambda0(FeedPostDetailFragment fragment) {
        this.classId = 14;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda0(GuideFragment fragment) {
        this.classId = 15;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda0(LayerSwitchDialogFragment fragment) {
        this.classId = 16;
        this.receiver = fragment;
    }

    /**
     * The only constructor whose receiver is not a UI object. The id may be null, and branch 17
     * checks for that before opening a profile.
     */
    public MeFragment$$ExternalSyntheticLambda0(String userId) {
        this.classId = 17;
        this.receiver = userId;
    }

    public MeFragment$$ExternalSyntheticLambda0(PlaceChooserFragment fragment) {
        this.classId = 18;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda0(RouteDetailsFragment fragment) {
        this.classId = 19;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda0(UserSearchActivity activity) {
        this.classId = 20;
        this.receiver = activity;
    }

    public MeFragment$$ExternalSyntheticLambda0(EditProfileFragment fragment) {
        this.classId = 21;
        this.receiver = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0: {
                MeFragment fragment = (MeFragment) this.receiver;
                // The intent is built from the clicked view's context, while the fragment starts
                // it, so the profile opens on top of the fragment's activity.
                Context context = view.getContext();
                fragment.startActivity(ProfileActivity.Companion.buildIntent(context));
                return;
            }
            case 1: {
                OldGamesFragment fragment = (OldGamesFragment) this.receiver;
                // Navigates through the fragment's main nav controller rather than a local one,
                // passing null for both action arguments.
                fragment.getMainNavController()
                        .navigate(MainGraphDirections.Companion.actionAllCompetitions(null, null));
                return;
            }
            case 2: {
                LeaderboardFilterDialog dialog = (LeaderboardFilterDialog) this.receiver;
                // Sets the leaderboard filter to FRIENDS. The sibling listener in
                // MeFragment$$ExternalSyntheticLambda1 sets IN_MY_REGION through the same
                // LiveData, and observers of getSelectedPeople react to either.
                dialog.getSelectedPeople().setValue(LeaderboardPeople.FRIENDS);
                return;
            }
            case 3: {
                // Uses no receiver and only records an analytics click with the leaderboard screen
                // and content ids as key/value pairs.
                Pair[] properties = new Pair[] {
                        new Pair<>("screen_id", "Leaderboards"),
                        new Pair<>("content_id", AnalyticsProperties.PlusContentId.HeroLeaderboards)
                };
                AnswersUtils.logEvent(AnalyticsEvents.PlusAdClick, properties);
                return;
            }
            case 4: {
                LeaderboardDetailFragment fragment = (LeaderboardDetailFragment) this.receiver;
                DialogVehicleEditBinding binding = fragment.binding;
                // Mirrors Kotlin's lateinit check, so a click that arrives before the fragment has
                // assigned binding fails with this exception instead of a bare NPE.
                if (binding == null) {
                    throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
                }
                // Stops any running fling first, because a fling still in progress could carry the
                // list away from the position requested next.
                binding.bikeTypeRecyclerView.stopScroll();
                RecyclerView.LayoutManager layoutManager = binding.bikeTypeRecyclerView.getLayoutManager();
                // A RecyclerView with no layout manager attached returns null here, and in that
                // case the click does nothing further.
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(0);
                }
                return;
            }
            case 5: {
                RideFeedbackDialog dialog = (RideFeedbackDialog) this.receiver;
                FragmentRideFeedbackBinding binding = dialog.get_binding();
                if (binding == null) {
                    // The dialog's binding exists only while its view does, so a click after the
                    // view is gone ends here.
                    throw new NullPointerException();
                }
                // Copies the form into the view model before anything is built from it. Empty text
                // fields become empty strings, and only a null Editable becomes null.
                Editable nameText = binding.nameInput.getText();
                dialog.getViewModel().name = nameText == null ? null : nameText.toString();
                Editable descriptionText = binding.descriptionInput.getText();
                dialog.getViewModel().description = descriptionText == null ? null : descriptionText.toString();
                ModeOfTransport selectedBikeType = dialog.getSelectorViewModel().selectedBikeType.getValue();
                // If no bike type was picked, UNKNOWN is stored, so the update never carries a
                // null bike type.
                dialog.getViewModel().bikeType = selectedBikeType == null ? ModeOfTransport.UNKNOWN : selectedBikeType;

                TrackUpdateViewModel viewModel = dialog.getViewModel();
                // The rating is sent only when saveRating is set. Otherwise feedbackType stays
                // null and so does trackFeedback, and that null is also what updateTrack receives
                // below.
                UserFeedbackType feedbackType = viewModel.saveRating ? viewModel.feedback.getValue() : null;
                TrackFeedback trackFeedback = null;
                if (feedbackType != null) {
                    TrackFeedbackType trackFeedbackType;
                    // Maps by ordinal: 0 becomes POSITIVE, 1 NEUTRAL and 2 NEGATIVE. A
                    // UserFeedbackType constant added at ordinal 3 or above would throw
                    // NoWhenBranchMatchedException, so the constant order and this switch must
                    // change together.
                    switch (feedbackType.ordinal()) {
                        case 0:
                            trackFeedbackType = TrackFeedbackType.POSITIVE;
                            break;
                        case 1:
                            trackFeedbackType = TrackFeedbackType.NEUTRAL;
                            break;
                        case 2:
                            trackFeedbackType = TrackFeedbackType.NEGATIVE;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // Only the feedback type is filled in; the other two TrackFeedback arguments
                    // are null.
                    trackFeedback = new TrackFeedback(trackFeedbackType, null, null);
                }
                List<String> images = viewModel.imagesList;
                // An empty image list is replaced by null, so the serialized update carries null
                // instead of an empty array. For example, [] is sent as null, while ["a.jpg"] is
                // kept unchanged.
                if (images != null && images.isEmpty()) {
                    images = null;
                }
                TrackUpdate update = new TrackUpdate(viewModel.name, viewModel.description, trackFeedback, images,
                        viewModel.bikeType);

                CycleNowWork cycleNowWork = viewModel.cycleNowWork;
                // The header id and the update, encoded with the default kotlinx Json instance,
                // become the worker's input under these two keys. Renaming a key here without
                // renaming it where TrackFeedbackWorker reads it breaks the hand-off.
                Data inputData = new Data.Builder()
                        .putLong("track-feedback-track-id", viewModel.headerId)
                        .putString("track-update-json",
                                Json.Default
                                        .encodeToString(TrackUpdate.Companion.serializer(), update))
                        .build();
                // The tag lets the job be found in WorkManager, and requireConnected defers
                // running it until that constraint set is met.
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(TrackFeedbackWorker.class)
                        .addTag("track-feedback-worker")
                        .setInputData(inputData)
                        .setConstraints(cycleNowWork.requireConnected)
                        .build();
                cycleNowWork.workManager.enqueue(request);
                cycleNowWork.workManager.getWorkInfoByIdLiveData(request.getId());

                // Runs outside the view model's cancellation so the update finishes after the dialog closes
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                        Dispatchers.getIO().plus(NonCancellable.INSTANCE), CoroutineStart.DEFAULT,
                        (scope, continuation) -> TrackUpdateViewModelUpdateTrackKt.updateTrack(viewModel, feedbackType, continuation));
                // Dismisses even if the host's state was already saved, which plain dismiss()
                // would reject with IllegalStateException. The queued work and the launched
                // coroutine both continue after this.
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 6: {
                RideOverviewAdapter adapter = (RideOverviewAdapter) this.receiver;
                // Forwards to the adapter's listener without passing the clicked view or any item
                // data.
                adapter.detailsListener.onDetailsClick();
                return;
            }
            case 7: {
                RideDetailsFragment fragment = (RideDetailsFragment) this.receiver;
                // navigateUp follows the graph's parent relation. The sibling listener for this
                // fragment calls popBackStack instead, and the two can land on different
                // destinations.
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }
            case 8: {
                ShareFragment fragment = (ShareFragment) this.receiver;
                fragment.dismiss();
                return;
            }
            case 9: {
                LocationSlide slide = (LocationSlide) this.receiver;
                slide.oneMoreTryDialog();
                return;
            }
            case 10: {
                ProfileSlide slide = (ProfileSlide) this.receiver;
                // The current UserInfo is changed in place and then set again. The same object
                // with a new field would not trigger observers by itself, but setValue always
                // notifies them. When no value is loaded, null is set back unchanged.
                MutableLiveData<UserInfo> userInfo = slide.getProfileViewModel().userInfo;
                UserInfo value = slide.getProfileViewModel().userInfo.getValue();
                if (value != null) {
                    value.setMostRidesType(RidesType.COMMUTE);
                }
                userInfo.setValue(value);
                return;
            }
            case 11: {
                ExploreFragment fragment = (ExploreFragment) this.receiver;
                NavController navController = Navigation.findNavController(fragment.requireActivity(),
                        R.id.main_nav_host_fragment);
                // Uses the activity's main nav host rather than the fragment's own controller, and
                // passes isTab=false so the destination knows it was opened from here and not as a
                // tab.
                Bundle arguments = new Bundle();
                arguments.putBoolean("isTab", false);
                navController.navigate(R.id.actionTripTab, arguments, null);
                return;
            }
            case 12: {
                FeedbackReportFragment fragment = (FeedbackReportFragment) this.receiver;
                // Worked cycle: a current value of FALSE becomes null, and null or TRUE becomes
                // FALSE, so TRUE is never produced by this click.
                MutableLiveData<Boolean> acceptsCardPayment = fragment.getFeedbackViewModel()._acceptsCardPayment;
                // Switches between "no card payment" and "unknown"
                acceptsCardPayment.postValue(Boolean.FALSE.equals(acceptsCardPayment.getValue()) ? null : Boolean.FALSE);
                return;
            }
            case 13: {
                FeedActivity activity = (FeedActivity) this.receiver;
                activity.finish();
                return;
            }
            case 14: {
                FeedPostDetailFragment fragment = (FeedPostDetailFragment) this.receiver;
                // Launched in the fragment's lifecycle scope, so sending the comment is cancelled
                // if the fragment is destroyed first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> SendCommentKt.sendComment(fragment, continuation));
                return;
            }
            case 15: {
                GuideFragment fragment = (GuideFragment) this.receiver;
                Context context = fragment.requireContext();
                // A signed-out user gets a dialog instead of the search screen. Its login button
                // is handled by GuideFragmentExternalSyntheticLambda0 with the same fragment and
                // context, and its "not now" button has no listener, so it only closes the dialog.
                if (!fragment.authProvider.isLoggedIn()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.friends_login_needed);
                    builder.setPositiveButton(R.string.menu_umo_login,
                            new GuideFragmentExternalSyntheticLambda0(fragment, context));
                    builder.setNegativeButton(R.string.not_now, null);
                    builder.show();
                } else {
                    context.startActivity(UserSearchActivity.buildIntent(context));
                }
                return;
            }
            case 16: {
                LayerSwitchDialogFragment fragment = (LayerSwitchDialogFragment) this.receiver;
                AnswersUtils.logEvent(AnswersType.BUSINESS, "Explore", "ShowMapLegendDialog");
                // The legend dialog is shown on the parent fragment manager with no tag, after the
                // analytics event is logged.
                new MapLegendDialogFragment().show(fragment.getParentFragmentManager(), null);
                return;
            }
            case 17: {
                String userId = (String) this.receiver;
                // A null id makes the click a no-op rather than opening a profile with no user.
                if (userId != null) {
                    view.getContext().startActivity(PublicProfileActivity.Companion.buildIntent(view.getContext(), userId));
                }
                return;
            }
            case 18: {
                PlaceChooserFragment fragment = (PlaceChooserFragment) this.receiver;
                // Emitting null is the signal itself; observers of cancel react to the emission,
                // and the value carries nothing.
                fragment.getResultViewModel().getCancel().setValue(null);
                return;
            }
            case 19: {
                RouteDetailsFragment fragment = (RouteDetailsFragment) this.receiver;
                fragment.openGpxDownload();
                return;
            }
            case 20: {
                UserSearchActivity activity = (UserSearchActivity) this.receiver;
                Timber.Forest.d("clear search");
                ActivityUserSearchBinding binding = activity.binding;
                // If the activity's binding is unset, the click only logs.
                if (binding != null) {
                    ((EditText) binding.searchText).setText(null);
                    ((RecyclerView) binding.suggestedList).setVisibility(View.GONE);
                    ((LinearLayout) binding.userSearchError).setVisibility(View.GONE);
                    ((LinearLayout) binding.inviteUser).setVisibility(View.GONE);
                    activity.userListAdapter.submitList(Collections.emptyList());
                }
                return;
            }
            default: {
                EditProfileFragment fragment = (EditProfileFragment) this.receiver;
                EditableProfileData profileData = fragment.profileData;
                if (profileData == null) {
                    // profileData must be loaded before the privacy row is clickable, or this
                    // lateinit-style check throws.
                    throw new UninitializedPropertyAccessException("lateinit property profileData has not been initialized");
                }
                // The current feed level is read up front so that the matching radio button can be
                // checked before the dialog appears.
                EventPrivacyLevel feedLevel = profileData.feedLevel;
                View dialogView = fragment.getLayoutInflater().inflate(R.layout.dialog_privacy_levels, null, false);
                // missingId always holds the id about to be looked up, so when the nested chain
                // stops, the exception names the first view that was not found. For example, if
                // layout_open is absent, the message names layout_open and not a later id.
                int missingId = R.id.layout_discreet;
                LinearLayout layoutDiscreet = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.layout_discreet);
                if (layoutDiscreet != null) {
                    missingId = R.id.layout_none;
                    LinearLayout layoutNone = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.layout_none);
                    if (layoutNone != null) {
                        missingId = R.id.layout_open;
                        LinearLayout layoutOpen = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.layout_open);
                        if (layoutOpen != null) {
                            missingId = R.id.radio_discreet;
                            RadioButton radioDiscreet = (RadioButton) ViewBindings.findChildViewById(dialogView,
                                    R.id.radio_discreet);
                            if (radioDiscreet != null) {
                                missingId = R.id.radio_none;
                                RadioButton radioNone = (RadioButton) ViewBindings.findChildViewById(dialogView,
                                        R.id.radio_none);
                                if (radioNone != null) {
                                    missingId = R.id.radio_open;
                                    RadioButton radioOpen = (RadioButton) ViewBindings.findChildViewById(dialogView,
                                            R.id.radio_open);
                                    if (radioOpen != null) {
                                        missingId = R.id.textView3;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(dialogView,
                                                R.id.textView3);
                                        if (textView3 != null) {
                                            missingId = R.id.textView4;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(dialogView,
                                                    R.id.textView4);
                                            if (textView4 != null) {
                                                // The binding is assembled from the views already
                                                // found, so all nine references are guaranteed
                                                // non-null once construction succeeds.
                                                FragmentSavedPlansBinding binding = new FragmentSavedPlansBinding(
                                                        (LinearLayout) dialogView, layoutDiscreet, layoutNone, layoutOpen,
                                                        radioDiscreet, radioNone, radioOpen, textView3, textView4);
                                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                                                        fragment.requireActivity());
                                                builder.setView(dialogView);
                                                AlertDialog dialog = builder.create();
                                                // Six listeners come from three listener classes
                                                // combined with a 0 or 1 argument, and each
                                                // combination is used once. Which privacy level a
                                                // row or radio applies depends on that class and
                                                // argument, so changing a pairing means checking
                                                // those listener classes. Each listener also
                                                // receives the dialog and the binding.
                                                layoutOpen.setOnClickListener(new EditProfilePrivacyClickListener(fragment,
                                                        dialog, binding, 0));
                                                radioOpen.setOnClickListener(new EditProfilePrivacyClickListener2(fragment,
                                                        dialog, binding, 0));
                                                layoutDiscreet.setOnClickListener(new EditProfilePrivacyClickListener3(fragment,
                                                        dialog, binding, 0));
                                                radioDiscreet.setOnClickListener(new EditProfilePrivacyClickListener(fragment,
                                                        dialog, binding, 1));
                                                layoutNone.setOnClickListener(new EditProfilePrivacyClickListener2(fragment,
                                                        dialog, binding, 1));
                                                radioNone.setOnClickListener(new EditProfilePrivacyClickListener3(fragment,
                                                        dialog, binding, 1));
                                                // The current level is checked before show(), so the
                                                // dialog opens with the stored selection marked.
                                                EditProfileFragment.setPrivacyButtonChecked(binding, feedLevel);
                                                dialog.show();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the nested lookups returned null; getResourceName turns
                // missingId into a readable resource name.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(dialogView.getResources().getResourceName(missingId)));
            }
        }
    }
}
