/*
 * Keeps the signed-in user's social data in step with the server. checkSynchronous reads the
 * user's public profile and stores the number of followed users and the user level in
 * UserPreferences. follow sends a follow or unfollow request on a lazily created Executor and
 * reports progress through LiveData. On success it calls checkSynchronous on that same background
 * thread.
 */
package com.cyrolix.bikeapp.cyclenow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.preferences.UserPreferences;
import com.cyrolix.bikeapp.ui.lifecycle.Resource;

import dagger.Lazy;

import java.io.IOException;
import java.util.concurrent.Executor;

import retrofit2.Response;

import timber.log.Timber;

public class FriendsEngine {
    public final CycleNowApi cycleNowApi;
    public final AuthProvider authProvider;
    public final Lazy<Executor> executorLazy;
    public final UserPreferences userPreferences;

    public FriendsEngine(CycleNowApi cycleNowApi, AuthProvider authProvider, Lazy<Executor> executorLazy, UserPreferences userPreferences) {
        this.cycleNowApi = cycleNowApi;
        this.authProvider = authProvider;
        this.executorLazy = executorLazy;
        this.userPreferences = userPreferences;
    }

    /**
     * Blocks on the network call and catches every exception, including a null following list,
     * logging it as a warning, so callers get no sign of failure.
     */
    public final void checkSynchronous() {
        try {
            final String uid = authProvider.getUid();
            final String idToken = authProvider.getIdTokenLegacy();
            if (uid != null && idToken != null) {
                final var response = cycleNowApi.getPublicUserProfile(uid, idToken).execute();
                final var profile = response.body();
                if (response.isSuccessful() && profile != null) {
                    // The stored count is the size of the following list, e.g. following 3 users
                    // stores 3.
                    int numFriends = profile.getFollowing().size();
                    Timber.d("number of friends = %d", numFriends);
                    userPreferences.preferences
                            .edit()
                            .putInt("com.cyrolix.bikeapp.preferences.UserPreferences.NUMBER_OF_FRIENDS", numFriends)
                            .apply();
                    if (profile.getUserInfo() != null) {
                        userPreferences.setLevel(profile.getUserInfo().getLevel());
                    }
                }
            }
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    /**
     * Follows uid (or, with follow false, stops following it), then stores the new friend count.
     * The result starts LOADING and ends SUCCESS, ERROR (failed response), OFFLINE (no connection)
     * or LOGGED_OFF (no token).
     */
    public final LiveData<Resource<Void>> follow(String uid, boolean follow) {
        MutableLiveData<Resource<Void>> result = new MutableLiveData<>(Resource.loading(null));
        // Lazy defers creating the Executor until the first follow call; postValue is used because
        // the task runs off the main thread.
        executorLazy.get().execute(() -> {
            try {
                final String idToken = authProvider.getIdTokenLegacy();
                if (idToken == null) {
                    result.postValue(Resource.loggedOff(null));
                    return;
                }
                final Response<Void> response = (follow ? cycleNowApi.followUserLegacy(uid, idToken)
                        : cycleNowApi.unfollowUserLegacy(uid, idToken)).execute();
                // The friend count changed, so it is stored again before the result is posted.
                if (response.isSuccessful()) {
                    checkSynchronous();
                }
                result.postValue(response.isSuccessful() ? Resource.success(null) : Resource.error(response.message(), null));
            } catch (IOException e) {
                Timber.w(e);
                result.postValue(Resource.offline(null));
            }
        });
        return result;
    }
}
