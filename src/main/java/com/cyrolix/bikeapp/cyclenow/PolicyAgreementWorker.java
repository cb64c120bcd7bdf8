/*
 * Reports the user's privacy-policy agreement to the server as a WorkManager job. It fails at once
 * when the preference says the policy was not agreed or no token is available. It counts the job
 * done only for a successful response with status 201, and asks WorkManager to retry only on an
 * I/O error.
 */
package com.cyrolix.bikeapp.cyclenow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import java.io.IOException;

import timber.log.Timber;

public class PolicyAgreementWorker extends Worker {
    public final CycleNowApi cycleNowApi;
    public final AuthProvider authProvider;
    public final UserPreferences userPreferences;

    public PolicyAgreementWorker(@NonNull Context appContext, @NonNull WorkerParameters params,
                                 CycleNowApi cycleNowApi, AuthProvider authProvider, UserPreferences userPreferences) {
        super(appContext, params);
        this.cycleNowApi = cycleNowApi;
        this.authProvider = authProvider;
        this.userPreferences = userPreferences;
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!userPreferences.hasGdprPrivacyPolicyAgreed()) {
            return Result.failure();
        }
        try {
            var idToken = authProvider.getIdTokenLegacy();
            if (idToken == null) {
                return Result.failure();
            }
            var response = cycleNowApi.agreeWithPrivacyPolicy(idToken).execute();
            // A different success status, such as 200, still returns failure, and a failed result
            // is not rerun by WorkManager.
            if (response.isSuccessful() && response.raw().code() == 201) {
                return Result.success();
            }
            return Result.failure();
        } catch (IOException e) {
            Timber.d(e);
            return Result.retry();
        }
    }
}
