/*
 * Text view that animates a trailing ellipsis, adding one dot every 750 ms up to three and then
 * removing all three. Each step is driven by a main-looper handler message that appendDot
 * schedules again. The pending message is dropped when the view is detached and posted again when
 * it is reattached.
 */
package com.zenroza.qustodioapp.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import com.zenroza.qustodioapp.views.font.CustomTextView;

public class LoadingTextView extends CustomTextView {

    private int dotCount;

    private Handler handler;

    private boolean resumeDotsOnAttach;

    public LoadingTextView(Context context) {
        super(context);

    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void applyFont(Context context) {
        super.applyFont(context);
        handler = new UpdateHandler(Looper.getMainLooper());
        dotCount = 0;
    }


    protected void appendDot() {
        StringBuilder sb = new StringBuilder(getText());
        // Counts dots modulo 4. Starting from "Wait", the steps give "Wait.", "Wait.." and
        // "Wait...", then dotCount returns to 0 and the last three characters are deleted, giving
        // "Wait" again; this assumes the dots are still the last three characters.
        dotCount = (dotCount + 1) %4 ;
        if (dotCount == 0) {
            sb.delete(sb.length() - 3, sb.length());
        } else {
            sb.append(".");
        }
        setText(sb);
        // Posting the next step here means a single call starts a cycle that runs until detaching
        // interrupts it; it relies on applyFont having created the handler.
        handler.sendEmptyMessageDelayed(UpdateHandler.UPDATE_MESSAGE, 750);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeDotsOnAttach) {
            resumeDotsOnAttach = false;
            handler.sendEmptyMessageDelayed(UpdateHandler.UPDATE_MESSAGE, 750);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The one-argument constructor never applies the font, so it leaves the handler unset.
        if (handler != null) {
            // Remembers whether a step was pending, so onAttachedToWindow can restart the cycle
            // after reattachment.
            resumeDotsOnAttach = handler.hasMessages(UpdateHandler.UPDATE_MESSAGE);
            handler.removeMessages(UpdateHandler.UPDATE_MESSAGE);
        }
        super.onDetachedFromWindow();
    }

    private class UpdateHandler extends Handler {
        private final static int UPDATE_MESSAGE = 0;

        public UpdateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_MESSAGE) {
                appendDot();
            } else
                super.handleMessage(msg);
        }

    }

}
