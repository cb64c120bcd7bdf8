/*
 * Shows a full-screen feedback dialog where the user types a message, with their account email
 * prefilled, and sends it through CycleNowWork. Dependencies come from the application's Dagger
 * component during onCreateView. The toolbar's send item stays disabled until the message has
 * text. Sending hands over the message, the email and the sourceScreen navigation argument, then
 * dismisses the dialog. The view binding exists only between onCreateView and onDestroyView.
 */
package com.cyrolix.bikeapp.ui.user.feedback

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager

import androidx.core.content.getSystemService
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.databinding.FragmentContactUsBinding
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda9
import com.cyrolix.ucdublin.R

import timber.log.Timber

class ContactUsFragment : DialogFragment() {
    val args: ContactUsFragmentArgs by navArgs()
    var _binding: FragmentContactUsBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView; callbacks that can outlive the
     * view read _binding directly instead.
     */
    private val binding get() = _binding!!
    /**
     * These three are assigned in onCreateView, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userPreferences: UserPreferences
    lateinit var cycleNowWork: CycleNowWork
    lateinit var authProvider: AuthProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it sits
        // in onCreate.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestWindowFeature only takes effect before the dialog gets its content view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentContactUsBinding.inflate(inflater, container, false)

        // Relies on the Application implementing BikeAppComponentHost and on its component being
        // the generated DaggerBikeAppComponent; either cast throws ClassCastException otherwise.
        val bikeAppComponent = (requireActivity().application as BikeAppComponentHost)
            .component as DaggerBikeAppComponent
        userPreferences = bikeAppComponent.provideUserPreferencesProvider.get()
        cycleNowWork = bikeAppComponent.cycleNowWork()
        authProvider = bikeAppComponent.provideAuthProvider.get()

        binding.toolbar.run {
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_send) {
                    sendFeedback()
                    true
                } else {
                    false
                }
            }
            setNavigationOnClickListener { dismiss() }
            // The menu must be inflated before the send item is looked up, since findItem returns
            // null on an empty menu and the next line would then throw.
            inflateMenu(R.menu.menu_contact_us)
            menu.findItem(R.id.action_send).isEnabled = false
            // args.title is a string resource id, R.string.app_feedback_title unless the caller
            // passed another one.
            setTitle(args.title)
        }
        binding.email.setText(authProvider.email)
        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Send is only possible with a non-empty message
                _binding?.toolbar?.menu?.findItem(R.id.action_send)?.isEnabled =
                    s != null && s.isNotEmpty()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        Timber.d("created contact us")

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.messageInput.requestFocus()
        binding.messageInput.context?.getSystemService<InputMethodManager>()
            ?.showSoftInput(binding.messageInput, 1)

        // OR-ing keeps the existing paint flags and only adds underlining.
        binding.tvFaqInfo.paintFlags = binding.tvFaqInfo.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Shown by ProfileActivity outside any navigation graph: the FAQ opens in a custom tab.
        binding.tvFaqInfo.setOnClickListener(ProfileActivityLambda9(this))
    }

    private fun sendFeedback() {
        // A null text becomes an empty message, while a null email is passed on as null.
        val message = binding.messageInput.text?.toString().orEmpty()
        val email = binding.email.text?.toString()
        cycleNowWork.sendFeedback(message, email, args.sourceScreen)
        // The dialog closes right after handing off the feedback; no result from sendFeedback is
        // checked.
        dismiss()
    }

    private fun openFaq() {
        findNavController().navigate(R.id.action_contactUs_to_faq)
    }

    companion object
}
