/*
 * Shows the end-of-ride dialog and sends its confirm action to the ride detail screen. Its inputs
 * come only from the arguments bundle: the ride header id, a message string resource, a
 * FinishReason and optional button label resources. onCreateView inflates the layout, checks that
 * every expected child view exists, wraps them in a binding and wires two buttons. The one
 * labelled with the positive text dismisses, logs an analytics event chosen by the reason and
 * starts RideDetailActivity; the other only dismisses. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.cyrolix.bikeapp.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import com.cyrolix.bikeapp.BikeAppComponentHost;
import com.cyrolix.bikeapp.DaggerBikeAppComponent;
import com.cyrolix.bikeapp.databinding.ItemRankedUserBinding;
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents;
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils;
import com.cyrolix.bikeapp.preferences.UserPreferences;
import com.cyrolix.bikeapp.views.CheckableBigButton;
import com.cyrolix.ucdublin.R;

import kotlin.Pair;

import timber.log.Timber;

public class RideFinishDialog extends DialogFragment {

    /* ********************************************************************************* INSTANCE */

    public ItemRankedUserBinding binding;

    /**
     * An empty public constructor is required so the framework can re-create the fragment after a
     * configuration change or process restart; all data must therefore travel in the arguments
     * bundle.
     */
    public RideFinishDialog() {
    }

    /* ******************************************************************************** LIFECYCLE */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which is why it is set in
        // onCreate; it removes the title bar and applies the custom alert theme.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogCustom);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reaches the app's injection component through the Application by casting, so the
        // Application must implement BikeAppComponentHost and its component must be a
        // DaggerBikeAppComponent, or a ClassCastException is thrown.
        UserPreferences preferences = ((DaggerBikeAppComponent) ((BikeAppComponentHost) requireActivity()
                .getApplication()).getComponent()).provideUserPreferencesProvider.get();
        // requireArguments throws IllegalStateException when no bundle was set. A missing
        // HEADER_ID or TEXT_ID reads as 0, and a missing FINISH_REASON reads as null, which the
        // switch in the click handler requires to be present.
        final long headerId = requireArguments().getLong(Keys.HEADER_ID);
        final @StringRes int textId = requireArguments().getInt(Keys.TEXT_ID);
        final FinishReason reason = (FinishReason) requireArguments().get(Keys.FINISH_REASON);
        Timber.d("TRACKLABEL onCreateView headerId %d", headerId);
        View view = inflater.inflate(R.layout.dialog_finish_ride, container, false);
        // Each lookup first stores the id it is about to search for in i, so a missing child drops
        // through to the final throw with i naming that view; e.g. if by_row_1 is absent, the
        // exception names by_row_1 and no later view.
        int i = R.id.by_bike;
        CheckableBigButton byBike = ViewBindings.findChildViewById(view, R.id.by_bike);
        if (byBike != null) {
            i = R.id.by_bike_pt;
            CheckableBigButton byBikePt = ViewBindings.findChildViewById(view, R.id.by_bike_pt);
            if (byBikePt != null) {
                i = R.id.by_row_1;
                Barrier byRow1 = ViewBindings.findChildViewById(view, R.id.by_row_1);
                if (byRow1 != null) {
                    i = R.id.by_shared_bike;
                    CheckableBigButton bySharedBike = ViewBindings.findChildViewById(view, R.id.by_shared_bike);
                    if (bySharedBike != null) {
                        i = R.id.by_walk_pt;
                        CheckableBigButton byWalkPt = ViewBindings.findChildViewById(view, R.id.by_walk_pt);
                        if (byWalkPt != null) {
                            i = R.id.dialog_text;
                            TextView dialogText = ViewBindings.findChildViewById(view, R.id.dialog_text);
                            if (dialogText != null) {
                                i = R.id.negative_button;
                                Button negativeButton = ViewBindings.findChildViewById(view, R.id.negative_button);
                                if (negativeButton != null) {
                                    i = R.id.on_foot;
                                    CheckableBigButton onFoot = ViewBindings.findChildViewById(view, R.id.on_foot);
                                    if (onFoot != null) {
                                        i = R.id.other;
                                        CheckableBigButton other = ViewBindings.findChildViewById(view, R.id.other);
                                        if (other != null) {
                                            i = R.id.positive_button;
                                            Button positiveButton = ViewBindings.findChildViewById(view, R.id.positive_button);
                                            if (positiveButton != null) {
                                                i = R.id.track_label_caption;
                                                TextView trackLabelCaption = ViewBindings.findChildViewById(view, R.id.track_label_caption);
                                                if (trackLabelCaption != null) {
                                                    i = R.id.track_label_icons;
                                                    ConstraintLayout trackLabelIcons = ViewBindings.findChildViewById(view, R.id.track_label_icons);
                                                    if (trackLabelIcons != null) {
                                                        // All twelve children have been found at this point,
                                                        // so the binding is built from the root LinearLayout
                                                        // and every child in a fixed argument order.
                                                        binding = new ItemRankedUserBinding((LinearLayout) view, byBike, byBikePt, byRow1, bySharedBike, byWalkPt, dialogText, negativeButton, onFoot, other, positiveButton, trackLabelCaption, trackLabelIcons);
                                                        trackLabelCaption.setVisibility(View.GONE);
                                                        binding.rootView.setVisibility(View.GONE);
                                                        ((Button) binding.placeholderText).setOnClickListener(v -> {
                                                            // Dismisses before logging and navigating.
                                                            // DESTINATION and TRACKING_FINISHED both log
                                                            // NavigationFinish with different reason values,
                                                            // NAVIGATION_FINISHED logs NavigationCancel, and
                                                            // NAVIGATION_NOT_RUNNING matches no case, so nothing
                                                            // is logged.
                                                            dismiss();
                                                            switch (reason) {
                                                                case DESTINATION:
                                                                    AnswersUtils.logEvent(AnalyticsEvents.NavigationFinish, new Pair<>("reason", "destination"));
                                                                    break;
                                                                case NAVIGATION_FINISHED:
                                                                    AnswersUtils.logEvent(AnalyticsEvents.NavigationCancel);
                                                                    break;
                                                                case TRACKING_FINISHED:
                                                                    AnswersUtils.logEvent(AnalyticsEvents.NavigationFinish, new Pair<>("reason", "tracking_finish"));
                                                                    break;
                                                            }

                                                            // Opens the detail screen for the ride identified by
                                                            // headerId, with the FINISH and POST_TRIP flags set
                                                            // to true; the extra keys are prefixed with
                                                            // RideDetailActivity's fully qualified name.
                                                            Intent intent = new Intent(getContext(), RideDetailActivity.class);
                                                            intent.putExtra("com.cyrolix.bikeapp.ui.history.RideDetailActivity.HEADER_ID", headerId);
                                                            intent.putExtra("com.cyrolix.bikeapp.ui.history.RideDetailActivity.FINISH", true);
                                                            intent.putExtra("com.cyrolix.bikeapp.ui.history.RideDetailActivity.POST_TRIP", true);
                                                            startActivity(intent);

                                                        });

                                                        // TEXT_ID is passed straight to setText, so it must
                                                        // name a string resource.
                                                        binding.leaderboardNickname.setText(textId);
                                                        // Button labels are replaced only when their keys
                                                        // are present, so a caller that omits them keeps the
                                                        // labels defined in the layout.
                                                        if (requireArguments().containsKey(Keys.POSITIVE_BUTTON_TEXT_ID)) {
                                                            ((Button) binding.placeholderText).setText(requireArguments().getInt(Keys.POSITIVE_BUTTON_TEXT_ID));
                                                        }
                                                        if (requireArguments().containsKey(Keys.NEGATIVE_BUTTON_TEXT_ID)) {
                                                            ((Button) binding.leaderboardUnit).setText(requireArguments().getInt(Keys.NEGATIVE_BUTTON_TEXT_ID));
                                                        }
                                                        ((Button) binding.leaderboardUnit).setOnClickListener(v -> dismiss());
                                                        // The view returned here becomes the dialog's
                                                        // content; it is taken from the binding, not from
                                                        // the inflated root held in view.
                                                        return (LinearLayout) binding.leaderboardRowContent;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns i into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the views are destroyed, because the fragment can outlive its
        // view and must not keep references to destroyed views.
        binding = null;
    }

    /* ****************************************************************************** INNER TYPES */

    public enum FinishReason {
        /**
         * The reason travels in the arguments bundle as a Serializable enum and is read back with
         * get() and a cast in onCreateView.
         */
        DESTINATION,
        TRACKING_FINISHED,
        NAVIGATION_FINISHED,
        NAVIGATION_NOT_RUNNING
    }

    /* ******************************************************************************** CONSTANTS */

    private static final class Keys {

        /**
         * Keys are prefixed with this class's fully qualified name so they cannot collide with
         * other entries in the fragment's arguments.
         */
        private static final String HEADER_ID = "com.cyrolix.bikeapp.ui.history.RideFinishDialog.HEADER_ID";
        private static final String TEXT_ID = "com.cyrolix.bikeapp.ui.history.RideFinishDialog.TEXT_ID";
        public static final String FINISH_REASON = "com.cyrolix.bikeapp.ui.history.RideFinishDialog.FINISH_REASON";
        private static final String POSITIVE_BUTTON_TEXT_ID = "com.cyrolix.bikeapp.ui.history.RideFinishDialog.POSITIVE_BUTTON_TEXT_ID";
        private static final String NEGATIVE_BUTTON_TEXT_ID = "com.cyrolix.bikeapp.ui.history.RideFinishDialog.NEGATIVE_BUTTON_TEXT_ID";

    }
}
