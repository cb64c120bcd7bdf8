/*
 * Keeps the user's in-app messages in a local table and exposes the visible ones as LiveData.
 * Every write (fetch, push insert, status update, delete) goes through messageDao and then posts
 * the current time to timeInput. That new time makes messages and each getMessage result run their
 * query again. Inserts are merged with stored rows, so a nonzero status already saved survives a
 * fresh download. The DAO writes and fetchMessages block the calling thread.
 */
package com.cyrolix.bikeapp.dbtasks;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.api.backend.message.MessageWrapper;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.persistence.dao.MessageDao;
import com.cyrolix.bikeapp.persistence.mapper.MessageMapper;
import com.cyrolix.bikeapp.persistence.model.MessageRecord;
import com.cyrolix.bikeapp.ui.lifecycle.Transforms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Response;
import timber.log.Timber;

public class MessageRepository {

    public final CycleNowApi cycleNowApi;
    public final AuthProvider authProvider;
    public final Executor executor;
    public final MessageDao messageDao;

    public final LiveData<List<MessageRecord>> messages;
    /**
     * The time handed to the visibility queries; posting a new value here is how every write
     * triggers a reload.
     */
    public final MutableLiveData<Long> timeInput = new MutableLiveData<>();
    /**
     * Wall-clock millis of the last successful fetch; it stays 0 until a fetch succeeds.
     */
    public long lastFetched = 0;

    public MessageRepository(CycleNowApi cycleNowApi, AuthProvider authProvider, Executor executor, MessageDao messageDao) {
        this.cycleNowApi = cycleNowApi;
        this.authProvider = authProvider;
        this.executor = executor;
        this.messageDao = messageDao;

        // postValue delivers the first time on the main thread later, so the constructor itself
        // may run on any thread.
        timeInput.postValue(System.currentTimeMillis());
        // Each new time in timeInput swaps in a fresh loadVisible query for that time.
        messages = Transforms.switchMapNullable(timeInput,
                currentTime -> messageDao.loadVisible(currentTime));
    }

    public final void insertMessagesSync(List<MessageRecord> inserted) {
        // The ids of the incoming batch, used to read back any rows already stored under them.
        List<String> insertedIds = new ArrayList<>();
        for (MessageRecord r : inserted) {
            insertedIds.add(r.id);
        }

        List<MessageRecord> existing = messageDao.loadAllByIdsSync(insertedIds);

        // Keep the status already stored for messages that are inserted again
        List<MessageRecord> updatedIds = new ArrayList<>();
        for (MessageRecord r : inserted) {
            int status = 0;
            // Linear scan for each record; if several stored rows share the id, the last one wins.
            // A stored status of 0 counts as none. For example, incoming "a" with status 0 and
            // stored "a" with status 2 gives r.copy(2).
            for (MessageRecord e : existing) {
                if (e.id.equals(r.id)) {
                    status = e.status;
                }
            }
            if (status != 0) {
                updatedIds.add(r.copy(status));
            } else {
                updatedIds.add(r);
            }
        }

        messageDao.insertAll(updatedIds);
        // Bumps the time so messages and every getMessage result query again and show the new
        // rows.
        timeInput.postValue(System.currentTimeMillis());
    }

    /**
     * Downloads the user's in-app messages and stores them; blocks, so it runs on the executor.
     * Without a token or a connection the stored messages stay as they are.
     */
    public final void fetchMessages() {
        try {
            String token = authProvider.getIdTokenLegacy();
            // Not signed in: nothing is fetched, and lastFetched is left as it was.
            if (token == null) {
                return;
            }
            Response<List<MessageWrapper>> response = cycleNowApi.getMessages(token).execute();
            List<MessageWrapper> body = response.body();
            // An error response or a null body is dropped silently; only a full success writes
            // rows and moves lastFetched.
            if (response.isSuccessful() && body != null) {
                List<MessageRecord> records = new ArrayList<>();
                for (MessageWrapper wrapper : body) {
                    records.add(MessageMapper.from(wrapper));
                }
                insertMessagesSync(records);
                lastFetched = System.currentTimeMillis();
            }
        } catch (IOException e) {
            // A network failure is only logged; the stored messages and lastFetched stay
            // unchanged.
            Timber.d(e);
        }
    }

    /**
     * Stores messages that arrived by push; a message already stored keeps its status.
     */
    public final void insert(List<MessageRecord> records) {
        insertMessagesSync(records);
    }

    /**
     * Stores the record's new status (seen, answered, dismissed).
     */
    public final void update(MessageRecord record) {
        // run is called directly, so the DAO write happens on the calling thread, not on the
        // executor.
        new MessageRepositoryStatusUpdate(this, record.id, record.status).run();
    }

    public final void deleteAll() {
        messageDao.deleteAll();
        // After the table is emptied, the new time makes the visible lists re-query and come back
        // empty.
        timeInput.postValue(System.currentTimeMillis());
    }

    /**
     * The message with this id while it is visible; reloads whenever timeInput moves on.
     */
    public final LiveData<MessageRecord> getMessage(String id) {
        return Transforms.switchMapNullable(timeInput, new MessageRepositoryVisibleByIdFunction(this, id));
    }
}
