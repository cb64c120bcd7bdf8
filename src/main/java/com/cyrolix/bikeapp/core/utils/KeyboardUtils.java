/*
 * Hides the soft keyboard through the system InputMethodManager, taking the window token from a
 * given view or from a fragment's root view. Both methods return without action when the context
 * or activity, or the input manager, is null.
 */
package com.cyrolix.bikeapp.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public final class KeyboardUtils {

  public static void hideKeyboard(Context context, View v) {
    if (context == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm == null) {
      return;
    }
    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
  }

  public static void hideKeyboard(Fragment fragment) {
    View view = fragment.getView();
    if (view == null) {
      return;
    }
    // The fragment's activity supplies the system service, and a fragment without an activity is
    // skipped.
    Activity activity = fragment.getActivity();
    if (activity == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm == null) {
      return;
    }
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
