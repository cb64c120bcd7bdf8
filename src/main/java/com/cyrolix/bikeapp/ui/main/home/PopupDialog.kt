/*
 * Displays one in-app message, chosen by a navigation argument, in a dialog with no title bar. The
 * dialog's lists and observers all share one MessageViewModel built by the application's
 * ViewModelFactory. onAttach must run first, because it supplies the factory and both poll
 * adapters. onViewCreated then wires the adapters, subscribes to the message and vote events, and
 * loads the message id.
 */
package com.cyrolix.bikeapp.ui.main.home

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.databinding.FragmentPopupMessageBinding
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory

/**
 * Shows one in-app message with its poll, if it has one; every dismissal marks the message as seen.
 */
class PopupDialog : DialogFragment() {
    /**
     * Created lazily on first access, so factory must already be set; onAttach sets it before
     * onViewCreated or onDismiss can touch this property.
     */
    val messageViewModel: MessageViewModel by viewModels { factory }
    private val args: PopupDialogArgs by navArgs()

    lateinit var factory: ViewModelFactory
    var _binding: FragmentPopupMessageBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    val binding get() = _binding!!

    lateinit var checkboxAdapter: CheckboxAdapter
    lateinit var radioAdapter: RadioAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application object must implement BikeAppComponentHost, or this cast throws
        // ClassCastException.
        factory = (context.applicationContext as BikeAppComponentHost).component.viewModelFactory()

        checkboxAdapter = CheckboxAdapter()
        radioAdapter = RadioAdapter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested before the dialog gets its content, so the window shows the layout with no
        // title bar above it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPopupMessageBinding.inflate(inflater, container, false)
        _binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed; the next onCreateView
        // inflates a new binding.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs however the dialog closes, including calls to dismiss() and back presses.
        messageViewModel.markSeen()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Multi selection list */

        binding.pollMultiListView.adapter = checkboxAdapter
        binding.pollMultiListView.isNestedScrollingEnabled = false

        /* Single selection list */

        binding.pollSingleListView.adapter = radioAdapter
        binding.pollSingleListView.isNestedScrollingEnabled = false

        // The observer renders the message: title, body, image, poll options and buttons.
        messageViewModel.message.observe(viewLifecycleOwner, HomeFragmentObserver(this))

        // If peekContent is non-null and getContentIfNotHandled still returns the content, the
        // strings become one toast joined by newlines, so ["Saved", "Thanks"] shows two lines. If
        // getContentIfNotHandled yields null instead, the dialog dismisses itself.
        messageViewModel.voteToastEvent.observe(
            viewLifecycleOwner,
            Observer { toastEvent ->
                if (toastEvent != null && toastEvent.peekContent() != null) {
                    val event = toastEvent.getContentIfNotHandled()
                    if (event != null) {
                        val message = event.joinToString("\n")
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                    } else {
                        dismiss()
                    }
                }
            }
        )

        checkboxAdapter.model = messageViewModel

        radioAdapter.model = messageViewModel

        val messageId = args.messageId
        val messageIdLiveData = messageViewModel.messageIdInput
        // Order matters: the stored id is compared and marked seen before it is overwritten. For
        // example, input 5 with argument 7 marks 5 seen and then loads 7, while an equal id, as
        // when the view is recreated, marks nothing.
        val currentValue = messageIdLiveData.value

        // Switching to another message marks the previous one as seen
        if (currentValue != null && currentValue != messageId) {
            messageViewModel.markSeen()
        }
        messageIdLiveData.value = messageId
        // Cleared after the id is set, so poll votes held for an earlier message do not carry
        // over.
        messageViewModel.pollVotes.value = null
    }
}
