/*
 * Compound status view that inflates one of two layouts and switches between a loading panel
 * (progress bar with optional text) and an error panel (image plus message). The constructor reads
 * three styled attributes by index to pick the layout, the text colour and the text size. It then
 * looks up the child views that every show and hide method relies on. Each state method calls
 * disableClicks first, then hides one panel and shows the other, so after any show call only that
 * panel is visible. showOffline, showLoggedOff, showGeneralError and the one-argument showError
 * all end in the two-argument showError.
 */
package com.cyrolix.bikeapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.cyrolix.ucdublin.R;

public class LoadingErrorView extends LinearLayout {

  public LinearLayout errorLayout;
  public LinearLayout loadingLayout;

  public ImageView errorImageView;

  public TextView errorTextView;
  public TextView loadingTextView;
  public ProgressBar loadingBar;

  public LoadingErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray typedArray =
        context.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingErrorView,
            0, 0);

    // Index 2 picks the layout: a value of 1 selects the inline variant, and 0 (the default) or
    // any other value selects the standard one. The text size defaults to -1, which marks it as
    // unset.
    int viewMode = typedArray.getInt(2, 0);
    int textColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.primaryText));
    int textSize = typedArray.getDimensionPixelSize(0, -1);

    typedArray.recycle();

    int layout;
    if (viewMode == 1) {
      layout = R.layout.view_loading_error_inline;
    } else {
      layout = R.layout.view_loading_error;
    }
    LayoutInflater.from(context).inflate(layout, this, true);

    errorLayout = findViewById(R.id.error_layout);
    loadingLayout = findViewById(R.id.loading_layout);
    errorImageView = findViewById(R.id.error_image);
    errorTextView = findViewById(R.id.error_text);
    loadingTextView = findViewById(R.id.loading_text);
    loadingBar = findViewById(R.id.loading_bar);

    errorTextView.setTextColor(textColor);
    loadingTextView.setTextColor(textColor);

    // getDimensionPixelSize already returns pixels, so the size is applied as COMPLEX_UNIT_PX to
    // avoid scaling it a second time. When the size is left at -1, the layout's own sizes stay in
    // place.
    if (textSize >= 0) {
      errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
  }

  public void hide() {
    disableClicks();

    errorLayout.setVisibility(View.GONE);
    loadingLayout.setVisibility(View.GONE);
  }

  public final void disableClicks() {
    // setOnClickListener marks the view clickable, so clickable is cleared after it rather than
    // before.
    setOnClickListener(null);
    setFocusable(false);
    setClickable(false);
  }

  public void showError(@DrawableRes int imageResource, @StringRes int errorMessage) {
    disableClicks();

    errorImageView.setImageResource(imageResource);
    errorTextView.setText(errorMessage);

    loadingLayout.setVisibility(View.GONE);
    errorLayout.setVisibility(View.VISIBLE);
  }

  public void showGeneralError() {
    showError(R.drawable.emoticon_sad_64, R.string.error_general);
  }

  public void showLoading(@StringRes int message) {
    disableClicks();

    loadingTextView.setText(message);

    errorLayout.setVisibility(View.GONE);
    loadingLayout.setVisibility(View.VISIBLE);
  }

  public void showLoggedOff() {
    showError(R.drawable.account_24, R.string.login_needed);
  }

  public void showOffline() {
    showError(R.drawable.cloud_off_outline_64, R.string.plan_no_connetion);
  }

  public void showLoading() {
    disableClicks();

    // Clears any text left by an earlier showLoading(int), so only the progress bar shows.
    loadingTextView.setText(null);

    errorLayout.setVisibility(View.GONE);
    loadingLayout.setVisibility(View.VISIBLE);
  }

  public void showError(@StringRes int errorMessage) {
    @DrawableRes int imageResource;

    // Only the no_connection string gets the cloud image; any other message falls back to the sad
    // face.
    if (errorMessage == R.string.no_connection) {
      imageResource = R.drawable.cloud_off_outline_64;
    } else {
      imageResource = R.drawable.emoticon_sad_64;
    }

    showError(imageResource, errorMessage);
  }
}
