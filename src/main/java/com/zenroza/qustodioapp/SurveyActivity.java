/*
 * Onboarding screen that asks whether a parent or a kid is using the device. On creation it hides
 * its content and chains account requests: profiles, then devices only if there are no profiles,
 * then surveys only if there are also no devices. The survey path assigns a bucket with
 * BucketAssigner, while every failure, HTTP error or non-empty result applies the NONE_PE4 default
 * instead, and both paths then reveal the content. Parent selectors open the parents' app link;
 * the kid selector sends a touchpoint, clears the survey flag and moves on to device setup.
 * Selector listeners are attached on resume and when content is shown, and removed on pause.
 */
package com.zenroza.qustodioapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.zenroza.flags.ExperimentVariant;
import com.zenroza.flags.Flags;
import com.zenroza.qustodioapp.activities.AccountApi;
import com.zenroza.qustodioapp.activities.BaseWizardActivity;
import com.zenroza.qustodioapp.activities.DeviceSetup1Activity;
import com.zenroza.qustodioapp.activities.DeviceSetup2Activity;
import com.zenroza.qustodioapp.activities.LoginActivity;
import com.zenroza.qustodioapp.activities.NewKid1Activity;
import com.zenroza.qustodioapp.parentapp.BucketAssigner;
import com.zenroza.qustodioapp.views.font.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import zenroza.qustodioapp.api.network.model.AccountDetailsPut;
import zenroza.qustodioapp.api.network.model.AccountDevice;
import zenroza.qustodioapp.api.network.model.AccountMe;
import zenroza.qustodioapp.api.network.model.AccountProfile;
import zenroza.qustodioapp.api.network.model.Surveys;
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback;

public class SurveyActivity extends BaseWizardActivity {


    /**
     * Sent to the account as the source touchpoint when the kid selector is tapped.
     */
    private static String DEVICE_TOUCHPOINT = "Kid Device";
    /**
     * Stored in selectedSource and passed to DeviceSetup1Activity as the survey extra.
     */
    private static String KID_TOUCHPOINT = "Kid";

    private List<Surveys> surveys;
    private BucketAssigner.AccountType forcedBucket;
    private String intentSource;           //Indicate where this activity came from
    /**
     * Starts as an empty string and only changes to KID_TOUCHPOINT when the kid selector is
     * tapped.
     */
    private String selectedSource;

    private ScrollView mainView;
    private ImageView dadSelector;
    private ImageView mumSelector;
    private ImageView kidSelector;
    private ProgressBar progressBar;
    private CustomTextView titleText;

    /**
     * Dad and mum selectors share this listener, so both open the same link.
     */
    private View.OnClickListener downloadParentsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The parents' app, from its store page.
            ZenrozaApp.getInstance().getBrowserLauncher().open(ZenrozaApp.getInstance().getQinitComponent().getParentsAppLink());
        }
    };

    private View.OnClickListener kidSelectedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedSource = KID_TOUCHPOINT;

            // The touchpoint sent is the device constant, while the value kept for navigation is
            // the kid constant.
            sendSourceTouchpoint(DEVICE_TOUCHPOINT);
            setSurveyFlag(false);
            navigateToDeviceSetup();
        }
    };

    /**
     * Only new-account origins update the account details; the null callback means the result of
     * the request is ignored.
     */
    private void sendSourceTouchpoint(final String source_touchpoint) {
        if(!TextUtils.isEmpty(intentSource) && DeviceSetup1Activity.ORIGIN_NEW.equals(intentSource)){
            AccountDetailsPut accountDetails = new AccountDetailsPut();
            accountDetails.source_touchpoint = source_touchpoint;
            AccountApi.updateAccountDetails(accountDetails, null);
        }
    }

    private void showWelcomeTitle(){
        // Reads the account name from the app state provider and formats it into the welcome
        // string.
        String title = getString(R.string.survey_welcome, ZenrozaApp.getInstance().appStateProvider.get().getAccount().getName());
        titleText.setText(title);
    }

    /**
     * Reached on every branch of the loading chain, so the progress bar always gives way to the
     * content once the requests finish.
     */
    private void showContent(){
        mainView.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        ZenrozaApp.getInstance().getAnalytics().trackScreenView("SurveyActivity");
        enableSelectors();
    }

    /**
     * The null checks let onResume call this safely even if onCreate has not yet found the views.
     */
    private void enableSelectors(){
     //we might call this when resuming and when not all the views have been initialised yet
        if (mumSelector != null && dadSelector != null && kidSelector != null){
            dadSelector.setOnClickListener(downloadParentsListener);
            mumSelector.setOnClickListener(downloadParentsListener);
            kidSelector.setOnClickListener(kidSelectedListener);
        }
    }

    private void disableSelectors(){
    //we might call this when onPaused and when not all the views have been initialised yet
        if (mumSelector != null && dadSelector != null && kidSelector != null){
            dadSelector.setOnClickListener(null);
            mumSelector.setOnClickListener(null);
            kidSelector.setOnClickListener(null);
        }
    }

    /**
     * Despite its name this does not navigate; it records the default bucket and shows the screen.
     */
    private void proceedToNextStep(){
        applyBucket();

        showContent();
    }

    private void assignBucket(){
        int bucketRoll = 0;
        try {
            // Integer.valueOf throws on a null or non-numeric id, and the catch leaves the roll at
            // 0.
            bucketRoll = Integer.valueOf(AccountApi.getAccountId());
        }catch (Exception e){
            //Just continue with the default value
        }

        //Pass a list of the buckets we are interested in testing
        List<BucketAssigner.AccountType> interestingBuckets = new ArrayList<>();
        interestingBuckets.add(BucketAssigner.AccountType.A_PE4);
        interestingBuckets.add(BucketAssigner.AccountType.B_PE4);

        // Only A_PE4 and B_PE4 are offered to the assigner as candidate buckets, along with the
        // fetched surveys and the roll.
        BucketAssigner.AccountType accountType = BucketAssigner.assign(surveys, bucketRoll, interestingBuckets);
        // When this check passes, a forced bucket from the intent overrides the computed one once
        // and is then cleared, so a later call uses the computed value; a toast shows which source
        // was used.
        if (AppFlags.isEnabled(false)) {
            if(forcedBucket != null){
                accountType = forcedBucket;
                forcedBucket = null;
                Toast.makeText(this, "Bucket forced from menu: " + accountType.name(), Toast.LENGTH_LONG   ).show();
            }else {
                Toast.makeText(this, "Bucket calculated from server: " + accountType.name(), Toast.LENGTH_LONG).show();
            }
        }

        // The bucket name is tracked on this path as well as on the default path, so analytics
        // gets one bucket event per completed loading chain.
        ZenrozaApp.getInstance().getAnalytics().track("Survey bucket", accountType.name());
    }

    private void hideContent(){
        mainView.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
    }

    private void navigateToDeviceSetup(){

        // With the NAME_PLUS_DEVICE variant the next screen depends on the loaded profiles: none
        // leads to creating a kid, some lead straight to device setup step two.
        if (Flags.Companion.getKidProfileCreationExperiment().getValue() == ExperimentVariant.NAME_PLUS_DEVICE){
            if (profileSession.getProfiles() != null) {
                if (profileSession.getProfiles().isEmpty()){
                    startActivity(new Intent(this, NewKid1Activity.class));
                }else {
                    startActivity(new Intent(this, DeviceSetup2Activity.class));
                }
            }else {
                //Error, reload the profiles
                loadAccountProfiles();
                Toast.makeText(this, R.string.error_try_again, Toast.LENGTH_LONG).show();
            }
        }else {
        // Other variants go to the first device setup step, carrying the origin and the selected
        // source.
        Intent intent = new Intent(this, DeviceSetup1Activity.class);
        intent.putExtra(DeviceSetup1Activity.EXTRA_ORIGIN, intentSource);
        intent.putExtra(DeviceSetup1Activity.EXTRA_SURVEY, selectedSource);

        startActivity(intent);
        }
    }

    private void loadAccountProfiles() {
        //If we can't determine whether there are kids or not we just continue
        AccountApi.getProfiles(new ZenrozaRequestCallback<AccountProfile.List>() {
            @Override
            public void onFailure(Throwable it) {
                proceedToNextStep();
            }

            @Override
            public void onHttpError(int it) {
                proceedToNextStep();
            }

            @Override
            public void onResponse(retrofit2.Response<AccountProfile.List> response) {
                AccountProfile.List accountProfiles = response.body();
                // The body is stored even when it is null, which is how navigateToDeviceSetup
                // later detects the failure.
                profileSession.setProfiles(accountProfiles);

                // Only an empty list continues to the device check; a null body or any existing
                // profile ends the chain with the default bucket.
                if (accountProfiles != null && accountProfiles.size() == 0) {
                    loadAccountDevices();
                }else{
                    proceedToNextStep();
                }
            }
        });
    }

    private void loadAccountDevices() {
        //If we can't determine whether there are kids or not we just continue
        //Here we load all the devices for the account using the API call
        AccountApi.getDevices(new ZenrozaRequestCallback<AccountDevice.List>() {
            @Override
            public void onFailure(Throwable it) {
                proceedToNextStep();
            }

            @Override
            public void onHttpError(int it) {
                proceedToNextStep();
            }

            @Override
            public void onResponse(retrofit2.Response<AccountDevice.List> response) {
                AccountDevice.List accountDevices = response.body();
                // An empty device list is the only case that goes on to the survey request.
                if (accountDevices != null && accountDevices.size() == 0) {
                    //Now check if eligible for survey
                    loadSurveys();
                }else {
                    proceedToNextStep();
                }
            }
        });
    }

    private void loadSurveys() {
        //If we can't determine the bucket we just continue, the bucket is set as NONE_PE4
        AccountApi.getSurveys(new ZenrozaRequestCallback<Surveys.List>() {

            @Override
            public void onResponse(retrofit2.Response<Surveys.List> response) {

                Surveys.List receivedSurveys = response.body();

                if (receivedSurveys != null) {
                    // Fetched surveys are appended to the list created in onCreate; a null body
                    // leaves it empty and the assigner still runs.
                    surveys.addAll(receivedSurveys);
                }
                assignBucket();
                showContent();
            }

            @Override
            public void onHttpError(int it) {
                proceedToNextStep();
            }

            @Override
            public void onFailure(Throwable it) {
                proceedToNextStep();
            }
        });
    }


    private void readIntentExtras(){
        Intent intent = getIntent();
        if (intent != null){
            Bundle extras = intent.getExtras();
            if (extras != null){
                intentSource = extras.getString(DeviceSetup1Activity.EXTRA_ORIGIN);
                // Expected to hold a BucketAssigner.AccountType; it stays null when the extra is
                // absent.
                forcedBucket = (BucketAssigner.AccountType) extras.get(LoginActivity.DEBUG_EXTRA_KEY);
            }
        }
    }

    private void setSurveyFlag(boolean isShowingSurvey){
        // Stored as the string "true" or "false" under the "showing_survey" key.
        ZenrozaApp.getInstance().getSettings().setExtraValue("showing_survey", String.valueOf(isShowingSurvey));
    }

    private void applyBucket(){
        // NONE_PE4 is used unless the check below passes and a forced bucket exists; unlike
        // assignBucket, this leaves the forced bucket in place.
        BucketAssigner.AccountType accountType = BucketAssigner.AccountType.NONE_PE4;
        if (AppFlags.isEnabled(false)) {
            Toast.makeText(this, "Survey not eligible" + accountType.name(), Toast.LENGTH_LONG).show();
            if(forcedBucket != null){
                accountType = forcedBucket;
            }
        }
        ZenrozaApp.getInstance().getAnalytics().track("Survey bucket", accountType.name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_layout_new);

        mainView = (ScrollView) findViewById(R.id.main_view_holder);
        dadSelector = (ImageView) findViewById(R.id.survey_parent_dad_selector);
        mumSelector = (ImageView)findViewById(R.id.survey_parent_mum_selector);
        kidSelector = (ImageView)findViewById(R.id.survey_kid_selector);
        progressBar = (ProgressBar)findViewById(R.id.survey_progressbar);
        titleText = (CustomTextView)findViewById(R.id.survey_title_txt);

        // Set before any loading starts, so the survey extra is never null even if navigation runs
        // without a kid tap.
        selectedSource = "";

        // Created before loadAccountProfiles so the survey callback always has a list to add to.
        surveys = new ArrayList<>();

        // Content stays hidden until the loading chain calls showContent; readIntentExtras runs
        // before the requests so the origin and forced bucket are ready when their callbacks need
        // them.
        hideContent();
        readIntentExtras();
        showWelcomeTitle();
        loadAccountProfiles();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listeners on pause prevents taps from starting navigation or account
        // updates while the screen is not in the foreground.
        disableSelectors();
    }

    @Override
    protected void onResume(){
        super.onResume();
        ZenrozaApp.getInstance().getAnalytics().track("Viewed Onboarding Tunnel Kid Parent Screen");
        // Listeners are attached on every resume, even before loading ends; the hidden content
        // keeps the selectors from being tapped until showContent runs.
        enableSelectors();
    }
}
