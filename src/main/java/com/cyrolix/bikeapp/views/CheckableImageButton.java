package com.cyrolix.bikeapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.cyrolix.ucdublin.R;

/**
 * Image button with a checked state. A click does not toggle it: the screen or a
 * CheckableButtonGroup sets the state, and a checked button shows its icon in the accent colour.
 */
public class CheckableImageButton extends AppCompatImageButton implements Checkable {
    public static final int[] DRAWABLE_STATE_CHECKED = {android.R.attr.state_checked};
    public boolean checked = false;

    public CheckableImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (this.checked) {
            return mergeDrawableStates(super.onCreateDrawableState(extraSpace + DRAWABLE_STATE_CHECKED.length), DRAWABLE_STATE_CHECKED);
        }
        return super.onCreateDrawableState(extraSpace);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.checked) {
            setColorFilter(ContextCompat.getColor(getContext(), R.color.accent));
        } else {
            clearColorFilter();
        }
    }
}
