package com.cyrolix.bikeapp.cyclenow.rides;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import com.google.gson.Gson;
import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.api.backend.PlanFeedback;
import java.io.IOException;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Sends a rider's feedback on a plan, read as JSON from the "plan-feedback-json" input key and
 * posted through CycleNowApi.
 */
public class PlanFeedbackWorker extends Worker {

  public final CycleNowApi cycleNowApi;

  public PlanFeedbackWorker(
      @NonNull Context context, @NonNull WorkerParameters params, CycleNowApi cycleNowApi) {
    super(context, params);
    this.cycleNowApi = cycleNowApi;
  }

  @NonNull
  @Override
  public Result doWork() {
    String feedbackJson = getInputData().getString("plan-feedback-json");
    // Without a payload there is nothing to send.
    if (feedbackJson == null) return Result.failure();

    PlanFeedback feedback = new Gson().fromJson(feedbackJson, PlanFeedback.class);
    try {
      Response<Void> response = cycleNowApi.postPlanFeedback(feedback).execute();
      if (response.isSuccessful()) return Result.success();
      // Client errors are dropped; the others are sent again later.
      if (response.code() >= 400 && response.code() < 500) return Result.failure();
    } catch (IOException e) {
      Timber.d(e);
    }
    return Result.retry();
  }
}
