/*
 * Splits a place search query into normalized lowercase words so that matching ignores accents and
 * case.
 */
package com.cyrolix.bikeapp.ui.places;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PlaceSearchFilter {
  public final Context context;

  public PlaceSearchFilter(Context context) {
    this.context = context.getApplicationContext();
  }

  public final List<String> tokenize(String query) {
    // Lowercases with the first locale of the current configuration. For "  Café  Bar " the result
    // is [cafe, bar]. An empty or blank query gives a one-element list holding an empty string,
    // not an empty list.
    Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);

    // Strip diacritics, lowercase and split on whitespace
    return Arrays.asList(
        Normalizer.normalize(query, Normalizer.Form.NFKD)
            .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
            .toLowerCase(locale)
            .trim()
            .split("\\s+"));
  }
}
