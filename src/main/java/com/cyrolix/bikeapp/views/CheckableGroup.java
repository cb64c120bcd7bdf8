package com.cyrolix.bikeapp.views;

import android.widget.Checkable;

/**
 * Checkable views of which at most one is checked, picked by view or by position.
 */
public class CheckableGroup {
    public final Checkable[] items;

    public CheckableGroup(Checkable... items) {
        this.items = items;
    }

    /**
     * Checks the given view and unchecks the others; null unchecks all.
     */
    public void check(Checkable item) {
        for (Checkable member : this.items) {
            member.setChecked(member == item);
        }
    }

    public int getSelectedIndex() {
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i].isChecked()) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectedIndex(int index) {
        check(index >= 0 && index < this.items.length ? this.items[index] : null);
    }
}
