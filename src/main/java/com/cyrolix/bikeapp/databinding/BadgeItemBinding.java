/*
 * Pairs a FrameLayout root with the nested RowMoreBinding for its row, and is built only through
 * the constructor.
 */
package com.cyrolix.bikeapp.databinding;

import android.widget.FrameLayout;

public final class BadgeItemBinding {
    public final RowMoreBinding badgeLayout;
    public final FrameLayout rootView;

    public BadgeItemBinding(FrameLayout frameLayout, RowMoreBinding binding) {
        this.rootView = frameLayout;
        this.badgeLayout = binding;
    }
}
