/*
 * Background job that records a poll vote as analytics events. Given a poll id and an array of
 * chosen option ids from the work input, it logs one Survey event per option and reports success.
 */
package com.cyrolix.bikeapp.cyclenow.communication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils;

public class PollVoteWorker extends Worker {

  public PollVoteWorker(
      @NonNull Context context, @NonNull WorkerParameters params, CycleNowApi cycleNowApi) {
    super(context, params);
  }

  @NonNull
  @Override
  public Result doWork() {
    String pollId = getInputData().getString("poll-vote-id");
    String[] selectedOptionsIds = null;
    Object valuesList = getInputData().getKeyValueMap().get("poll-vote-values");
    // The values are read from the raw key-value map and kept only if they are a String array; any
    // other type leaves them null.
    if (valuesList instanceof String[]) {
      selectedOptionsIds = (String[]) valuesList;
    }
    // If either input is missing, no event is logged, yet the job still returns success and so is
    // not retried.
    if (pollId != null && selectedOptionsIds != null) {
      for (String name : selectedOptionsIds) {
        AnswersUtils.logEvent("Survey", pollId, name);
      }
    }

    return ListenableWorker.Result.success();
  }
}
