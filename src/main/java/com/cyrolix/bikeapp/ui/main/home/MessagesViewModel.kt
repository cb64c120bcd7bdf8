/*
 * Exposes the repository's message list and lets the screen refresh it or mark one message read,
 * with the repository work running on its executor.
 */
package com.cyrolix.bikeapp.ui.main.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.cyrolix.bikeapp.dbtasks.MessageRepository
import com.cyrolix.bikeapp.dbtasks.MessageRepositoryStatusUpdate
import com.cyrolix.bikeapp.persistence.model.MessageRecord
import timber.log.Timber

class MessagesViewModel(val messageRepository: MessageRepository) : ViewModel() {

    val messages: LiveData<List<MessageRecord>> = messageRepository.messages

    fun refreshMessages() {
        Timber.v("Refresh")
        messageRepository.executor.execute { messageRepository.fetchMessages() }
        // The time input is set at once on the calling thread, while the fetch runs whenever the
        // executor takes it, so the two are not ordered.
        messageRepository.timeInput.value = System.currentTimeMillis()
    }

    /** Marks the message read (status 1) on the repository's executor. */
    fun markMessageAsRead(id: String) {
        messageRepository.executor.execute(MessageRepositoryStatusUpdate(messageRepository, id, 1))
    }
}
