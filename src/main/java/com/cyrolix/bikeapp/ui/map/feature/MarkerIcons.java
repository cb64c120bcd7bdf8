/*
 * Registers five marker bitmaps with a map style under fixed image names. Each bitmap is the same
 * tinted pin background with a different symbol on it.
 */
package com.cyrolix.bikeapp.ui.map.feature;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

import com.mapbox.mapboxsdk.maps.Style;
import com.cyrolix.bikeapp.core.utils.DrawableUtils;
import com.cyrolix.ucdublin.R;

public final class MarkerIcons {

  public static void addTo(Context context, Style style) {
    // The false flag registers each image as a plain bitmap, not an SDF icon, so its own colors
    // are kept.
    style.addImageAsync(
        "MARKER_ORIGIN", loadPin(context, R.drawable.pin_symbol_start), false);
    style.addImageAsync("MARKER_DESTINATION", loadPin(context, R.drawable.pin_symbol_end), false);
    style.addImageAsync(
        "MARKER_TAKE_BIKE", loadPin(context, R.drawable.pin_symbol_take_bike), false);
    style.addImageAsync(
        "MARKER_RETURN_BIKE", loadPin(context, R.drawable.pin_symbol_return_bike), false);
    style.addImageAsync("MARKER_PIN", loadPin(context, R.drawable.pin_symbol_dot), false);
  }

  public static Bitmap loadPin(Context context, @DrawableRes int symbol) {
    // Draws the pin background in the accent color with the symbol on it at 80 by 80 pixels. A
    // null bitmap is thrown as IllegalArgumentException, so addTo never registers a null image.
    Bitmap pin = DrawableUtils.rasterizeTintedDrawable(context, R.drawable.pin_background, R.color.accent, symbol, null, 80, 80);
    if (pin == null) {
      throw new IllegalArgumentException("Incompatible resource");
    }
    return pin;
  }
}
