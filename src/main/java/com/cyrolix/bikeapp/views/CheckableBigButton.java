/*
 * Checkable button built on a LinearLayout that inflates an icon and a text label. The checked
 * field drives everything: setChecked updates it, then refreshDrawableState rebuilds the drawable
 * state through onCreateDrawableState, which adds the checked state, and calls
 * drawableStateChanged, which tints the icon and label with checkedColor or the primaryIcon color.
 * The flag survives instance-state save and restore through the nested SavedState parcel. An
 * accessibility delegate reports the view as checkable and passes on its current checked value.
 */
package com.cyrolix.bikeapp.views;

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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.cyrolix.ucdublin.R;

public class CheckableBigButton extends LinearLayout implements Checkable {
    /**
     * Extra state merged into the drawable state only while checked, so state-list drawables on
     * this view can react to it.
     */
    public static final int[] DRAWABLE_STATE_CHECKED = {16842912};
    /**
     * Tint for icon and label while checked; read from attribute index 0, defaulting to
     * R.color.accent.
     */
    public int checkedColor;
    public boolean checked = false;
    public ImageView icon;
    public TextView textView;

    /**
     * Parcels only the checked flag after the superclass state; writeToParcel and the Parcel
     * constructor must keep the same order, with writeValue matched by readValue.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
            @Override // android.os.Parcelable.Creator
            public Object createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public Object[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public boolean checked;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override // android.view.AbsSavedState, android.view.View.BaseSavedState, android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeValue(Boolean.valueOf(this.checked));
        }

        public SavedState(Parcel parcel) {
            super(parcel);
            // Unboxes the Boolean that writeToParcel always writes, so the value read here is not
            // null for parcels this class produced.
            this.checked = (Boolean) parcel.readValue(SavedState.class.getClassLoader());
        }
    }

    /**
     * Inflation must come before findViewById because icon and label live in the inflated layout.
     * Attribute index 2 is the label text, 1 the icon resource (0 if unset), and 0 the checked
     * color. The TypedArray is recycled once these values have been copied out.
     */
    public CheckableBigButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_checkable_big_button, this, true);
        setOrientation(1);
        this.icon = (ImageView) findViewById(R.id.icon);
        this.textView = (TextView) findViewById(R.id.text_label);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CheckableButton, 0, 0);
        String string = obtainStyledAttributes.getString(2);
        int resourceId = obtainStyledAttributes.getResourceId(1, 0);
        this.checkedColor = obtainStyledAttributes.getColor(0, ContextCompat.getColor(getContext(), R.color.accent));
        obtainStyledAttributes.recycle();
        this.icon.setImageDrawable(AppCompatResources.getDrawable(context, resourceId));
        this.textView.setText(string);
        // LinearLayout does not report itself as checkable, so this delegate adds the checkable
        // flag and the current checked value to node info and events.
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override // androidx.core.view.AccessibilityDelegateCompat
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                accessibilityNodeInfoCompat.setCheckable(true);
                boolean isChecked = CheckableBigButton.this.isChecked();
                accessibilityNodeInfoCompat.setChecked(isChecked);
            }

            @Override // androidx.core.view.AccessibilityDelegateCompat
            public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setChecked(CheckableBigButton.this.isChecked());
            }
        });
    }

    @Override // android.view.View
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.checked) {
            this.icon.setColorFilter(this.checkedColor);
            this.textView.setTextColor(this.checkedColor);
            return;
        }
        ImageView imageView = this.icon;
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.primaryIcon));
        TextView label = this.textView;
        label.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryIcon));
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Requests extra slots from super for the added state before merging; without them,
        // mergeDrawableStates would have no free room.
        if (this.checked) {
            return LinearLayout.mergeDrawableStates(super.onCreateDrawableState(extraSpace + DRAWABLE_STATE_CHECKED.length), DRAWABLE_STATE_CHECKED);
        }
        return super.onCreateDrawableState(extraSpace);
    }

    @Override // android.view.View
    public void onRestoreInstanceState(Parcelable parcelable) {
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        setChecked(savedState.checked);
        requestLayout();
    }

    @Override // android.view.View
    public Parcelable onSaveInstanceState() {
        Parcelable onSaveInstanceState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(onSaveInstanceState);
        savedState.checked = isChecked();
        return savedState;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            sendAccessibilityEvent(2048);
        }
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }
}
