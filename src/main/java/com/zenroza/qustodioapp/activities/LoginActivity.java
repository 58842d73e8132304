/*
 * Signs a user in with email and password and, once the account profile has been fetched and
 * stored, moves on to the parent-app start screen. attemptLogin validates the form, checks
 * connectivity, locks the form and hands the credentials to the LoginManager with this activity as
 * listener. onLoggedIn then requests the account profile, and every failure callback ends in
 * onLoginFailed, which shows a toast and unlocks the form. The loginInProgress flag, set by
 * disableLoginForm and cleared by resetLoginForm, stops keyboard and button submissions from
 * starting a second attempt while one is running.
 */
package com.zenroza.qustodioapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroza.AccountStore;
import com.zenroza.qustodioapp.AppFlags;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.login.LoginManager;
import com.zenroza.qustodioapp.parentapp.BucketAssigner;
import com.zenroza.qustodioapp.parentapp.ParentAppLauncher;
import com.zenroza.qustodioapp.views.BottomBar;
import com.zenroza.qustodioapp.views.font.CustomTextView;
import com.zenroza.qustodioapp.workers.RequestUserAccountLicenseWorker;
import com.zenroza.qustodioapp.workers.base.WorkerScheduler;

import java.util.ArrayList;
import java.util.List;

import zenroza.qustodioapp.api.network.model.AccountMe;
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback;

public class LoginActivity extends BaseWizardActivity implements LoginManager.Listener {
    /**
     * The extra key for passing the debug variables.
     */
    public static String DEBUG_EXTRA_KEY = "DEBUG_USEREXPERIENCE";
    /**
     * Receives the AccountMe profile after a successful fetch, before the next screen starts.
     */
    public AccountStore accountStore;
    /**
     * Used for both the login call and the follow-up profile request. It also supplies the label
     * for the first-login event.
     */
    public LoginManager accountApi;
    /**
     * The account type forced from the debug bucket list.
     */
    private BucketAssigner.AccountType bucketOverride;
    private EditText emailField, passwordField;
    private BottomBar bottomBar;
    /**
     * Flag to avoid multiple login attempts when button is pressed.
     */
    private boolean loginInProgress = false;
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // user pressed done on keyboard
                attemptLogin();
            }
            // Returning false leaves the action unconsumed, so the keyboard's own handling still
            // runs after the login attempt.
            return false;
        }
    };
    private View.OnClickListener forgotPasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (passwordField != null && passwordField.getText() != null) {
                String passText = passwordField.getText().toString();
                // One fixed password value shows the commit-hash view instead of opening the
                // recovery link. Any other text hides that view again and opens the link.
                if ("debug1970".equals(passText)) {
                    setDebugVisibility(true);
                } else {
                    setDebugVisibility(false);
                    // The recovery link comes from the SSO configuration and is opened through the
                    // app's browser launcher.
                    ZenrozaApp.getInstance().getBrowserLauncher().openInBrowser(
                            ZenrozaApp.getInstance().getQinitComponent().getSsoConfig().getForgotPasswordLink(),
                            true,
                            null);

                }
            }

        }
    };
    private BottomBar.OnButtonClickListener bottomBarListener = new BottomBar.OnButtonClickListener() {
        @Override
        public void onButtonClicked(View v) {
            // Only the login button is handled; clicks on other bottom bar buttons are ignored.
            switch (v.getId()) {
                case R.id.btnLogin:
                    attemptLogin();
                    break;
            }
        }
    };

    private void setupDebugBucketSpinner() {
        if (AppFlags.isEnabled(false)) {
            ((LinearLayout) findViewById(R.id.debugList)).setVisibility(View.VISIBLE);
            // The list order matches the adapter's rows, so the spinner position indexes straight
            // into it. Entry 0, "server", stands for no override.
            final List<String> names = new ArrayList<>();
            names.add("server");
            names.add(BucketAssigner.AccountType.A_PE4.name());
            names.add(BucketAssigner.AccountType.B_PE4.name());
            names.add(BucketAssigner.AccountType.PRE_ACTIVATION_KID_TOUR_A.name());
            names.add(BucketAssigner.AccountType.PRE_ACTIVATION_KID_TOUR_B.name());
            names.add(BucketAssigner.AccountType.MANAGEMENT_A.name());
            names.add(BucketAssigner.AccountType.MANAGEMENT_B.name());
            names.add(BucketAssigner.AccountType.ONBOARDING_KID_TOUR_A.name());
            names.add(BucketAssigner.AccountType.ONBOARDING_KID_TOUR_B.name());


            Spinner spinner = (Spinner) findViewById(R.id.bucketedit);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selection = names.get(position);
                    // Selecting "server" clears the override, so a null value is passed on at
                    // login.
                    if ("server".equals(selection)) {
                        bucketOverride = null;
                    } else {
                        // Every other entry is the name of an AccountType constant, converted back
                        // through parseAccountType.
                        bucketOverride = BucketAssigner.parseAccountType(selection);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // nop
                }
            });
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(adapter);

        }
    }

    /**
     * Errors are cleared first so that a corrected field does not keep a stale message.
     */
    private boolean validateInputs() {
        // Reset errors.
        emailField.setError(null);
        passwordField.setError(null);

        // Store values at the time of the login attempt.
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.error_field_required));
            focusView = emailField;
            cancel = true;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        }

        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.error_field_required));
            // Email errors win focus. If both fields are empty, both show errors but focus goes to
            // the email field.
            if (focusView == null) { // If no focused field yet, focus to this one
                focusView = passwordField;
            }
            cancel = true;
        }


        // focusView is non-null whenever cancel is true, because each branch that sets cancel also
        // ensures there is a focus target.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.clearFocus();
            focusView.requestFocus();
        }

        return !cancel;
    }

    /**
     * Undoes disableLoginForm. It is called after both failure and success, so the form is usable
     * if the user comes back to this screen.
     */
    private void resetLoginForm() {
        emailField.setEnabled(true);
        passwordField.setEnabled(true);
        enableLoginButton();
        loginInProgress = false;
    }

    private void enableLoginButton() {
        // The null check is needed because bottomBar is only assigned in initViews.
        if (bottomBar != null) {
            bottomBar.hideProgressBar();
            bottomBar.setButtonEnabled(BottomBar.ButtonId.LOGIN, true);
        }
    }

    private void initViews() {
        ZenrozaApp.getInstance().resumeHandler.refresh();
        ((CustomTextView) findViewById(R.id.txtLoginMessage)).setText(
                getString(R.string.login_message,
                        getString(R.string.app_name)));
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.showButton(BottomBar.ButtonId.LOGIN);
        bottomBar.setOnListener(bottomBarListener);

        // Setup the login form.
        emailField = (EditText) findViewById(R.id.etEmail);
        passwordField = (EditText) findViewById(R.id.etPassword);
        passwordField.setOnEditorActionListener(editorActionListener);
        View btnForgotPassword = findViewById(R.id.btnForgotPassword);
        ImageButton imageBtnForgotPass = (ImageButton) findViewById(R.id.imageBtnForgotPass);
        imageBtnForgotPass.setOnClickListener(forgotPasswordClickListener);

        // The link row is shown unless the component config sets hide_recover_password, whose
        // default of false keeps it visible. The click listener is attached to the image button,
        // not to this view.
        setVisibility(btnForgotPassword,
                !getComponent().getBoolean("login_rules", "hide_recover_password", false));


        // The debug list shows only in a debug build; otherwise the form is left as laid out.
        setupDebugBucketSpinner();

    }

    /**
     * Sets the in-progress flag first, so any further attempt returns at once until resetLoginForm
     * clears it.
     */
    private void disableLoginForm() {
        loginInProgress = true;
        emailField.setEnabled(false);
        passwordField.setEnabled(false);
        disableLoginButton();
    }

    @Override
    public void onLoggedIn() {
        // Login alone does not finish the flow; the profile fetch decides success or failure.
        fetchAccountInfo();
    }

    @Override
    public void onLoginError() {
        // Errors and rejections share the failure path, so all three outcomes give the same toast
        // and form reset.
        onLoginFailed();
    }

    @Override
    public void onLoginFailed() {
        trackLoginFailure();
        Toast.makeText(getApplicationContext(), getString(R.string.error_login), Toast
                .LENGTH_SHORT).show();
        resetLoginForm();
    }

    @Override
    public void onLoginRejected() {
        onLoginFailed();
    }

    /**
     * Tracks both events, marks the bucket as not yet assigned, queues the license request worker
     * and then opens the start screen. The form is reset after the transition so it is enabled if
     * the user navigates back.
     */
    private void onLoginSuccess() {
        trackFirstLogin();
        trackLoginSuccess();
        Intent nextScreenIntent = new Intent(this, ParentAppLauncher.getStartActivity());
        BucketAssigner.setAssigned(false);
        WorkerScheduler.Companion.enqueue(RequestUserAccountLicenseWorker.class);

        // if on test-mode, we would like to force the experience type
        if (AppFlags.isEnabled(false)) {
            nextScreenIntent.putExtra(DeviceSetup1Activity.EXTRA_ORIGIN,
                    DeviceSetup1Activity.ORIGIN_EXISTING);

            // bucketOverride is null here when "server" was chosen or nothing was selected, so the
            // extra and the app field can both carry null.
            nextScreenIntent.putExtra(DEBUG_EXTRA_KEY, bucketOverride);
            ZenrozaApp.getInstance().debugAccountType = bucketOverride;
        }

        startActivity(nextScreenIntent);
        overridePendingTransition(R.anim.in_right_to_left_anim, R.anim.out_right_to_left_anim);
        resetLoginForm();
    }

    private void fetchAccountInfo() {
        accountApi.requestAccountMe(new ZenrozaRequestCallback<AccountMe>() {
            @Override
            public void onResponse(retrofit2.Response<AccountMe> response) {
                AccountMe account = response.body();
                // A response without a body counts as failure. The profile is stored, and the next
                // screen opened, only when a body was parsed.
                if (account != null) {
                    accountStore.save(account);
                    onLoginSuccess();
                } else {
                    onLoginFailed();
                }
            }

            @Override
            public void onHttpError(int code) {
                // HTTP errors and transport failures both end in the same failure toast and form
                // reset.
                onLoginFailed();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onLoginFailed();
            }
        });
    }

    private void setDebugVisibility(boolean visible) {
        setViewVisibility(R.id.commit_hash, visible);
    }

    private void disableLoginButton() {
        if (bottomBar != null) {
            bottomBar.showProgressBar();
            bottomBar.setButtonEnabled(BottomBar.ButtonId.LOGIN, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the password whenever the screen leaves the foreground, so returning to it
        // requires typing the password again.
        passwordField.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZenrozaApp.getInstance().getAnalytics().trackScreenView("LoginActivity");
    }

    private void trackFirstLogin() {
        String eventLabel = accountApi.getTrackingLabel();
        trackEvent("First login", eventLabel);
    }

    private void trackLoginFailure() {
        // The typed email is sent as the event label.
        ZenrozaApp.getInstance().getAnalytics().trackButtonClick(
                "Android-install-login",
                "Fail",
                emailField.getText().toString());

    }

    private void trackLoginSuccess() {
        ZenrozaApp.getInstance().getAnalytics().trackButtonClick(
                "Android-install-login",
                "Success",
                emailField.getText().toString());
    }

    private void attemptLogin() {
        // Drops repeated submissions while a request is running.
        if (loginInProgress) {
            return;
        }
        if (validateInputs()) {
            String email = emailField.getText().toString();
            String password = passwordField.getText().toString();
            // service is inherited. With no connection only a toast is shown, and the form stays
            // enabled because disableLoginForm has not run.
            if (service.isNetworkConnected()) {
                disableLoginForm();
                accountApi.login(email, password, this);
            } else {
                Toast.makeText(this, getString(R.string.connect_to_the_internet_first), Toast
                        .LENGTH_SHORT).show();
            }
        }
    }
}
