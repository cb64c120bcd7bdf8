package com.cyrolix.bikeapp.ui.user.badges;

import android.content.DialogInterface;

/**
 * One shared instance serves every dialog; it holds no state and only dismisses.
 */
public final class BadgeModals$$ExternalSyntheticLambda0 implements DialogInterface.OnClickListener {
    public static final BadgeModals$$ExternalSyntheticLambda0 INSTANCE = new BadgeModals$$ExternalSyntheticLambda0();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Dismisses on any button; `which` is ignored.
        dialogInterface.dismiss();
    }
}
