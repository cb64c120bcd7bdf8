package com.cyrolix.bikeapp.cyclenow;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import dagger.Lazy;

import java.util.concurrent.Executor;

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
     * Blocking network call, so run it off the main thread. It does nothing when signed out,
     * without a token, or when the response fails or has no body. Exceptions are logged, never
     * thrown.
     */
    public final void checkSynchronous() {
        try {
            final String uid = authProvider.getUid();
            final String idToken = authProvider.getIdTokenLegacy();
            if (uid != null && idToken != null) {
                final var response = cycleNowApi.getPublicUserProfile(uid, idToken).execute();
                final var profile = response.body();
                if (response.isSuccessful() && profile != null) {
                    int numFriends = profile.getFollowing().size();
                    Timber.d("number of friends = %d", numFriends);
                    // The key string must match the one readers of the friend count use. apply()
                    // writes asynchronously.
                    userPreferences.preferences
                            .edit()
                            .putInt("com.cyrolix.bikeapp.preferences.UserPreferences.NUMBER_OF_FRIENDS", numFriends)
                            .apply();
                    // The level is updated only when user info is present; the friend count is
                    // saved even without it.
                    if (profile.getUserInfo() != null) {
                        userPreferences.setLevel(profile.getUserInfo().getLevel());
                    }
                }
            }
        } catch (Exception e) {
            Timber.w(e);
        }
    }

}
