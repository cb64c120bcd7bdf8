/*
 * A frameless dialog that shows an icon-tracking hint and closes when either of two buttons is
 * tapped. onCreate sets the style and fetches the feature-discovery repository from the
 * application component. onCreateView then inflates the layout, checks that every child view is
 * present and builds the binding. onViewCreated runs last, so both late-initialised fields are set
 * by then. It resets the repository's non-icon-tracking counter and wires both buttons to dismiss.
 */
package com.cyrolix.bikeapp.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.databinding.FragmentHomeBinding
import com.cyrolix.ucdublin.R

/**
 * Holds no arguments or saved state; everything comes from the application component and the
 * inflated layout.
 */
class IconTrackingDiscoveryDialog : DialogFragment() {
    /**
     * Assigned only on the success path of onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHomeBinding

    /**
     * The application object must implement BikeAppComponentHost, or the cast in onCreate throws
     * ClassCastException.
     */
    lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run before the dialog is built, so it belongs in onCreate and not in
        // onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.AlertDialogCustom)

        // The fragment is attached by the time onCreate runs, so requireActivity does not throw
        // here.
        featureDiscoveryRepository =
            (requireActivity().application as BikeAppComponentHost).component.featureDiscoveryRepository()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false: the container only supplies layout params, and the DialogFragment
        // adds the returned view itself.
        val view = inflater.inflate(R.layout.dialog_icon_tracking_discovery, container, false)
        // Bind every required child view; the first missing one is reported by its id
        var missingId = R.id.actions
        // missingId is advanced just before each lookup, so a fall-through names the first null
        // view. For example, if actions and button_dismiss are found but button_ok is null, the
        // exception names button_ok.
        val actions: Flow? = ViewBindings.findChildViewById(view, R.id.actions)
        if (actions != null) {
            missingId = R.id.button_dismiss
            val buttonDismiss: MaterialButton? = ViewBindings.findChildViewById(view, R.id.button_dismiss)
            if (buttonDismiss != null) {
                missingId = R.id.button_ok
                val buttonOk: MaterialButton? = ViewBindings.findChildViewById(view, R.id.button_ok)
                if (buttonOk != null) {
                    missingId = R.id.icon_label
                    val iconLabel: TextView? = ViewBindings.findChildViewById(view, R.id.icon_label)
                    if (iconLabel != null) {
                        missingId = R.id.icon_label_anchor_end
                        val iconLabelAnchorEnd: View? = ViewBindings.findChildViewById(view, R.id.icon_label_anchor_end)
                        if (iconLabelAnchorEnd != null) {
                            missingId = R.id.icon_label_anchor_start
                            val iconLabelAnchorStart: View? =
                                ViewBindings.findChildViewById(view, R.id.icon_label_anchor_start)
                            if (iconLabelAnchorStart != null) {
                                missingId = R.id.iv_iconTracking
                                val ivIconTracking: ImageView? = ViewBindings.findChildViewById(view, R.id.iv_iconTracking)
                                if (ivIconTracking != null) {
                                    missingId = R.id.tv_description
                                    val tvDescription: TextView? = ViewBindings.findChildViewById(view, R.id.tv_description)
                                    if (tvDescription != null) {
                                        missingId = R.id.tv_title
                                        val tvTitle: TextView? = ViewBindings.findChildViewById(view, R.id.tv_title)
                                        if (tvTitle != null) {
                                            // The layout's root must be a ConstraintLayout, or
                                            // this cast throws ClassCastException.
                                            val root = view as ConstraintLayout
                                            // The ten views are passed in the order the binding
                                            // constructor declares them; reordering would hand
                                            // views to the wrong properties.
                                            binding = FragmentHomeBinding(
                                                root,
                                                actions,
                                                buttonDismiss,
                                                buttonOk,
                                                iconLabel,
                                                iconLabelAnchorEnd,
                                                iconLabelAnchorStart,
                                                ivIconTracking,
                                                tvDescription,
                                                tvTitle,
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The full resource name makes the exception message readable instead of showing a raw
        // integer id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time the dialog's view is created, including re-creation after a configuration
        // change, so the count is cleared whenever the hint is shown.
        featureDiscoveryRepository.preferences.nonIconTrackingCount = 0

        // Both buttons just close the dialog; neither writes anything to the repository.
        binding.actionFabAnimation.setOnClickListener {
            dismiss()
        }

        binding.actionFab.setOnClickListener {
            dismiss()
        }
    }
}
