package com.cyrolix.bikeapp.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets a view be swiped away sideways. The view follows the finger and fades; released past half
 * its width it slides out and the callback is told, otherwise it slides back. Taps still reach the
 * view's click listener.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {
    public interface DismissCallbacks {
        void onDismiss(View view);
    }

    public final int touchSlop;
    public final long animationTime;
    public final DismissCallbacks callbacks;
    public float downX;
    public boolean swiping;

    public SwipeDismissTouchListener(Context context, DismissCallbacks callbacks) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.animationTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float deltaX = event.getRawX() - this.downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getRawX();
                this.swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!this.swiping && Math.abs(deltaX) > this.touchSlop) {
                    this.swiping = true;
                    // Ends the press, so the swipe is not taken for a click.
                    view.setPressed(false);
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (this.swiping) {
                    view.setTranslationX(deltaX);
                    view.setAlpha(Math.max(0f, 1f - 2f * Math.abs(deltaX) / view.getWidth()));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!this.swiping) {
                    return false;
                }
                this.swiping = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(deltaX) > view.getWidth() / 2f) {
                    view.animate().translationX(Math.signum(deltaX) * view.getWidth()).alpha(0f)
                            .setDuration(this.animationTime)
                            .withEndAction(() -> {
                                // The callback hides the view; it then comes back in place when
                                // shown again.
                                this.callbacks.onDismiss(view);
                                view.setTranslationX(0f);
                                view.setAlpha(1f);
                            });
                } else {
                    view.animate().translationX(0f).alpha(1f).setDuration(this.animationTime);
                }
                return true;
            default:
                return false;
        }
    }
}
