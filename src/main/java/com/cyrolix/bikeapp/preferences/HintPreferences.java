/*
 * Pairs a SharedPreferences store with the key and default value for the welcome-done flag, both
 * read from string resources once in the constructor.
 */
package com.cyrolix.bikeapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrolix.ucdublin.R;

public class HintPreferences {

    public final SharedPreferences preferences;

    public final String prefWelcomeDone;
    public final boolean prefWelcomeDoneDefault;

    public HintPreferences(SharedPreferences preferences, Context context) {
        this.preferences = preferences;
        this.prefWelcomeDone = context.getString(R.string.pref_welcome_done_key);
        // Boolean.parseBoolean yields true only for "true" in any case, so any other resource text
        // makes the default false.
        this.prefWelcomeDoneDefault = Boolean.parseBoolean(
            context.getString(R.string.pref_welcome_done_default));
    }
}
