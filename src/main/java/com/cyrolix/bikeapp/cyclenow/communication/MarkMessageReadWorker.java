/*
 * Background job that tells the backend a message was seen. It takes a notification id or an
 * in-app action id from the work input and gets an ID token from the AuthProvider. It then calls
 * the matching API endpoint synchronously and turns the HTTP outcome into a WorkManager result.
 */
package com.cyrolix.bikeapp.cyclenow.communication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class MarkMessageReadWorker extends Worker {

  public final CycleNowApi cycleNowApi;
  public final AuthProvider authProvider;

  public MarkMessageReadWorker(
      @NonNull Context context,
      @NonNull WorkerParameters params,
      CycleNowApi cycleNowApi,
      AuthProvider authProvider) {
    super(context, params);
    this.cycleNowApi = cycleNowApi;
    this.authProvider = authProvider;
  }

  @NonNull
  @Override
  public Result doWork() {
    String notificationId = getInputData().getString("mark-message-read-notification-id");
    String inAppId = getInputData().getString("mark-message-read-in-app-id");
    // At least one id is needed; with neither there is nothing to mark, so the job fails for good.
    if (notificationId == null && inAppId == null) {
      return Result.failure();
    }

    try {
      String token = authProvider.getIdTokenLegacy();
      // A missing token is treated as temporary, so the job is retried later instead of dropped.
      if (token == null) {
        return Result.retry();
      }

      Call<Void> call;
      // When both ids are present the notification id wins, and the in-app id then appears only in
      // the log line.
      if (notificationId != null) {
        call = cycleNowApi.markNotificationOpened(token, notificationId);
      } else {
        call = cycleNowApi.markInAppActionDone(token, inAppId);
      }

      Response<Void> response = call.execute();
      if (response.isSuccessful()) {
        return Result.success();
      }

      int code = response.code();
      if (code >= 400 && code <= 500) {
        // Errors in this range are dropped without retrying
        return Result.failure();
      } else {
        // Codes outside the range above, such as 503, are logged with both ids and the server's
        // error body before the job is retried.
        Timber.w(
            "MessageReadAPICallFAILURE: CODE: %d NOTIFID: %s INAPPID: %s MSG: %s",
            code, notificationId, inAppId, response.errorBody().string());
        return Result.retry();
      }
    } catch (IOException e) {
      Timber.i(e);
      return ListenableWorker.Result.retry();
    }
  }
}
