/*
 * Dialog button handler that only dismisses the dialog; it holds no state, so the single INSTANCE
 * is shared.
 */
package com.cyrolix.bikeapp.ui.user.badges;

import android.content.DialogInterface;

public final class BadgeReceivedOkListener implements DialogInterface.OnClickListener {
    public static final BadgeReceivedOkListener INSTANCE = new BadgeReceivedOkListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
