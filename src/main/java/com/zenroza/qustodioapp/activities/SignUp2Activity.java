/*
 * Second sign-up step: collects a password twice, validates it, saves it to ProfileSession and
 * runs account creation as a chain of AccountApi calls, each given this activity as callback.
 * prepareSignUp answers through the SignUpCallback methods, onSignUpReady issues createAccount,
 * onResponse saves the returned account and logs in, and onLoggedIn records success, marks
 * BucketAssigner active and opens the parent app. The form stays locked from submission until an
 * error path calls unlockInputs, which also clears the submitting flag that blocks duplicate
 * requests.
 */
package com.zenroza.qustodioapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenroza.AccountStore;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.account.AccountFlow;
import com.zenroza.qustodioapp.parentapp.BucketAssigner;
import com.zenroza.qustodioapp.parentapp.ParentAppLauncher;
import com.zenroza.qustodioapp.views.BottomBar;

import java.net.HttpURLConnection;

import zenroza.qustodioapp.api.network.model.AccountCreatePost;
import zenroza.qustodioapp.api.network.model.AccountMe;
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback;

public class SignUp2Activity extends BaseWizardActivity implements ZenrozaRequestCallback<AccountMe>, AccountFlow.LoginCallback , AccountFlow.SignUpCallback {

    /**
     * Not assigned in this class; onResponse saves the returned account through it.
     */
    public AccountStore accountCache;

    /**
     * True from submission until unlockInputs; while set, further Next taps validate but send
     * nothing.
     */
    private boolean submitting = false;

    private EditText passwordInput;
    private EditText retypePasswordInput;
    private BottomBar bottomBar;

    private BottomBar.OnButtonClickListener nextListener = new BottomBar.OnButtonClickListener() {
        @Override
        public void onButtonClicked(View buttonId) {
            if (buttonId.getId() == R.id.btnNext) {
                submitSignUp();
            }
        }
    };

    /**
     * Focus on either password field clears the errors on both.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Remove any error when the user focuses on an input.
            if (hasFocus) {
                passwordInput.setError(null);
                retypePasswordInput.setError(null);

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_2_layout);
        setupViews();
    }

    private void setupViews() {

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.setOnListener(nextListener);
        bottomBar.showButton(BottomBar.ButtonId.NEXT);

        passwordInput = (EditText) findViewById(R.id.etPassword);
        retypePasswordInput = (EditText) findViewById(R.id.etRetypePassword);

        passwordInput.setOnFocusChangeListener(focusListener);
        retypePasswordInput.setOnFocusChangeListener(focusListener);
    }

    /**
     * Checks in order and stops at the first failure: empty password, fewer than 6 chars, empty
     * retype, mismatch. Nothing is trimmed, so "abc12" fails on length whatever the retype holds,
     * and "secret" against "secret " fails as different.
     */
    private boolean validatePasswords(String password, String retypePassword) {
        boolean valid = true;
        View focusView = null;
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.error_field_required));
            valid = false;
            focusView = passwordInput;

        } else if (password.length() < 6) {
            passwordInput.setError(getString(R.string.error_password_minimum_length));
            focusView = passwordInput;
            valid = false;

        } else if (TextUtils.isEmpty(retypePassword)) {
            retypePasswordInput.setError(getString(R.string.error_field_required));
            focusView = retypePasswordInput;
            valid = false;

        } else if (!password.equals(retypePassword)) {
            retypePasswordInput.setError(getString(R.string.error_different_password));
            focusView = retypePasswordInput;
            valid = false;
        }
        // Every failing branch sets focusView, so it is non-null here.
        if (!valid) {
            focusView.requestFocus();
        }
        return valid;
    }


    private void submitSignUp() {
        // A missing view counts as empty text, which then fails as required.
        String password = passwordInput != null ? passwordInput.getEditableText().toString() : "";
        String retypePassword = retypePasswordInput != null ? retypePasswordInput.getEditableText().toString() : "";
        if (validatePasswords(password, retypePassword)) {
            if (!submitting) {
                // Saved before the request so onResponse can read it back for the login.
                ProfileSession.setPassword(password);
                submitting = true;
                lockInputs();
                AccountApi.prepareSignUp(this);

            }
        }
    }

    /**
     * Both sign-up failure callbacks only unlock the form and log; unlike showSignUpError they
     * show no toast.
     */
    @Override
    public void onSignUpError() {
        unlockInputs();
        logSignUpFailure(ZenrozaApp.getInstance());
    }

    /**
     * Shows the generic message and unlocks, but logs no failure.
     */
    @Override
    public void onFailure(Throwable error) {
        showSignUpError(-1);
    }



    @Override
    public void onSignUpReady() {
        // Sends the create request; its result arrives in onResponse or in the error callbacks
        // below.
        AccountApi.createAccount(buildAccountPost(), this);
    }

    @Override
    public void onSignUpFailed() {
        unlockInputs();
        logSignUpFailure(ZenrozaApp.getInstance());
    }


    @Override
    public void onLoginFailed() {
        unlockInputs();
        logSignUpFailure(ZenrozaApp.getInstance());
    }

    @Override
    public void onLoginError() {
        unlockInputs();
        logSignUpFailure(ZenrozaApp.getInstance());
    }


    /**
     * A successful login is the final step of the chain.
     */
    @Override
    public void onLoggedIn() {
        onAccountCreated();
    }

    private AccountCreatePost buildAccountPost() {
        return AccountApi.newAccountCreatePost();
    }

    /**
     * Leaves the form locked and submitting set, so Next stays disabled while the parent app
     * opens.
     */
    private void onAccountCreated() {
        ZenrozaApp app = ZenrozaApp.getInstance();
        logSignUpSuccess(app);
        BucketAssigner.setActive(true);
        openParentApp();
    }

    private void openParentApp() {
        // The target activity is supplied by ParentAppLauncher.
        Intent intent = new Intent(SignUp2Activity.this, ParentAppLauncher.getStartActivity());
        // The origin extra tells the next screens the account is new.
        intent.putExtra(DeviceSetup1Activity.EXTRA_ORIGIN,
                DeviceSetup1Activity.ORIGIN_NEW);
        startActivity(intent);
    }

    @Override
    public void onRequestError() {
        showSignUpError(-1);
    }

    /**
     * HTTP errors show a code-specific message and, unlike onRequestError, are also logged as
     * failures.
     */
    @Override
    public void onHttpError(int errorCode) {
        showSignUpError(errorCode);
        logSignUpFailure(ZenrozaApp.getInstance());
    }

    private void enableNextButton() {
        if(bottomBar != null) {
            bottomBar.hideProgressBar();
            bottomBar.setButtonEnabled(BottomBar.ButtonId.NEXT, true);
        }
    }

    /**
     * Shows the progress bar in place of an active Next button while a request runs.
     */
    private void disableNextButton() {
        if(bottomBar != null) {
            bottomBar.showProgressBar();
            bottomBar.setButtonEnabled(BottomBar.ButtonId.NEXT, false);
        }
    }

    private void lockInputs() {
        passwordInput.setEnabled(false);
        retypePasswordInput.setEnabled(false);
        disableNextButton();
    }

    private void unlockInputs() {
        passwordInput.setEnabled(true);
        retypePasswordInput.setEnabled(true);
        enableNextButton();
        // Clearing the flag here is what lets the next tap submit again.
        submitting = false;
    }

    /**
     * Maps 409 Conflict to the email-already-exists message and any other code, including the -1
     * passed for non-HTTP errors, to a generic retry message; for example 500 shows
     * error_try_again. Every call unlocks the form.
     */
    private void showSignUpError(int errorCode) {
        String text;
        if (errorCode == HttpURLConnection.HTTP_CONFLICT) {
            text = getString(R.string.error_email_already_exists);
        } else {
            text = getString(R.string.error_try_again);
        }
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        unlockInputs();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left_to_right_anim, R.anim.out_left_to_right_anim);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZenrozaApp qpApp = ZenrozaApp.getInstance();
        qpApp.getAnalytics().trackScreenView("SignUp2Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResponse(retrofit2.Response<AccountMe> response) {
        AccountMe accountMe = response.body();
        // A null body is treated as a generic failure.
        if (accountMe != null) {
            accountCache.save(accountMe);
            // The account is stored both in accountCache and in AccountApi's cache under
            // CACHE_KEY_GET_ACCOUNT_ME.
            AccountApi.getCache().put("CACHE_KEY_GET_ACCOUNT_ME", accountMe);
            // Registration is tracked only for a non-null, non-empty uid.
            if(accountMe.uid != null && !accountMe.uid.isEmpty()) {
                trackRegistration(accountMe.uid);
            }
            String email = ProfileSession.getEmail();
            String password = ProfileSession.getPassword();
            // Logs in with the credentials saved by the two sign-up steps; the result comes back
            // through the LoginCallback methods.
            if (email!=null && password!=null) {
                AccountApi.login(email, password, this);
            }
        } else {
            showSignUpError(-1);
        }
    }

    private void trackRegistration(String uid) {
        trackEvent("Registration", uid);
    }

    private void logSignUpFailure(ZenrozaApp qpApp) {
        // The failure event carries the entered email as its label.
        qpApp.getAnalytics().trackButtonClick("Android-install-signup", "Fail",
                ProfileSession.getEmail());
    }

    private void logSignUpSuccess(ZenrozaApp qpApp) {
        // The success event uses the session label instead of the email.
        qpApp.getAnalytics().trackButtonClick("Android-install-signup", "Success",
                ProfileSession.getSessionLabel());
    }


}
