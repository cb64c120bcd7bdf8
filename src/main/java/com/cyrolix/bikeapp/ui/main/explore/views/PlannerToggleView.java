/*
 * Row widget that pairs an icon, a text label and a SwitchMaterial so they act as one Checkable
 * control. Styled attributes set the text, the icon, the colours and the initial state. setChecked
 * is the one place state changes: it syncs the switch, refreshes the drawable state and sends an
 * accessibility event. The refresh adds state_checked through onCreateDrawableState and recolours
 * the row in drawableStateChanged, and SavedState carries the flag across recreation.
 */
package com.cyrolix.bikeapp.ui.main.explore.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cyrolix.bikeapp.core.utils.ViewUtils;
import com.cyrolix.ucdublin.R;

public class PlannerToggleView extends LinearLayout implements Checkable {
  /**
   * Merged into the drawable state while checked, so state selectors on this view can react to
   * state_checked.
   */
  public static final int[] DRAWABLE_STATE_CHECKED = new int[] {android.R.attr.state_checked};

  /**
   * Starts false, which makes setChecked(false) during init a no-op.
   */
  public boolean checked = false;

  public int checkedColor;

  public ImageView iconView;

  public SwitchMaterial toggleButton;

  public TextView textView;

  /**
   * False when no icon resource was given, so an empty ImageView is not tinted.
   */
  public boolean tintIcon;

  public int uncheckedColor;

  public PlannerToggleView(Context context) {
    super(context);
    init(context, null);
  }

  public PlannerToggleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  /**
   * Runs after refreshDrawableState, which setChecked triggers, so the colours follow each state
   * change.
   */
  @Override
  public void drawableStateChanged() {
    super.drawableStateChanged();

    if (checked) {
      if (tintIcon) iconView.setColorFilter(checkedColor);
      textView.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryText));
    } else {
      if (tintIcon) iconView.setColorFilter(uncheckedColor);
      textView.setTextColor(uncheckedColor);
    }
  }

  public ImageView getIconView() {
    return iconView;
  }

  public final void init(Context context, AttributeSet attrs) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Must run before the lookups below; attaching to this makes the layout's views children of
    // the toggle.
    inflater.inflate(R.layout.view_planner_toggle, this, true);

    iconView = findViewById(R.id.icon);
    textView = findViewById(R.id.text_label);
    toggleButton = findViewById(R.id.toggle_button);

    // Values are read by position in the PlannerToggleView styleable, and missing attributes fall
    // back to the given defaults.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlannerToggleView, 0, 0);
    String text = a.getString(3);
    int icon = a.getResourceId(2, 0);
    checkedColor =
        a.getColor(
            1,
            ContextCompat.getColor(getContext(), R.color.accent));
    uncheckedColor =
        a.getColor(
            1,
            ContextCompat.getColor(getContext(), R.color.primaryIcon));
    boolean isChecked = a.getBoolean(0, false);
    a.recycle();

    int sidePadding = ViewUtils.toPx(context, 12);
    setPadding(sidePadding, 0, sidePadding, 0);

    textView.setText(text);
    iconView.setImageResource(icon);
    // getResourceId returns the default 0 when the icon attribute is absent.
    tintIcon = icon != 0;

    // Because the field is still false, only a true value changes anything here; the switch,
    // drawable state and accessibility event are then updated.
    setChecked(isChecked);

    // The delegate reports the current checked state each time an event or node info is built, so
    // accessibility services see this row as a checkable control.
    ViewCompat.setAccessibilityDelegate(
        this,
        new AccessibilityDelegateCompat() {
          @Override
          public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(host, event);
            event.setChecked(isChecked());
          }

          @Override
          public void onInitializeAccessibilityNodeInfo(
              View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setCheckable(true);
            info.setChecked(isChecked());
          }
        });
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public int[] onCreateDrawableState(int extraSpace) {
    if (checked) {
      // Reserves room for the extra state before merging; with one entry in DRAWABLE_STATE_CHECKED
      // the request is extraSpace + 1.
      final int[] drawableState = super.onCreateDrawableState(extraSpace + DRAWABLE_STATE_CHECKED.length);
      mergeDrawableStates(drawableState, DRAWABLE_STATE_CHECKED);
      return drawableState;
    } else {
      return super.onCreateDrawableState(extraSpace);
    }
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // The cast assumes the state came from onSaveInstanceState below.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    setChecked(savedState.checked);
    requestLayout();
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);
    ss.checked = isChecked();
    return ss;
  }

  @Override
  public void setChecked(boolean checked) {
    // Repeated calls with the same value do nothing, so no duplicate accessibility events are
    // sent.
    if (this.checked != checked) {
      this.checked = checked;
      toggleButton.setChecked(checked);
      refreshDrawableState();
      // Notify the AccessibilityService of the change
      sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }
  }

  public void setText(String text) {
    textView.setText(text);
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  /**
   * Holds the checked flag on top of the superclass state; it is written as 1 or 0 after the super
   * data and read back in the same order.
   */
  public static class SavedState extends BaseSavedState {
    public static final Creator<SavedState> CREATOR =
        new Creator<SavedState>() {
          @Override
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          @Override
          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };
    public boolean checked;

    public SavedState(Parcel source) {
      super(source);
      checked = source.readInt() == 1;
    }

    public SavedState(Parcelable superState) {
      super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(checked ? 1 : 0);
    }
  }
}
