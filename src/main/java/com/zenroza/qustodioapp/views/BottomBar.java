/*
 * Hosts a fixed set of buttons inflated from one layout and lets screens show, hide, enable,
 * relabel and place them by ButtonId instead of by view id. applyLayout rebuilds each button's
 * placement from a LayoutMode and stores that mode as the button's tag, so later lookups can tell
 * where the button sits. Construction inflates the layout, registers this view as the click
 * listener of every button and gives each button its default side; resetBar repeats those steps.
 * Clicks on the close, configure and premium buttons run a built-in action and are then passed,
 * like all other clicks, to the single OnButtonClickListener.
 */
package com.zenroza.qustodioapp.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.BackPressHandler;
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity;
import com.zenroza.qustodioapp.views.font.CustomButton;

public class BottomBar extends RelativeLayout implements View.OnClickListener {

    CustomButton customLeftButton;
    CustomButton customRightButton;
    RelativeLayout bottomBarLayout;
    ProgressBar progressBar;

    static {
        org.slf4j.LoggerFactory.getLogger(BottomBar.class);
    }

    /**
     * Placement of a button inside the bar. DEFAULT_LAYOUT keeps whatever parameters and tag the
     * button already has; the _50 modes stretch from middleStub to one edge, CENTER_100 spans the
     * full width, and the _WRAP modes sit against one edge at their natural size.
     */
    public enum LayoutMode {
        DEFAULT_LAYOUT,
        RIGHT_WRAP,
        RIGHT_50,
        CENTER_100,
        LEFT_50,
        LEFT_WRAP;

        /**
         * True for modes that reach the right edge or span the whole bar;
         * getButtonViewForProgressBar uses this to choose a button.
         */
        public boolean isProgressBarCandidate() {
            switch (this) {
                case RIGHT_50:
                case RIGHT_WRAP:
                case CENTER_100:
                    return true;
            }
            return false;
        }
    }

    public enum ButtonId {
        /**
         * Sentinel for no button; every public method that takes a ButtonId does nothing for it.
         */
        NONE(-1),
        CLOSE(R.id.btnClose),
        LOGIN(R.id.btnLogin),
        NEXT(R.id.btnNext),
        FINISH(R.id.btnFinish),
        CUSTOM_RIGHT(R.id.btnCustomRight),
        CUSTOM_LEFT(R.id.btnCustomLeft),
        CONFIGURE(R.id.btnConfigure),
        PREMIUM(R.id.btnGetPremium);

        private int layoutId;

        ButtonId(int layoutId) {
            this.layoutId = layoutId;
        }

        int getLayoutId() {
            return layoutId;
        }
    }

    /**
     * Searches only this bar's own hierarchy, so it returns null for a button id that the inflated
     * layout does not contain.
     */
    private View findButtonView(ButtonId buttonId) {
        return findViewById(buttonId.getLayoutId());
    }

    public BottomBar(Context context) {
        super(context);
        initViews();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setOnListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Pads the inner bottom_bar_layout, not this outer view, equally on all four sides.
     */
    public void setBottomBarPadding(int padding) {
        this.bottomBarLayout.setPadding(padding, padding, padding, padding);
    }

    public void setBottomBarPadding(int left, int top, int right, int bottom) {
        this.bottomBarLayout.setPadding(left, top, right, bottom);
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated content its child; the field lookups below
        // depend on that, and they must run before the listeners and default layouts are applied.
        inflater.inflate(R.layout.bototm_bar, this, true);

        bottomBarLayout = (RelativeLayout) findViewById(R.id.bottom_bar_layout);
        customRightButton = (CustomButton) findButtonView(ButtonId.CUSTOM_RIGHT);
        customLeftButton = (CustomButton) findButtonView(ButtonId.CUSTOM_LEFT);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        setClickListeners();
        applyDefaultLayouts();
    }

    private void setClickListeners() {
        // Registers this bar as the listener of every button present in the layout, so every click
        // passes through onClick.
        for (ButtonId buttonId : ButtonId.values()) {
            View button = findButtonView(buttonId);
            if (null != button) {
                button.setOnClickListener(this);
            }
        }
    }

    /**
     * Returns the first visible button, in ButtonId order, whose tag holds a mode for which
     * isProgressBarCandidate is true, or null if there is none. For example, with NEXT shown as
     * RIGHT_WRAP and CONFIGURE shown as LEFT_WRAP, NEXT is returned; with only CONFIGURE shown,
     * the result is null.
     */
    private View getButtonViewForProgressBar() {
        for (ButtonId buttonId : ButtonId.values()) {
            View button = findButtonView(buttonId);
            if (null != button
                    && View.VISIBLE == button.getVisibility()) {
                Object layoutMode = button.getTag();
                if (null != layoutMode
                        && layoutMode instanceof LayoutMode
                        && ((LayoutMode) layoutMode).isProgressBarCandidate()) {
                    return button;
                }
            }
        }
        return null;
    }

    private void applyLayout(View button, LayoutMode layoutMode) {
        // Leaves the button's current parameters and tag untouched, which is how showButton keeps
        // a placement set earlier.
        if (LayoutMode.DEFAULT_LAYOUT.equals(layoutMode)) {
            return;
        }
        // The new parameters replace all rules and margins the button had from the layout file, so
        // each placement is built in full here.
        RelativeLayout.LayoutParams params;
        switch (layoutMode) {
            case RIGHT_WRAP:
            case LEFT_WRAP:
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                break;
            default:
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                break;
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        switch (layoutMode) {
            case RIGHT_50:
                // MATCH_PARENT width combined with RIGHT_OF makes the button fill the space from
                // middleStub to the right edge.
                params.addRule(RelativeLayout.RIGHT_OF, R.id.middleStub);
                break;
            case RIGHT_WRAP:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case LEFT_WRAP:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case LEFT_50:
                params.addRule(RelativeLayout.LEFT_OF, R.id.middleStub);
                break;
        }
        button.setLayoutParams(params);
        // The tag is the only record of the chosen mode, and getButtonViewForProgressBar reads it.
        button.setTag(layoutMode);
    }

    private void applyDefaultLayouts() {
        for (ButtonId buttonId : ButtonId.values()) {
            View button = findButtonView(buttonId);
            if (null != button) {
                LayoutMode layoutMode = LayoutMode.DEFAULT_LAYOUT;
                switch (buttonId) {
                    case CLOSE:
                    case LOGIN:
                    case NEXT:
                    case FINISH:
                    case CUSTOM_RIGHT:
                        layoutMode = LayoutMode.RIGHT_WRAP;
                        break;
                    case CUSTOM_LEFT:
                    case CONFIGURE:
                    case PREMIUM:
                        layoutMode = LayoutMode.LEFT_WRAP;
                        break;
                }
                applyLayout(button, layoutMode);
            }
        }
    }

    public void setButtonEnabled(ButtonId buttonId, boolean enabled) {
        if (!ButtonId.NONE.equals(buttonId)) {
            View button = findButtonView(buttonId);
            if (null != button) {
                button.setEnabled(enabled);
            }
        }
    }

    public void hideButton(ButtonId buttonId) {
        if (!ButtonId.NONE.equals(buttonId)) {
            View button = findButtonView(buttonId);
            if (null != button) {
                button.setVisibility(View.GONE);
            }
        }
    }

    public void hideProgressBar(){
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the click listeners, the bar's visibility and the default placement, then hides
     * only CONFIGURE and CLOSE; other buttons keep the visibility, text and enabled state they had
     * before.
     */
    public void resetBar() {
        setClickListeners();
        setVisibility(View.VISIBLE);
        applyDefaultLayouts();
        hideButton(BottomBar.ButtonId.CONFIGURE);
        hideButton(BottomBar.ButtonId.CLOSE);
    }

    public Button getCustomLeftButton() {
        return customLeftButton;
    }

    public Button getCustomRightButton() {
        return customRightButton;
    }

    /**
     * Makes the button visible in its current placement, because DEFAULT_LAYOUT changes nothing.
     */
    public void showButton(ButtonId buttonId) {
        showButtonWithLayout(buttonId, LayoutMode.DEFAULT_LAYOUT);
    }

    public void showButtonWithText(ButtonId buttonId, int resourceId) {
        showButtonWithLayoutAndText(buttonId, LayoutMode.DEFAULT_LAYOUT, resourceId);
    }

    public void showButtonWithLayout(ButtonId buttonId, LayoutMode layoutMode) {
        if (!ButtonId.NONE.equals(buttonId)) {
            View button = findButtonView(buttonId);
            if (null != button) {
                applyLayout(button, layoutMode);
                button.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The text is set first, then showButtonWithLayout places and reveals the button; the cast
     * assumes each ButtonId maps to a Button.
     */
    public void showButtonWithLayoutAndText(ButtonId buttonId, LayoutMode layoutMode, int resourceId) {
        if (!ButtonId.NONE.equals(buttonId)) {
            Button button = (Button) findViewById(buttonId.getLayoutId());
            if (null != button) {
                button.setText(resourceId);
            }
        }
        showButtonWithLayout(buttonId, layoutMode);
    }

    public void showProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int id = v.getId();
            if (id == BottomBar.ButtonId.CLOSE.getLayoutId()) {
                // Treats the close button as a back press, which requires the bar to have been
                // inflated with an Activity context.
                BackPressHandler.handleBackPress((android.app.Activity) getContext());

            } else if (id == BottomBar.ButtonId.CONFIGURE.getLayoutId()) {
                Intent configurationActivityIntent = new Intent(getContext(), DashboardActivity.class);
                configurationActivityIntent.putExtra(DashboardActivity.EXTRA_SHOW_STATUS, false);
                configurationActivityIntent.putExtra(DashboardActivity.EXTRA_SHOW_CONFIGURATION, true);

                // NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP reuses an
                // existing DashboardActivity in the task by removing the activities above it.
                configurationActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(configurationActivityIntent);
            } else if (id == BottomBar.ButtonId.PREMIUM.getLayoutId()) {
                // Records the premium tap in analytics before opening the web app address in the
                // browser.
                ZenrozaApp.getInstance().getAnalytics().track("android-kids-settings", "get-premium-btn");
                String url = ZenrozaApp.getInstance().getQinitComponent().getWebAppUrl();
                ZenrozaApp.getInstance().getBrowserLauncher().openInBrowser(url, true, null);
            }
            listener.onButtonClicked(v);
        }

    }

    public interface OnButtonClickListener {
        public void onButtonClicked(View v);
    }

    /**
     * Only one listener is held; setOnListener replaces any earlier one.
     */
    OnButtonClickListener listener;
}
