/*
 * Holds the context exactly as passed and the one layer id for saved places, and turns drawable
 * icons into square bitmaps.
 */
package com.cyrolix.bikeapp.ui.map.feature;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

import com.cyrolix.bikeapp.core.utils.DrawableUtils;

public class SavedPlacesLayer {
  public final Context context;
  public final String[] layerIds = new String[] {"saved_places_layer"};

  public SavedPlacesLayer(Context context) {
    this.context = context;
  }

  /**
   * Draws the icon at size by size pixels. A null bitmap becomes IllegalArgumentException, so
   * callers never get null.
   */
  public static Bitmap loadIcon(Context context, @DrawableRes int icon, int size) {
    Bitmap pin = DrawableUtils.rasterizeDrawable(context, icon, size, size);
    if (pin == null) {
      throw new IllegalArgumentException("Incompatible resource");
    }
    return pin;
  }
}
