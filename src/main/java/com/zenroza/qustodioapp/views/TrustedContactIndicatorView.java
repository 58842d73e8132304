package com.zenroza.qustodioapp.views;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

/**
 * A custom ImageView indicating the trusted contact state, with a level
 * animation which represents loading activity.
 */
public class TrustedContactIndicatorView extends ImageView {
    /**
     * A drawable level from 0 to 10000.
     */
    private int level;

    private LevelHandler levelHandler;

    private boolean resumeLoadingOnAttach;

    public TrustedContactIndicatorView(Context context) {
        super(context);
        initView();
    }

    public TrustedContactIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrustedContactIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Uses the Handler no-argument constructor, so level updates run on the looper of the
        // thread that creates this view.
        levelHandler = new LevelHandler(this);

        setIndicatorEmpty();
    }

    public void startLoading() {
        levelHandler.sendEmptyMessage(LevelHandler.UPDATE_LEVEL);
    }

    public void stopLoading() {
        // Drops every pending level step, which stops the sweep at its current level.
        levelHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeLoadingOnAttach) {
            resumeLoadingOnAttach = false;
            startLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        resumeLoadingOnAttach = levelHandler.hasMessages(LevelHandler.UPDATE_LEVEL);
        stopLoading();
        super.onDetachedFromWindow();
    }

    /**
     * sets this view to be highlighted with animation and loading
     */
    public void setHighlightedAndLoading(boolean highlighted) {
        // View.animate() returns the same animator for this view each time. The listener must
        // therefore be cleared on unhighlight, or the end of the shrink would start loading again.
        ViewPropertyAnimator animator = scaleAnimator(highlighted);
        if (highlighted) {
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    startLoading();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            animator.setListener(null);
            stopLoading();
        }
        animator.start();
    }

    public ViewPropertyAnimator scaleAnimator(boolean highlighted) {
        if (highlighted) {
            return animate().
                    scaleX(1.2f).
                    scaleY(1.2f).
                    setDuration(500);
        } else {
            return animate().
                    scaleX(1.0f).
                    scaleY(1.0f).
                    setDuration(250);
        }
    }

    public void setIndicatorLevel(int level) {
        this.level = level;

        setImageLevel(level);
    }

    public void setIndicatorEmpty() {
        setIndicatorLevel(0);
    }

    public void setIndicatorFull() {
        setIndicatorLevel(10000);
    }

    /**
     * Adds 250 every 20 ms, so a 0 to 10000 sweep takes 40 steps, about 800 ms. The tick after it
     * reaches 10000 resets to 0. This keeps going until stopLoading is called, and pauses while
     * the view is detached from its window.
     */
    private void advanceLevel() {
        if (level >= 10000) {
            // reset the level
            setIndicatorLevel(0);
        } else {
            // advance the level
            setIndicatorLevel(level += 250);
        }

        // Request callback for next level advance
        levelHandler.sendEmptyMessageDelayed(LevelHandler.UPDATE_LEVEL, 20);
    }

    /**
     * Static handler that advances the level of its owning
     * TrustedContactIndicatorView.
     */
    private static class LevelHandler extends Handler {
        private final static int UPDATE_LEVEL = 0;

        private TrustedContactIndicatorView owner;

        public LevelHandler(TrustedContactIndicatorView owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_LEVEL) {
                owner.advanceLevel();
            } else
                super.handleMessage(msg);
        }
    }

}
