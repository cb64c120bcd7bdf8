/*
 * Shows a confirmation dialog for deleting the user's profile. onCreateView inflates the layout,
 * checks that every required child view exists and builds the binding. onActivityCreated then
 * fills in the warning text with the signed-in email and the uppercased check phrase, and wires
 * the two buttons. The phrase is shared with the delete click handler, so that handler must run
 * after onActivityCreated has set it.
 */
package com.cyrolix.bikeapp.ui.user.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.bikeapp.ui.user.ProfileCallback
import com.cyrolix.bikeapp.databinding.FragmentSavedPlansBinding
import com.cyrolix.ucdublin.R
import java.util.Locale
import kotlin.jvm.internal.Ref

class DeleteProfileFragmentDialog(listener: DialogDeleteListener? = null) : DialogFragment() {
    /**
     * A dialog the system restores (after a rotation) is built with no listener, so it takes the
     * profile screen's callback, as the delete item does.
     */
    val dialogDeleteListener: DialogDeleteListener by lazy {
        // Resolved on first access, not at construction. requireActivity throws if the dialog is
        // not attached, and the cast fails if the host is not a ProfileActivity. The Ref holder
        // hands the callback this dialog as its element.
        listener ?: ProfileCallback(requireActivity() as ProfileActivity, Ref.ObjectRef<DialogFragment>().apply { element = this@DeleteProfileFragmentDialog })
    }
    /**
     * Set only in onCreateView, and onActivityCreated reads it afterwards; reading it before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSavedPlansBinding
    /**
     * Holds the uppercased check phrase. It is set in onActivityCreated, so any comparison against
     * typed text must happen after that.
     */
    lateinit var phrase: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (requireActivity().application as BikeAppComponentHost).component

      binding.run {
            // Uppercasing with Locale.US keeps the phrase the same whatever the device language
            // is, for example avoiding the Turkish mapping of i to a dotted capital.
            phrase = getString(R.string.delete_profile_check_phrase)
                .uppercase(Locale.US)
            // With no signed-in user, or no email on the account, the disclaimer is formatted with
            // an empty email instead of throwing.
            val email = FirebaseAuth.getInstance().currentUser?.email ?: ""
            (tvHintFirstLine as TextView).text = getString(R.string.delete_profile_warning_disclaimer, email)
            tvEmptyView.text = getString(R.string.delete_profile_check_label, phrase)
           (recyclerPlans as EditText).hint = getString(R.string.delete_profile_check_hint, phrase)
        }
      binding.run {
          // Cancel button
          mainLayout.setOnClickListener {
              dismiss()
                }
                // Delete button: checks the typed phrase, then tells dialogDeleteListener
                ivHint.setOnClickListener(ProfileActivityLambda10(this@DeleteProfileFragmentDialog))
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // setStyle must run here, before the dialog window is created, or the no-title style
            // and the custom theme are not applied.
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogCustom)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val view = inflater.inflate(R.layout.dialog_delete_profile, container, false)
            // id always names the view being looked up, so when a lookup returns null the
            // exception reports that view. For example, a layout lacking et_check fails with
            // et_check's resource name.
            var id = R.id.button_cancel
            val buttonCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_cancel)
            if (buttonCancel != null) {
                id = R.id.button_delete
                val buttonDelete = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_delete)
                if (buttonDelete != null) {
                    id = R.id.et_check
                    val etCheck = ViewBindings.findChildViewById<EditText>(view, R.id.et_check)
                    if (etCheck != null) {
                        id = R.id.group_check
                        val groupCheck = ViewBindings.findChildViewById<Group>(view, R.id.group_check)
                        if (groupCheck != null) {
                            id = R.id.progress_bar
                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                            if (progressBar != null) {
                                id = R.id.tv_checkLabel
                                val tvCheckLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_checkLabel)
                                if (tvCheckLabel != null) {
                                    id = R.id.tv_disclaimer
                                    val tvDisclaimer = ViewBindings.findChildViewById<TextView>(view, R.id.tv_disclaimer)
                                    if (tvDisclaimer != null) {
                                        id = R.id.tv_title
                                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                                        if (tvTitle != null) {
                                            // Assumes the layout's root is a RelativeLayout; any
                                            // other root throws ClassCastException.
                                            val root = view as RelativeLayout
                                            // The views are passed by position, so their order
                                            // must match the binding constructor's parameters.
                                            binding = FragmentSavedPlansBinding(
                                                root, buttonCancel, buttonDelete, etCheck, groupCheck,
                                                progressBar, tvCheckLabel, tvDisclaimer, tvTitle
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
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        /**
         * The caller implements this to learn that the profile was deleted. It has a single
         * callback.
         */
        interface DialogDeleteListener {
            fun onProfileDeleted()
        }
    }
