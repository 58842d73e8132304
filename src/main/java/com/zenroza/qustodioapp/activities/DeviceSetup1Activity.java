/*
 * Collects a device name during onboarding, registers the device with the account, and then sends
 * the user to profile selection or to new-kid creation depending on whether the account already
 * has profiles. A Next tap runs submitName, which validates the trimmed name, sets the submitting
 * state and calls AccountApi.createDevice. Success optionally tracks analytics and then fetches
 * profiles. Failure goes to handleRegistrationError, where a 409 or 402 response fetches the
 * device list and either offers to replace a same-named device or shows a limit dialog. An error
 * that arrives while the activity is not resumed is kept in pendingErrorCode, saved across
 * recreation, and replayed in onPostResume.
 */
package com.zenroza.qustodioapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenroza.flags.ExperimentVariant;
import com.zenroza.flags.Flags;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import android.os.Build;

import dialog.ConfirmDialog;
import com.zenroza.qustodioapp.views.BottomBar;

import java.net.HttpURLConnection;

import zenroza.qustodioapp.api.network.model.AccountDevice;
import zenroza.qustodioapp.api.network.model.AccountDevicePost;
import zenroza.qustodioapp.api.network.model.AccountLicense;
import zenroza.qustodioapp.api.network.model.AccountProfile;
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback;

public class DeviceSetup1Activity extends BaseWizardActivity {

    /**
     * Intent extra keys read by readIntentExtras; both values must be non-empty, along with the
     * selected profile name, before trackDeviceName runs.
     */
    public static String EXTRA_SURVEY = "survey";
    public static String EXTRA_ORIGIN = "origin";
    public static String ORIGIN_NEW = "new";
    public static String ORIGIN_EXISTING = "existing";

    /**
     * Bundle key that lets a deferred registration error code survive activity recreation.
     */
    private static String ERROR_CODE_KEY = "device_configuration_error_code";

    private EditText deviceNameInput;
    private BottomBar bottomBar;

    /**
     * Set only by validateName to the trimmed input and read by onPostResume when replaying an
     * error. After recreation it is null until validateName runs again, so a replayed conflict
     * matches no device and ends in the limit dialog.
     */
    private String deviceName;

    /**
     * True from the start of createDevice until the request chain ends or fails, so repeated Next
     * taps are ignored.
     */
    private boolean isSubmitting = false;
    /**
     * True between onResume and onPause; handleRegistrationError defers its work while this is
     * false, because toasts and dialogs should not appear while the screen is not active.
     */
    private boolean isResumed;

    /**
     * Zero means no error is waiting; any other value is a response code that still has to be
     * handled once the screen is resumed.
     */
    private int pendingErrorCode = 0;

    private String surveyValue;
    private String originValue;

    private BottomBar.OnButtonClickListener bottomBarListener = new BottomBar.OnButtonClickListener() {
        @Override
        public void onButtonClicked(View view) {
            if (view.getId() == R.id.btnNext) {
                submitName();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.device_setup_1_layout);

        // A restored code is replayed by onPostResume, while a fresh start begins with nothing
        // pending.
        if (savedState != null) {
            pendingErrorCode = savedState.getInt(ERROR_CODE_KEY, 0);
        } else {
            pendingErrorCode = 0;
        }

        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.setOnListener(bottomBarListener);
        bottomBar.showButton(BottomBar.ButtonId.NEXT);

        deviceNameInput = findViewById(R.id.etDeviceName);
        // The input is prefilled with the device model. This local variable shadows the field, so
        // the field stays unset until validateName runs.
        String deviceName = Build.MODEL;
        deviceNameInput.setText(deviceName);

        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener stops the bar from calling submitName on an activity that is
        // being destroyed.
        if (bottomBar != null) {
            bottomBar.setOnListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left_to_right_anim, R.anim.out_left_to_right_anim);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until the next onResume, registration errors are stored instead of shown.
        isResumed = false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // onPostResume runs after onResume has set isResumed, so the error is handled now instead
        // of being deferred again, and handleRegistrationError then resets the code to 0.
        if (pendingErrorCode != 0) {
            String accountId = AccountApi.getAccountId();
            handleRegistrationError(pendingErrorCode, accountId, deviceName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackEvent("Viewed Onboarding New Device Name Form", null);
        isResumed = true;

        ZenrozaApp app = ZenrozaApp.getInstance();
        app.getAnalytics().trackScreenView("DeviceSetup1Activity");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-zero code is written, because the restore call already defaults to 0.
        if (pendingErrorCode != 0) {
            outState.putInt(ERROR_CODE_KEY, pendingErrorCode);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Reads and trims the input into the deviceName field, then rejects an empty result or one
     * longer than 95 characters by putting the error on the field and focusing it. For example, "
     * " trims to "" and gets the required error, and a 96-character name gets the too-long error.
     */
    private boolean validateName() {

        // Reset errors
        deviceNameInput.setError(null);

        // Store values at the time of the attempt
        deviceName = deviceNameInput.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Check for a non-empty name of acceptable length.
        if (TextUtils.isEmpty(deviceName)) {
            deviceNameInput.setError(getString(R.string.error_field_required));
            focusView = deviceNameInput;
            cancel = true;
        } else if (deviceName.length() > 95) {
            deviceNameInput.setError(getString(R.string.error_name_too_long));
            focusView = deviceNameInput;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt register and focus the first
            // form field with an error.
            focusView.requestFocus();
        }

        return !cancel;
    }

    private void submitName() {
        if (deviceNameInput == null || deviceNameInput.getText() == null) {
            return;
        }

        // The callback captures this trimmed copy, so it matches the value that validateName
        // checks below.
        final String deviceName = deviceNameInput.getText().toString().trim();
        final String accountId = AccountApi.getAccountId();

        // isSubmitting is tested first, so while a request is in flight validateName is skipped
        // and no error text is shown.
        if (isSubmitting || !validateName()) {
            return;
        }

        // Register device
        setSubmitting(true);
        AccountApi.createDevice(deviceName, new AccountApi.DeviceRegisterCallback() {
            @Override
            public void onRegistered(boolean success, int responseCode) {
                // On success the submitting state stays on, because fetchProfiles clears it once
                // the next screen is chosen or the profile request fails.
                if (success) {
                    // Track device name.
                    String kidName = profileSession.getSelectedProfileName();
                    if (!TextUtils.isEmpty(kidName) && !TextUtils.isEmpty(surveyValue) && !TextUtils.isEmpty(originValue)) {
                        trackDeviceName(accountId, kidName, surveyValue, originValue);
                    }

                    fetchProfiles();

                } else {
                    // The error is handled before the button is re-enabled. This also leaves
                    // isSubmitting false for a later resubmission from replaceDevice.
                    handleRegistrationError(responseCode, accountId, deviceName);
                    setSubmitting(false);
                }
            }
        });
    }

    /**
     * Manage error on device registration.
     */
    public void handleRegistrationError(int responseCode, String accountId, String deviceName) {
        // When the screen is not resumed, only the code is kept; the account id and name are read
        // again in onPostResume.
        if (!isResumed) {
            pendingErrorCode = responseCode;
            return;
        }

        // Handle status code for device limit reached.
        if (responseCode == HttpURLConnection.HTTP_CONFLICT || responseCode == 402) {
            fetchDevices(accountId, deviceName);
        } else {// Handle error messages which are not related to device limit.
            Toast.makeText(getApplicationContext(), getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
        }

        // Clearing the code stops onPostResume from handling the same error again.
        pendingErrorCode = 0;
    }

    /**
     * Loads the account's devices to decide between the replace and limit dialogs; an error
     * response or a network failure only shows a retry toast.
     */
    private void fetchDevices(final String accountId, final String deviceName) {
        AccountApi.getDevices(new ZenrozaRequestCallback<AccountDevice.List>() {
            @Override
            public void onSuccess(retrofit2.Response<AccountDevice.List> response) {
                AccountDevice.List devices = response.body();
                handleDeviceList(devices, accountId, deviceName);
            }

            @Override
            public void onError(int errorCode) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A null body shows no dialog and no message. Otherwise a same-named device leads to the
     * replace offer and anything else leads to the limit notice.
     */
    private void handleDeviceList(AccountDevice.List devices, final String accountId, final String deviceName) {
        if (devices != null) {
            final AccountDevice existingKidDevice = findDeviceByName(deviceName, devices);
            if (existingKidDevice != null) {
                showReplaceDeviceDialog(accountId, existingKidDevice);
            } else {
                showDeviceLimitDialog();
            }
        }
    }

    private void showDeviceLimitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.configure(getString(R.string.device_registered_title), getString(R.string.device_registered_message),
                R.string.ok_caps, () -> null, android.R.string.cancel, null, null);
        dialog.show();
    }

    private void showReplaceDeviceDialog(final String accountId, final AccountDevice existingKidDevice) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.configure(getString(R.string.device_creation_title), getString(R.string.device_creation_description),
                R.string.device_creation_button, () -> {
                    replaceDevice(accountId, existingKidDevice.uid);
                    return null;
                }, R.string.back, () -> null, null);
        dialog.show();
    }

    /**
     * Returns the first device whose name equals the given name without regard to case, or null if
     * there is none, if the name is null or empty, or if it has no match. For example, "Pixel 7"
     * matches a stored "pixel 7" but not "Pixel 7 ", because only the typed name is trimmed.
     */
    private AccountDevice findDeviceByName(String deviceName, AccountDevice.List devices) {
        AccountDevice kidDevice = null;

        if (!TextUtils.isEmpty(deviceName)) {
            deviceName = deviceName.toLowerCase();
            for (AccountDevice accountDevice : devices) {
                if (accountDevice != null) {
                    String name = accountDevice.name;
                    if (!TextUtils.isEmpty(name) && name.toLowerCase().equals(deviceName)) {
                        kidDevice = accountDevice;
                        break;
                    }
                }
            }
        }

        return kidDevice;
    }

    private void readIntentExtras() {
        // Without these extras, survey and origin stay null and the device name is never tracked.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                surveyValue = extras.getString(EXTRA_SURVEY);
                originValue = extras.getString(EXTRA_ORIGIN);
            }
        }
    }

    /**
     * After a successful delete, submitName reads the input again and retries createDevice, which
     * should now have room for the device. An error response or a failure leaves the screen as it
     * is.
     */
    private void replaceDevice(final String accountId, final String deviceUid) {
        AccountApi.deleteDevice(accountId, deviceUid, new ZenrozaRequestCallback<Void>() {
            @Override
            public void onSuccess(retrofit2.Response<Void> response) {
                submitName();
            }

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Any outcome other than a non-null profile list ends the submitting state and keeps the user
     * on this screen.
     */
    private void fetchProfiles() {
        AccountApi.getProfiles(new ZenrozaRequestCallback<AccountProfile.List>() {
            @Override
            public void onSuccess(retrofit2.Response<AccountProfile.List> response) {
                final AccountProfile.List profiles = response.body();
                if (profiles != null) {
                    navigateAfterProfiles(profiles);
                } else {
                    setSubmitting(false);
                }
            }

            @Override
            public void onError(int errorCode) {
                setSubmitting(false);
            }

            @Override
            public void onFailure(Throwable throwable) {
                setSubmitting(false);
            }
        });
    }

    /**
     * Stores a non-empty profile list in profileSession, where DeviceSetup2Activity reads it for
     * its list, and opens that screen. An empty account goes to NewKid1Activity instead, and in
     * both cases the cached profiles are cleared first.
     */
    private void navigateAfterProfiles(AccountProfile.List profiles) {
        // Finish this action.
        setSubmitting(false);

        // Clear the cached profiles.
        AccountApi.setCachedProfiles(null);

        // If there are children we go to the next screen to choose a profile.
        if (profiles.size() > 0) {
            // Save profiles in session.
            profileSession.setProfiles(profiles);

            Intent intent = new Intent(DeviceSetup1Activity.this, DeviceSetup2Activity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.in_right_to_left_anim, R.anim.out_right_to_left_anim);
        } else {
            // Else we go to the new kid screen to add a kid.
            Intent newKidIntent;
            boolean targetNameCollectionExperiment = Flags.Companion.getKidProfileCreationExperiment().getValue() != ExperimentVariant.CONTROL;
            if (targetNameCollectionExperiment) {
                newKidIntent = new Intent(getApplicationContext(), NewKid1Activity.class);
            } else {
                newKidIntent = new Intent(getApplicationContext(), NewKid1Activity.class);
            }
            startActivity(newKidIntent);
            overridePendingTransition(R.anim.in_right_to_left_anim, R.anim.out_right_to_left_anim);
        }

    }

    /**
     * Keeps the Next button state and the isSubmitting flag in step so they never disagree.
     */
    private void setSubmitting(boolean submitting) {
        if (submitting) {
            disableNextButton();
            isSubmitting = true;
        } else {
            enableNextButton();
            isSubmitting = false;
        }
    }

    /**
     * The null check covers calls made before onCreate has found the bar.
     */
    private void disableNextButton() {
        if (bottomBar != null) {
            bottomBar.showProgressBar();
            bottomBar.setButtonEnabled(BottomBar.ButtonId.NEXT, false);
        }
    }

    private void enableNextButton() {
        if (bottomBar != null) {
            bottomBar.hideProgressBar();
            bottomBar.setButtonEnabled(BottomBar.ButtonId.NEXT, true);
        }
    }

    /**
     * Sends "who_use_this_android" with origin and survey joined by "-" as one value and kid name
     * plus account id as another. For example, origin "new", survey "a", kid "Sam" and account
     * "42" give "new-a" and "Sam-42".
     */
    private void trackDeviceName(String accountId, String kidName, String survey, String origin) {
        String uniqueKidName = kidName + "-" + accountId;
        ZenrozaApp.getInstance().getAnalytics().trackButtonClick("who_use_this_android", origin + '-' + survey, uniqueKidName);
    }

}
