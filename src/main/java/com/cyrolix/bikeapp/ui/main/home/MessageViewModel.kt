/*
 * Backs a single-message screen. The message is looked up from the repository whenever
 * messageIdInput changes, markSeen saves an updated copy of it through the repository, and
 * sendClicked queues a background job that marks it read once a network connection is available.
 * messageIdInput must be set first; until then neither call does anything.
 */
package com.cyrolix.bikeapp.ui.main.home

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import com.cyrolix.bikeapp.core.utils.liveevent.Event
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.communication.MarkMessageReadWorker
import com.cyrolix.bikeapp.dbtasks.MessageRepository
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.persistence.model.PollOption
import com.cyrolix.bikeapp.ui.lifecycle.SingleLiveEvent
import com.cyrolix.bikeapp.ui.lifecycle.Transforms

open class MessageViewModel(
    val messageRepository: MessageRepository,
    val cycleNowWork: CycleNowWork
) : ViewModel() {
    val messageIdInput = MutableLiveData<String>()
    val pollVotes = MutableLiveData<Set<PollOption>>()

    /**
     * message follows messageIdInput, and each new id is passed to getMessage.
     */
    val message = Transforms.switchMapNullable(messageIdInput, messageRepository::getMessage)

    val voteToastEvent = SingleLiveEvent<Event<List<String>>>()
    val openUriEvent = SingleLiveEvent<Uri>()

    open fun markSeen() {
        val m = message.value

        // Nothing is written while the message has not loaded or its status is -1.
        if (m != null && m.status != -1) {
            AnswersUtils.logEvent("Messages", m.id, "readLater");

            // The copy takes 1 as its first constructor argument and is saved on the repository's
            // executor, not the calling thread.
            val record = m.copy(1)
            messageRepository.executor.execute { messageRepository.update(record) }
        }
    }

    fun sendClicked() {
        messageIdInput.value?.let {
            // The worker receives the message id as input data, carries a tag, and waits for the
            // connection constraint from CycleNowWork.
            val request = OneTimeWorkRequest.Builder(MarkMessageReadWorker::class.java)
                .addTag("mark-message-read-tag")
                .setInputData(workDataOf("mark-message-read-in-app-id" to it))
                .setConstraints(cycleNowWork.requireConnected)
                .build()
            cycleNowWork.workManager.enqueue(request)
            cycleNowWork.workManager.getWorkInfoByIdLiveData(request.id)
        }
    }
}
