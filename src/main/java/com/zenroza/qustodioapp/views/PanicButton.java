/*
 * Animated panic button with three states: off spins the middle circle slowly, on spins it fast,
 * and stopping halts it, each with its own circle image and caption. startRotation carries the
 * current angle into the new animator, so a speed change does not make the circle jump, and
 * stopRotation discards the animator. A new button starts in the off state, and only the inner
 * circle takes clicks.
 */
package com.zenroza.qustodioapp.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroza.qustodioapp.R;

public class PanicButton extends FrameLayout {

    static {
        org.slf4j.LoggerFactory.getLogger(PanicButton.class);
    }

    private TextView bottomTextView;

    private ImageView internalCircleView;
    private ImageView mediumCircleView;

    private ObjectAnimator rotationAnimator;

    public PanicButton(Context context) {
        super(context);
        initView(context);
    }

    public PanicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PanicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void startRotation(int durationMs) {
        if (this.isInEditMode()) {
            // don't start rotation animation in edit mode
            return;
        }

        float originValue = 0f;
        float destinationValue = 355f;
        if (null != rotationAnimator) {
            // Continues from the current angle. For example, at 100 degrees a switch to the on
            // state animates from 100 to 455 degrees every 2000 ms instead of snapping back to 0.
            originValue = (float) this.rotationAnimator.getAnimatedValue();
            destinationValue = originValue + 355f;
            this.rotationAnimator.cancel();
        }

        this.rotationAnimator = ObjectAnimator.ofFloat(this.mediumCircleView, "rotation",
                originValue, destinationValue).setDuration(durationMs);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        // Each repeat restarts at originValue, so the circle turns 355 degrees per duration: about
        // 14 degrees a second when off and about 178 when on.
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.start();
    }

    private void stopRotation() {
        if (this.rotationAnimator == null) {
            // Rotation not started so no need to stop
            return;
        }
        this.rotationAnimator.cancel();
        // Clearing the field makes the next startRotation begin from 0 degrees rather than read a
        // cancelled animator.
        this.rotationAnimator = null;
    }

    private void setActivityIndicatorImage(int imageResId) {
        if (this.mediumCircleView != null) {
            this.mediumCircleView.setImageResource(imageResId);
        }
    }

    private void setPanicButtonDescriptiveText(int stringId) {
        this.bottomTextView.setText(stringId);
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.panic_button, this, true);

        internalCircleView = (ImageView) findViewById(R.id.internal_circle);
        mediumCircleView = (ImageView) findViewById(R.id.medium_circle);

        bottomTextView = (TextView) findViewById(R.id.panic_button_bottom_text);

        // Initialise the panic button
        setPanicButtonOff();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Clicks register only on the inner circle; the frame itself never receives this listener.
        internalCircleView.setOnClickListener(l);
    }

    // Convenience methods to help clients use the PanicButton

    public void setPanicButtonOff() {
        setActivityIndicatorImage(R.drawable.circle_grad_off);
        setPanicButtonDescriptiveText(R.string.panic_button_on);
        startRotation(25000);
    }

    public void setPanicButtonOn() {
        setActivityIndicatorImage(R.drawable.circle_grad_on);
        setPanicButtonDescriptiveText(R.string.panic_button_off);
        startRotation(2000);
    }

    public void setPanicButtonStopping() {
        setActivityIndicatorImage(R.drawable.circle_grad_stop);
        setPanicButtonDescriptiveText(R.string.panic_button_stopping);
        stopRotation();
    }

}
