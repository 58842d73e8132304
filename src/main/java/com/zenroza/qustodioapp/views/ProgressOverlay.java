package com.zenroza.qustodioapp.views;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A progress spinner laid over an activity's content while it waits; shown again when the
 * activity resumes, if it was showing, and taken off on release.
 */
public class ProgressOverlay {

    private final Activity activity;
    private boolean showing;
    private FrameLayout overlay;

    public ProgressOverlay(Activity activity, boolean showing) {
        this.activity = activity;
        this.showing = showing;
    }

    public void resume() {
        if (showing && overlay == null) {
            overlay = new FrameLayout(activity);
            overlay.setClickable(true);
            ProgressBar spinner = new ProgressBar(activity);
            overlay.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            activity.addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void release() {
        showing = false;
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
