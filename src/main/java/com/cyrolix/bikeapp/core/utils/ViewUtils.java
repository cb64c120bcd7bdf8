/*
 * Small view helpers: dropping the pressed state from a drawable state array, throttling click
 * handlers, and converting dp to pixels.
 */
package com.cyrolix.bikeapp.core.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public final class ViewUtils {

  public static int[] removePressedState(int[] providerState) {
    if (providerState.length == 0) {
      return providerState;
    }

    // Only the first state_pressed entry is removed, so [a, pressed, b] gives [a, b], and an array
    // without it is returned unchanged.
    int idx = -1;
    for (int i = 0; i < providerState.length; i++) {
      if (providerState[i] == android.R.attr.state_pressed) {
        idx = i;
        break;
      }
    }

    if (idx == -1) {
      return providerState;
    }

    int[] adjustedState = new int[providerState.length - 1];
    System.arraycopy(providerState, 0, adjustedState, 0, idx);
    System.arraycopy(
        providerState, idx + 1, adjustedState, idx, providerState.length - idx - 1);

    return adjustedState;
  }

  public static void setOnDebouncedClickListener(View view, View.OnClickListener listener) {
    view.setOnClickListener(
        new View.OnClickListener() {
          public long enabledTimer = 0;

          @Override
          public void onClick(View v) {
            long now = System.currentTimeMillis();
            // A click is passed on only once the 600 ms window after the last accepted click has
            // passed, and clicks inside it are dropped. The timer lives in this listener object,
            // so each call of this method gets its own.
            if (now > enabledTimer) {
              enabledTimer = now + 600;
              listener.onClick(v);
            }
          }
        });
  }

  public static int toPx(Context context, int dp) {
    // The cast truncates: 10 dp at density 2.75 gives 27.5, and 27 is returned.
    return (int) TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      dp,
      context.getResources().getDisplayMetrics()
    );
  }
}
