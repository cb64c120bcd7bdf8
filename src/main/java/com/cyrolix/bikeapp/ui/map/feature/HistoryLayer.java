/*
 * Keeps the application context of the given context and the one map layer id used for history.
 */
package com.cyrolix.bikeapp.ui.map.feature;

import android.content.Context;

public class HistoryLayer {
  public final Context context;

  public HistoryLayer(Context context) {
    this.context = context.getApplicationContext();
  }

  public final String[] layerIds = new String[] {"HISTORY_LAYER"};
}
