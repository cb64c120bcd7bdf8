/*
 * Records ids as seen by storing a true flag for each in a private SharedPreferences file of its
 * own.
 */
package com.cyrolix.bikeapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class TtfPreferences {

    public final SharedPreferences ttfPreferences;

    public TtfPreferences(Context context) {
        this.ttfPreferences = context.getSharedPreferences("com.cyrolix.bikeapp_ttf",
            Context.MODE_PRIVATE);
    }

    /**
     * Null ids are ignored; apply() updates memory at once and writes to disk in the background.
     */
    public void markSeen(String id) {
        if (id == null)
            return;
        ttfPreferences.edit().putBoolean(id, true).apply();
    }
}
