/*
 * Background job that sends a contact-us message to the backend. It reads the message as JSON from
 * the work input and turns it into a ContactUsModel with Gson. It then posts it synchronously
 * through the API and maps the outcome to a WorkManager result, so the scheduler knows whether to
 * stop or try again.
 */
package com.cyrolix.bikeapp.cyclenow.communication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.api.backend.ContactUsModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ContactUsWorker extends Worker {

  public final CycleNowApi cycleNowApi;

  public ContactUsWorker(
      @NonNull Context context, @NonNull WorkerParameters params, CycleNowApi cycleNowApi) {
    super(context, params);
    this.cycleNowApi = cycleNowApi;
  }

  @NonNull
  @Override
  public Result doWork() {
    String contactUsModelJson = getInputData().getString("message-json");
    // Without the JSON there is nothing to send, so the job fails rather than retrying.
    if (contactUsModelJson == null) return Result.failure();

    ContactUsModel contactUsModel = new Gson().fromJson(contactUsModelJson, ContactUsModel.class);
    try {
      Call<Void> call = cycleNowApi.postContactUs(contactUsModel);

      Response<Void> response = call.execute();
      if (response.isSuccessful()) return Result.success();

      int code = response.code();
      // A 4xx answer means the request itself was rejected and repeating it would not help; any
      // other unsuccessful code, such as a 5xx, falls through to the retry at the end.
      if (code >= 400 && code < 500) {
        // Client errors are dropped without retrying
        return Result.failure();
      }
    } catch (IOException e) {
      // Network or I/O errors are treated as temporary, so the job is retried.
      Timber.d(e);
      return Result.retry();
    }

    return ListenableWorker.Result.retry();
  }
}
