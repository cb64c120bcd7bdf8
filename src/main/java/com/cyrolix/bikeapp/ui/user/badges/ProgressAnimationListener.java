/*
 * Per-frame update for BadgeProgressView's animation: scales the animator's 0-to-1 value by the
 * target progress f$1 and sets the result on f$0.
 */
package com.cyrolix.bikeapp.ui.user.badges;

import android.animation.ValueAnimator;

public final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BadgeProgressView f$0;
    public final float f$1;

    public ProgressAnimationListener(BadgeProgressView badgeProgressView, float f) {
        this.f$0 = badgeProgressView;
        this.f$1 = f;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Passes false, since the animating setter would start a new animator on every frame.
        this.f$0.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue() * this.f$1, false);
    }
}
