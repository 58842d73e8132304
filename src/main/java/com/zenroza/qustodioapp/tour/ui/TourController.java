package com.zenroza.qustodioapp.tour.ui;

import android.content.Context;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.parentapp.BucketAssigner;

/**
 * The tour's pages: their texts, their names in analytics, and the close button on the last one.
 */
public class TourController {

    private static final String[] SCREENS = {"welcome", "web-filter", "time-limits", "start"};

    private final Context context;
    private boolean trial;
    private int trialDuration;
    private boolean conversionElements;
    private BucketAssigner.AccountType tourType;

    public TourController(Context context) {
        this.context = context;
    }

    public void setTrial(boolean trial, int trialDuration) {
        this.trial = trial;
        this.trialDuration = trialDuration;
    }

    public void setConversionElements(boolean conversionElements) {
        this.conversionElements = conversionElements;
    }

    public void setTourType(BucketAssigner.AccountType tourType) {
        this.tourType = tourType;
    }

    public int getCloseButtonId() {
        return R.id.tourCloseButton;
    }

    int getPageCount() {
        return SCREENS.length;
    }

    /**
     * The B tour's pages are told apart by their names.
     */
    public String getScreenName(int position) {
        return tourType == BucketAssigner.AccountType.ONBOARDING_KID_TOUR_B ? SCREENS[position] + "-b" : SCREENS[position];
    }

    /**
     * The last page tells of the trial, where one runs and conversion elements are shown.
     */
    String getPageText(int position) {
        String appName = context.getString(R.string.app_name);
        switch (position) {
            case 0:
                return context.getString(R.string.tour_page_welcome, appName);
            case 1:
                return context.getString(R.string.tour_page_browsing, appName);
            case 2:
                return context.getString(R.string.tour_page_time);
            default:
                String start = context.getString(R.string.tour_page_start);
                return trial && conversionElements ? start + "\n" + context.getString(R.string.tour_trial, trialDuration) : start;
        }
    }
}
