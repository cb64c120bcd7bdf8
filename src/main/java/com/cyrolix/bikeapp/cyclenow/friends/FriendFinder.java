package com.cyrolix.bikeapp.cyclenow.friends;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.ui.lifecycle.Resource;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Holds the API, executor, contacts repository and auth handle. The constructor only stores them
 * and starts no work.
 */
public class FriendFinder {
    public final Executor executor;
    public final CycleNowApi cycleNowApi;
    public final ContactsRepository repository;
    public final AuthProvider authProvider;
    public final Context context;

    /**
     * Starts with no value, so observers get nothing until a Resource is set or posted.
     */
    public MutableLiveData<Resource<List<Contact>>> userContacts = new MutableLiveData<>();

    public FriendFinder(CycleNowApi cycleNowApi,
                        Executor executor,
                        ContactsRepository repository,
                        AuthProvider authProvider,
                        Context context) {
        this.executor = executor;
        this.cycleNowApi = cycleNowApi;
        this.repository = repository;
        this.authProvider = authProvider;
        this.context = context;
    }

}
