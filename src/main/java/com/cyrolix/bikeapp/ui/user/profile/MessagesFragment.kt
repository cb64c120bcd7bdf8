/*
 * Shows the user's messages in a list with dividers, where swiping a row marks that message as
 * read. The view model factory is fetched from the application component in onAttach, before the
 * lazily created view model is first read in onViewCreated. The adapter is built in onCreate, so
 * it already exists when the view is set up and the swipe handler reads it. A loading view is
 * shown until a list arrives, and each onStart asks the view model to refresh.
 */
package com.cyrolix.bikeapp.ui.user.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.MessageRecord
import com.cyrolix.bikeapp.ui.main.MergedObserver
import com.cyrolix.bikeapp.ui.main.home.MessageAdapter
import com.cyrolix.bikeapp.ui.main.home.MessagesViewModel
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda12
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.bikeapp.views.SwipeToDeleteCallback
import com.cyrolix.ucdublin.R

class MessagesFragment : Fragment(), MessageAdapter.PopupHandler {

    /**
     * The delegate creates the view model only on first access, so factory must already be set by
     * then; onAttach runs before any access in this class.
     */
    val messagesViewModel: MessagesViewModel by viewModels { factory }
    lateinit var messageAdapter: MessageAdapter
    lateinit var factory: ViewModelFactory
    /**
     * Holds the view binding from onCreateView onward; the binding getter throws if it is read
     * while this is still null.
     */
    var _binding: ItemAddImageBinding? = null
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        factory =
            (requireActivity().application as BikeAppComponentHost).component.viewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageAdapter = MessageAdapter(this)
    }

    private fun toTripDetail(message: MessageRecord?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to container, because the fragment manager adds the returned
        // root view itself.
        return ItemAddImageBinding.`bind$5`(inflater.inflate(R.layout.fragment_messages, container, false))
            .also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the list is never filled into a destroyed view; an empty
        // list shows the empty state.
        messagesViewModel.messages.observe(viewLifecycleOwner, MergedObserver(this))

        // These casts assume the layout's views really are these types; a mismatch throws
        // ClassCastException when the view is created.
        val list = binding.pbAddImage as RecyclerView
        // The list must already have a LinearLayoutManager from the layout; its orientation
        // decides whether dividers run between rows or between columns.
        list.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                (list.layoutManager as LinearLayoutManager).orientation
            )
        )
        val itemTouchHelper = ItemTouchHelper(object :
            SwipeToDeleteCallback(requireContext()) {
            // Swiping a message away marks it as read
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // getOrNull returns null for NO_POSITION (-1) or a stale index, so a swipe on a
                // row that has since been removed does nothing instead of throwing.
                messageAdapter.currentList.getOrNull(viewHolder.bindingAdapterPosition)?.let {
                    messagesViewModel.markMessageAsRead(it.id)
                }
                if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // Rebinding the row makes it spring back into place, because the message is
                    // only marked read and stays in the list.
                    messageAdapter.notifyItemChanged(viewHolder.bindingAdapterPosition)
                }
            }
        })
        itemTouchHelper.attachToRecyclerView(list)
        list.adapter = messageAdapter
        (binding.tvAddPhoto as Toolbar).setNavigationOnClickListener(ProfileActivityExternalSyntheticLambda12(this))

        (binding.ivAddImage as LoadingErrorView).showLoading()
    }


    private fun populateList(list: List<MessageRecord>) {
        // Hands the new list to the adapter, then hides the loading view shown in onViewCreated.
        messageAdapter.submitList(list)
        (binding.ivAddImage as LoadingErrorView).hide()
    }

    override fun onStart() {
        super.onStart()
        // Refreshing in onStart reloads messages each time the screen becomes visible again; the
        // results arrive through the observer registered in onViewCreated.
        messagesViewModel.refreshMessages()
    }

    override fun onResume() {
        super.onResume()
        AnswersUtils.logScreenView(this, "MessagesActivity")
    }
}
