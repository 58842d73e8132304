/*
 * Runs the onboarding tour as a paged screen. onCreate marks the tour started, may draw an A/B kid
 * tour variant and post it as a survey result, then initViews reads the launch intent into a new
 * TourController and wires up the pager, adapter, page indicator and skip button. Each page
 * selection sends an analytics event and updates skip and indicator visibility. Close, back and
 * some resume cases all call finishTour, which hands control to DeviceInfo with flags chosen by
 * whether this is a monitoring device.
 */
package com.zenroza.qustodioapp.tour.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.zenroza.qustodioapp.AppFlags;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.activities.AccountApi;
import com.zenroza.qustodioapp.activities.BaseAppCompatActivity;
import app.analytics.AnalyticsTracker;
import com.zenroza.qustodioapp.experiments.AccountSelector;
import com.zenroza.qustodioapp.experiments.config.FeatureCheck;
import com.zenroza.qustodioapp.parentapp.BucketAssigner;
import com.zenroza.qustodioapp.utils.AppSettings;
import com.zenroza.qustodioapp.utils.DeviceInfo;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenroza.qustodioapp.api.network.model.SurveyResultsPost;

public class TourMainActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Lets findButton attach the click listener once per found button instead of on every scroll
     * callback.
     */
    private final SparseArray<Button> buttonCache = new SparseArray<>();

    public AppSettings settings;
    public AnalyticsTracker tracker;

    protected CirclePageIndicator indicator;

    protected String email = "";
    protected boolean trial = true;

    protected ViewPager pager;
    protected TourAdapter adapter;
    protected TourController tourController;

    protected View skipButton;

    private BucketAssigner.AccountType tourType;
    /**
     * Static, so the pause flag is shared by every instance of this activity, not kept per screen.
     */
    private static boolean paused = false;
    private static boolean finishOnResume = false;

    private void initViews() {
        // Must run first: it creates tourController, which the TourAdapter constructor receives a
        // few lines below.
        readIntent();

        skipButton = findViewById(R.id.skipButton);
        skipButton.setOnClickListener(this);

        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new TourAdapter(this, tourController);
        pager.setAdapter(adapter);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        if (indicator != null) {
            indicator.setViewPager(pager);
            indicator.setOnPageChangeListener(this);

            // The "_b" indicator colors apply only on a non-monitoring device when
            // AppFlags.isEnabled(false) is true; every other case uses the default pair.
            if (!settings.isMonitoringDevice() && AppFlags.isEnabled(false)) {
                indicator.setFillColor(resolveColor(R.color.tour_page_indicator_color_active_b));
                indicator.setStrokeColor(resolveColor(R.color.tour_page_indicator_color_inactive_b));
            } else {
                indicator.setFillColor(resolveColor(R.color.tour_page_indicator_color_active));
                indicator.setStrokeColor(resolveColor(R.color.tour_page_indicator_color_inactive));
            }
        }
    }

    private int resolveColor(int colorResId) {
        return getResources().getColor(colorResId);
    }

    private void onCloseClicked() {
        tracker.trackButtonClick("close-tour", "Click", email);
        finishTour();
    }

    private void onSkipClicked() {
        tracker.track("Clicked Onboarding Skip Tour");
        // Jumps straight to the last page: with 5 pages that is index 4.
        pager.setCurrentItem(adapter.getCount() - 1);
    }

    /**
     * Posts the drawn variant with no callback; NONE posts nothing, ONBOARDING_KID_TOUR_B is
     * reported as the B tour and any other type as the A tour.
     */
    private void submitSurvey() {
        if (BucketAssigner.AccountType.NONE == tourType) {
            return;
        }

        String tourResult = tourType == BucketAssigner.AccountType.ONBOARDING_KID_TOUR_B ?
            "onboarding_kid_tour_b" : "onboarding_kid_tour_a";

        SurveyResultsPost resultsPost = new SurveyResultsPost();
        resultsPost.pre_activation_tour_result = tourResult;
        AccountApi.postSurveyResults(resultsPost, null);
    }

    private Button findButton(int id) {
        // A null lookup leaves no usable entry, so later calls retry findViewById; once found, the
        // button gets this activity as its click listener and is reused from the cache.
        if (buttonCache.get(id) == null) {
            buttonCache.put(id, (Button) findViewById(id));
            if(buttonCache.get(id) != null) buttonCache.get(id).setOnClickListener(this);
        }
        return buttonCache.get(id);
    }

    private void updateIndicatorVisibility(int position) {
        // Hides the indicator only on the last page: with 4 pages, position 3 hides it and
        // positions 0 to 2 show it.
        if (position == adapter.getCount() - 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    private void updateSkipVisibility(int position) {
        // Skip shows only on the first page of a non-trial tour; trial tours never show it.
        if (position == 0 && !trial) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
    }

    public void readIntent() {
        // Defaults when extras are absent: email stays empty, trial is false, trialDuration is 0
        // and conversion elements are on. tourType is passed as it stands: the variant drawn in
        // onCreate, or null if none was drawn.
        tourController = new TourController(this);

        getResources().getConfiguration().locale.getLanguage();

        Intent intent = getIntent();
        String email = intent.getStringExtra("userEmail");
        if (email != null) {
            this.email = email;
        }
        intent.getStringExtra("portalUrl");
        int trialDuration = intent.getIntExtra("trialDuration", 0);
        trial = intent.getBooleanExtra("isTrial", false);
        tourController.setTrial(trial, trialDuration);

        boolean conversionElements = intent.getBooleanExtra("isConversionElements", true);
        tourController.setConversionElements(conversionElements);

        tourController.setTourType(tourType);
    }

    protected void finishTour() {
        if(settings.isMonitoringDevice())
            DeviceInfo.getInstance(this).continueAfterTour(this, true, false);
        else
            DeviceInfo.getInstance(this).continueAfterTour(this, false, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called on every scroll callback. It only ever makes the close button visible, and only
        // when AppFlags.isEnabled(false) is false; it never hides it.
        Button buttonView = findButton(tourController.getCloseButtonId());
        if (null != buttonView) {
            if (!AppFlags.isEnabled(false))  buttonView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishTour runs after the default back handling rather than replacing it.
        finishTour();
    }

    @Override
    public void onClick(View v) {

        // Skip is matched by view reference and close by the id that tourController reports;
        // clicks on any other view do nothing.
        if(v == skipButton) {
            onSkipClicked();
        } else if (v.getId() == tourController.getCloseButtonId()) {
            onCloseClicked();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour_main_activity);

        settings.setTourStarted(true);

        final FeatureCheck featureCheck = new FeatureCheck();
        // A variant is drawn only when the feature check, the flag and bucket assignment are all
        // on and the device is not a monitoring device; otherwise tourType stays null. This has to
        // come before initViews, because readIntent hands tourType to the controller.
        if (featureCheck.isEnabled() && AppFlags.isEnabled(false) && BucketAssigner.isAssignmentEnabled() && !settings.isMonitoringDevice()) {

            List<BucketAssigner.AccountType> selection = new ArrayList<>();
            selection.add(BucketAssigner.AccountType.ONBOARDING_KID_TOUR_A);
            selection.add(BucketAssigner.AccountType.ONBOARDING_KID_TOUR_B);

            AccountSelector selector = new AccountSelector(selection);
            tourType = selector.select(true);

            submitSurvey();
        }

        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // If tourType is a pre-activation variant and the activity has been paused since, the flag
        // is cleared and the tour ends instead of the page being shown again.
        if ((tourType == BucketAssigner.AccountType.PRE_ACTIVATION_KID_TOUR_A ||
            tourType == BucketAssigner.AccountType.PRE_ACTIVATION_KID_TOUR_B) && paused) {
            paused = false;
            finishTour();
            return;
        }

        if (finishOnResume) {
            finishTour();
            return;
        }

        // Otherwise page selection runs again for the current page, which re-sends the view event
        // and restores skip and indicator visibility.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // The event name depends on the device mode, and the controller's screen name for the
        // position is its only property.
        String ga = settings.isMonitoringDevice() ? "Viewed Monitoring Device Tour" : "Viewed Protected Device Tour";
        String screen = tourController.getScreenName(position);
        Map<String, String> properties = new HashMap<>();
        properties.put("screen", screen);
        tracker.track(ga, null, properties);
        updateSkipVisibility(position);
        updateIndicatorVisibility(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
