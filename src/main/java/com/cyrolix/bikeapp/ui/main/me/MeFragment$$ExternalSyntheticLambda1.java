/*
 * A second tag-switched click listener works like MeFragment$$ExternalSyntheticLambda0, for a
 * different set of screens. Each constructor stores a receiver and a tag, and onClick casts the
 * receiver back according to that tag before acting. The heavier branches check connectivity
 * before opening the leaderboard filter, share a rendered ride image through a chooser, turn a
 * map-object report form into a queued upload whose WorkManager status is mapped to a result the
 * fragment observes, and open a notification-level picker. No state is kept between clicks beyond
 * the receiver.
 */
package com.cyrolix.bikeapp.ui.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.cyrolix.bikeapp.api.backend.user.UserInfo;
import com.cyrolix.bikeapp.core.data.model.SimpleLocation;
import com.cyrolix.bikeapp.core.data.repository.common.Success;
import com.cyrolix.bikeapp.core.utils.KeyboardUtils;
import com.cyrolix.bikeapp.cyclenow.CycleNowWork;
import com.cyrolix.bikeapp.cyclenow.community.UploadReportWorker;
import com.cyrolix.bikeapp.data.model.MapObject;
import com.cyrolix.bikeapp.data.model.MapObjectReport;
import com.cyrolix.bikeapp.databinding.FragmentRouteChoiceBinding;
import com.cyrolix.bikeapp.ops.analytics.AnswersType;
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils;
import com.cyrolix.bikeapp.persistence.model.Place;
import com.cyrolix.bikeapp.pojos.LeaderboardPeople;
import com.cyrolix.bikeapp.pojos.NotificationLevel;
import com.cyrolix.bikeapp.pojos.user.EditableProfileData;
import com.cyrolix.bikeapp.pojos.user.RidesType;
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardFilterDialog;
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment;
import com.cyrolix.bikeapp.ui.history.RideOverviewAdapter;
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment;
import com.cyrolix.bikeapp.ui.history.share.ShareFragment;
import com.cyrolix.bikeapp.ui.intro.slides.ProfileSlide;
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver;
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment;
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackSubcategory;
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackViewModel;
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackResultMapper;
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapFragment;
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectDetailFragment;
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment;
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment;
import com.cyrolix.bikeapp.ui.ride.RouteDetailsDialogClickListener;
import com.cyrolix.bikeapp.ui.ride.choice.plans.PlansFragment;
import com.cyrolix.bikeapp.ui.user.ProfileActivity;
import com.cyrolix.bikeapp.ui.user.UserSearchActivity;
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment;
import com.cyrolix.bikeapp.ui.utils.IntentUtils;
import com.cyrolix.bikeapp.ui.utils.WebLinks;
import com.cyrolix.bikeapp.utils.GeoKtKt;
import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.bikeapp.views.ColoredSnackbar;
import com.cyrolix.ucdublin.R;

import java.util.Date;

import kotlin.NoWhenBranchMatchedException;
import kotlin.UninitializedPropertyAccessException;

import timber.log.Timber;

public final class MeFragment$$ExternalSyntheticLambda1 implements View.OnClickListener {
    /**
     * Each constructor writes a distinct tag. The EditProfileFragment constructor's value 17 has
     * no case of its own and is handled by the default branch.
     */
    public final int classId;
    /**
     * Cast in onClick to the type its tag implies, so tag and receiver type must stay paired
     * exactly as the constructors set them.
     */
    public final Object receiver;

    public MeFragment$$ExternalSyntheticLambda1(MeFragment fragment) {
        this.classId = 0;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda1(LeaderboardFilterDialog dialog) {
        this.classId = 1;
        this.receiver = dialog;
    }

    public MeFragment$$ExternalSyntheticLambda1(LeaderboardDetailFragment fragment) {
        this.classId = 2;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda1(RideOverviewAdapter adapter) {
        this.classId = 3;
        this.receiver = adapter;
    }

    public MeFragment$$ExternalSyntheticLambda1(RideDetailsFragment fragment) {
        this.classId = 4;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda1(ShareFragment fragment) {
        this.classId = 5;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda1(ProfileSlide slide) {
        this.classId = 6;
        this.receiver = slide;
    }

    public MeFragment$$ExternalSyntheticLambda1(FeedbackReportFragment fragment) {
        this.classId = 8;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda1(PlannerMapFragment fragment) {
        this.classId = 9;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda1(FeedMapObjectDetailFragment fragment) {
        this.classId = 10;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda1(CheckableImageButton button) {
        this.classId = 11;
        this.receiver = button;
    }

    public MeFragment$$ExternalSyntheticLambda1(PlaceChooserFragment fragment) {
        this.classId = 12;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda1(RouteChoiceFragment fragment) {
        this.classId = 13;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda1(PlansFragment fragment) {
        this.classId = 14;
        this.receiver = fragment;
    }

    public MeFragment$$ExternalSyntheticLambda1(ProfileActivity activity) {
        this.classId = 15;
        this.receiver = activity;
    }

    public MeFragment$$ExternalSyntheticLambda1(UserSearchActivity activity) {
        this.classId = 16;
        this.receiver = activity;
    }

    public MeFragment$$ExternalSyntheticLambda1(EditProfileFragment fragment) {
        this.classId = 17;
        this.receiver = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0: {
                MeFragment fragment = (MeFragment) this.receiver;
                Context context = view.getContext();
                fragment.startActivity(ProfileActivity.Companion.buildIntent(context));
                return;
            }
            case 1: {
                LeaderboardFilterDialog dialog = (LeaderboardFilterDialog) this.receiver;
                // Sets the leaderboard filter to IN_MY_REGION. The other listener class sets
                // FRIENDS through the same LiveData.
                dialog.getSelectedPeople().setValue(LeaderboardPeople.IN_MY_REGION);
                return;
            }
            case 2: {
                LeaderboardDetailFragment fragment = (LeaderboardDetailFragment) this.receiver;
                Context context = view.getContext();
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                boolean connected = false;
                // From API 23 the active network's capabilities are checked. Older releases fall
                // back to NetworkInfo.isConnected. A missing active network leaves connected false
                // on both paths.
                if (Build.VERSION.SDK_INT >= 23) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        // 16 = NET_CAPABILITY_VALIDATED, 12 = NET_CAPABILITY_INTERNET
                        if (networkCapabilities != null
                                && (networkCapabilities.hasCapability(16) || networkCapabilities.hasCapability(12))) {
                            connected = true;
                        }
                    }
                } else {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        connected = activeNetworkInfo.isConnected();
                    }
                }
                // Offline clicks show a no-connection snackbar on the detail fragment instead of
                // opening the filter dialog.
                if (connected) {
                    new LeaderboardFilterDialog().show(fragment.getParentFragmentManager(), null);
                } else {
                    fragment.setSnackbar(R.string.no_connection);
                }
                return;
            }
            case 3: {
                RideOverviewAdapter adapter = (RideOverviewAdapter) this.receiver;
                // Forwards to the adapter's share callback without passing the clicked view or any
                // item data.
                adapter.detailsListener.onShareClick();
                return;
            }
            case 4: {
                RideDetailsFragment fragment = (RideDetailsFragment) this.receiver;
                // popBackStack removes the current entry from the back stack directly, unlike the
                // navigateUp used for this fragment in the other listener class.
                NavHostFragment.findNavController(fragment).popBackStack();
                return;
            }
            case 5: {
                ShareFragment fragment = (ShareFragment) this.receiver;
                Object value = fragment.getViewModel().imageToShare.getValue();
                // Sharing needs the image LiveData to hold a Success whose data is a non-null Uri.
                // Any other state, such as null or a non-Success value, shows the general error
                // instead.
                Success success = value instanceof Success ? (Success) value : null;
                boolean shared = false;
                if (success != null) {
                    Uri uri = (Uri) success.getData();
                    if (uri != null) {
                        AnswersUtils.logEvent(AnswersType.ALL, "TrackedRideMenu", "ShareTrackedRide");
                        String dialogTitle = fragment.getString(R.string.share_ride);
                        Timber.Forest.d("createSharePngChooser %s", uri.getPath());
                        Intent shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND");
                        shareIntent.putExtra("android.intent.extra.STREAM", uri);
                        shareIntent.setType("image/png");
                        // The chooser's target needs read access to the content Uri, so the grant
                        // flag travels with the intent.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        fragment.startActivity(Intent.createChooser(shareIntent, dialogTitle));
                        shared = true;
                    }
                }
                if (!shared) {
                    fragment.showError(R.string.error_general);
                }
                return;
            }
            case 6: {
                ProfileSlide slide = (ProfileSlide) this.receiver;
                MutableLiveData<UserInfo> userInfo = slide.getProfileViewModel().userInfo;
                UserInfo value = slide.getProfileViewModel().userInfo.getValue();
                if (value != null) {
                    // Same in-place update as the COMMUTE option in the other listener class, but
                    // this one sets LEISURE. setValue re-notifies observers even though the object
                    // is the same.
                    value.setMostRidesType(RidesType.LEISURE);
                }
                userInfo.setValue(value);
                return;
            }
            case 8: {
                FeedbackReportFragment fragment = (FeedbackReportFragment) this.receiver;
                // When no place is returned, no report is built, but the keyboard is still hidden
                // below.
                Place place = fragment.getSelectedPlaceViewModel().consumePlace();
                if (place != null) {
                    FeedbackViewModel feedbackViewModel = fragment.getFeedbackViewModel();
                    FragmentRouteChoiceBinding binding = fragment.binding;
                    if (binding == null) {
                        throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
                    }
                    Editable descriptionText = ((TextInputEditText) binding.ivSwitchPeek).getText();
                    // nullIfEmpty turns blank input into null, so an empty description is sent as
                    // absent, and an empty title triggers the fallback below.
                    String description = GeoKtKt.nullIfEmpty(descriptionText == null ? null : descriptionText.toString());
                    Editable titleText = ((TextInputEditText) binding.ivSwitchSteepness).getText();
                    String title = GeoKtKt.nullIfEmpty(titleText == null ? null : titleText.toString());
                    Boolean acceptsCardPayment = fragment.getFeedbackViewModel().acceptsCardPayment.getValue();

                    LiveData result = null;
                    FeedbackSubcategory selectedSubcategory = feedbackViewModel.selectedSubcategory;
                    // A report needs a chosen subcategory. Without one, result stays null and is
                    // replaced by an immediate ERROR result.
                    if (selectedSubcategory != null) {
                        CycleNowWork cycleNowWork = feedbackViewModel.cycleNowWork;
                        SimpleLocation location = place.location;
                        if (title == null) {
                            // An empty title falls back to the subcategory's display name,
                            // resolved through the view model's context.
                            title = GeoKtKt.getContext(feedbackViewModel).getString(selectedSubcategory.getName());
                        }
                        Date validUntilDate = null;
                        Number validUntil = feedbackViewModel.validUntil;
                        if (validUntil != null) {
                            // validUntil is taken as epoch milliseconds, because
                            // java.util.Date(long) interprets its argument that way.
                            validUntilDate = new Date(validUntil.longValue());
                        }
                        MapObject.AcceptsCardPayment payment;
                        // The three-state Boolean maps to the enum: TRUE becomes YES, FALSE
                        // becomes NO and null becomes UNKNOWN, which are the values the
                        // FeedbackReportFragment toggle in the other listener class produces.
                        if (Boolean.TRUE.equals(acceptsCardPayment)) {
                            payment = MapObject.AcceptsCardPayment.YES;
                        } else if (Boolean.FALSE.equals(acceptsCardPayment)) {
                            payment = MapObject.AcceptsCardPayment.NO;
                        } else {
                            if (acceptsCardPayment != null) {
                                throw new NoWhenBranchMatchedException();
                            }
                            payment = MapObject.AcceptsCardPayment.UNKNOWN;
                        }
                        MapObjectReport report = new MapObjectReport(location, selectedSubcategory.getId(), title, description,
                                validUntilDate, payment);
                        // This report is serialized with Gson, while the track update in the other
                        // listener class uses kotlinx Json. Each worker's input must be decoded
                        // with the same library that encoded it.
                        Data inputData = new Data.Builder()
                                .putString("upload-report-json", new Gson().toJson(report))
                                .build();
                        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadReportWorker.class)
                                .addTag("upload-report-worker")
                                .setInputData(inputData)
                                .setConstraints(cycleNowWork.requireConnected)
                                .build();
                        cycleNowWork.workManager.enqueue(request);
                        LiveData workInfo = cycleNowWork.workManager.getWorkInfoByIdLiveData(request.getId());
                        // WorkManager's WorkInfo stream is mapped to FeedbackResult values, so the
                        // fragment observes outcomes rather than raw work states.
                        result = Transformations.map(workInfo,
                                new FeedbackResultMapper()::apply);
                    }
                    if (result == null) {
                        result = new MutableLiveData<>(FeedbackViewModel.FeedbackResult.ERROR);
                    }
                    // Both the real and the ERROR LiveData go to the same observer. It is bound to
                    // the view lifecycle, so it detaches when the fragment's view is destroyed.
                    result.observe(fragment.getViewLifecycleOwner(), new HomeFragmentObserver(19, fragment));
                }
                KeyboardUtils.hideKeyboard(fragment);
                return;
            }
            case 9: {
                PlannerMapFragment fragment = (PlannerMapFragment) this.receiver;
                fragment.centerWithSettings();
                return;
            }
            case 10: {
                FeedMapObjectDetailFragment fragment = (FeedMapObjectDetailFragment) this.receiver;
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }
            case 11: {
                CheckableImageButton button = (CheckableImageButton) this.receiver;
                // The snackbar is anchored to the button itself, which shows the logged-in-only
                // warning.
                ColoredSnackbar.make(button, R.string.warn_vote_only_logged_in, 0).show();
                return;
            }
            case 12: {
                PlaceChooserFragment fragment = (PlaceChooserFragment) this.receiver;
                Activity activity = fragment.getActivity();
                // getActivity returns null when the fragment is detached, and the click is then
                // ignored.
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 13: {
                RouteChoiceFragment fragment = (RouteChoiceFragment) this.receiver;
                // The maximization mode is toggled in the view model, so the state outlives this
                // click and the view.
                fragment.getRouteChoiceViewModel().toggleMaximizationMode();
                return;
            }
            case 14: {
                PlansFragment fragment = (PlansFragment) this.receiver;
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }
            case 15: {
                ProfileActivity activity = (ProfileActivity) this.receiver;
                // Opens the terms-of-use link with IntentUtils.openCustomTabs from the profile
                // activity.
                IntentUtils.openCustomTabs(activity, WebLinks.getTermsOfUseUri());
                return;
            }
            case 16: {
                UserSearchActivity activity = (UserSearchActivity) this.receiver;
                activity.finish();
                return;
            }
            default: {
                EditProfileFragment fragment = (EditProfileFragment) this.receiver;
                EditableProfileData profileData = fragment.profileData;
                if (profileData == null) {
                    // profileData must already be loaded, or this lateinit-style check throws
                    // before any dialog is built.
                    throw new UninitializedPropertyAccessException("lateinit property profileData has not been initialized");
                }
                NotificationLevel notificationLevel = profileData.notificationLevel;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
                builder.setTitle(R.string.pref_notification_level_title);
                // The preselected row is the enum ordinal, so NotificationLevel's constant order
                // must match the order of R.array.pref_notification_level_titles. For example,
                // ordinal 2 preselects the third title.
                int checkedItem = notificationLevel.ordinal();
                // A tap on a row is handled by RouteDetailsDialogClickListener, which is given the
                // fragment.
                builder.setSingleChoiceItems(R.array.pref_notification_level_titles, checkedItem,
                        new RouteDetailsDialogClickListener(fragment));
                builder.show();
                return;
            }
        }
    }
}
