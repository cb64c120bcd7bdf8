/*
 * A Runnable that, when run, shows the fragmentProfileToolbar in the binding of the
 * NavigationStartViewHolder given to its constructor; 0 is View.VISIBLE.
 */
package com.cyrolix.bikeapp.ui.main.guide;

import com.cyrolix.bikeapp.ui.ride.progress.TrackingNavigationAdapter;

public final class CyclingTipsLiveDataExternalSyntheticLambda0 implements Runnable {
    public final TrackingNavigationAdapter.NavigationStartViewHolder holder;

    public CyclingTipsLiveDataExternalSyntheticLambda0(TrackingNavigationAdapter.NavigationStartViewHolder navigationStartViewHolder) {
        this.holder = navigationStartViewHolder;
    }

    @Override
    public final void run() {
        this.holder.binding.fragmentProfileToolbar.setVisibility(0);
    }
}
