package com.cyrolix.bikeapp.views;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Creates a Snackbar whose text comes from a string resource, looked up through the anchor view's
 * resources.
 */
public final class ColoredSnackbar {
    public static Snackbar make(View view, int resId, int duration) {
        return Snackbar.make(view, view.getResources().getText(resId), duration);
    }
}
