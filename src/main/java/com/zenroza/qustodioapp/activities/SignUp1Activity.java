/*
 * First sign-up step: collects a name, an email and the email typed again. On Next it validates
 * them, saves name and email to ProfileSession and opens SignUp2Activity with a right-to-left
 * slide. Validation reports at most one error per tap: email checks run only if the name passed,
 * and retype checks only if the email passed, with focus moved to the failing field. Back plays
 * the reverse slide.
 */
package com.zenroza.qustodioapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.views.BottomBar;
import com.zenroza.qustodioapp.views.font.CustomTextView;

public class SignUp1Activity extends BaseWizardActivity {

    /**
     * Only the Next button reacts; other bottom bar ids are ignored.
     */
    private BottomBar.OnButtonClickListener nextListener = new BottomBar.OnButtonClickListener() {
        @Override
        public void onButtonClicked(View buttonId) {
            if (buttonId.getId() == R.id.btnNext) {
                onNextClicked();
            }
        }
    };

    private EditText nameInput;
    private EditText emailInput;
    private EditText retypeEmailInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_1_layout);

        CustomTextView childMessage = (CustomTextView) findViewById(R.id.txtChildMessage);
        // The heading is the create_account format with the app name filled in.
        childMessage.setText(getString(R.string.create_account, getString(R.string.app_name)));

        BottomBar footer = (BottomBar) findViewById(R.id.bottomBar);
        footer.setOnListener(nextListener);
        footer.showButton(BottomBar.ButtonId.NEXT);

        nameInput = (EditText) findViewById(R.id.etYourName);
        // Only the name field clears its error when it loses focus; the email fields keep theirs
        // until the next validation.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    nameInput.setError(null);
                }
            }
        });
        emailInput = (EditText) findViewById(R.id.etYourEmail);
        retypeEmailInput = (EditText) findViewById(R.id.etRetypeEmail);
    }

    /**
     * Returns true only when every present field passes; a field whose view is missing is skipped.
     * For example, a 41-char name sets error_name_too_long and leaves both email fields unchecked.
     */
    private boolean validateInputs() {
        String name = nameInput != null ? nameInput.getText().toString().trim() : null;
        String email = emailInput != null ? emailInput.getText().toString().trim() : null;
        String retypeEmail = retypeEmailInput != null ? retypeEmailInput.getText().toString().trim() : null;
        boolean valid = true;
        View focusView = null;

        if (nameInput != null && TextUtils.isEmpty(name)) {
            nameInput.setError(getString(R.string.error_field_required));
            focusView = nameInput;
            valid = false;

        } else if (nameInput != null && name.length() > 40) {
            nameInput.setError(getString(R.string.error_name_too_long));
            focusView = nameInput;
            valid = false;
        }

        if (valid) {
            if (emailInput != null && TextUtils.isEmpty(email)) {
                emailInput.setError(getString(R.string.error_field_required));
                if (valid) {
                    focusView = emailInput;
                }
                valid = false;

            } else if (emailInput != null && email.length() > 235) {
                emailInput.setError(getString(R.string.error_name_too_long));
                if (valid) {
                    focusView = emailInput;
                }
                valid = false;

            } else if (emailInput != null && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailInput.setError(getString(R.string.error_invalid_email));
                if (valid) {
                    focusView = emailInput;
                }
                valid = false;
            }
        }
        if (valid) {
            if (retypeEmailInput != null && TextUtils.isEmpty(retypeEmail)) {
                retypeEmailInput.setError(getString(R.string.error_field_required));
                if (valid) {
                    focusView = retypeEmailInput;

                }
                valid = false;

            } else if (retypeEmailInput != null && email != null && !email.equals(retypeEmail)) {
                retypeEmailInput.setError(getString(R.string.error_different_email));
                if (valid) {
                    focusView = retypeEmailInput;
                }
                valid = false;
            }
        }

        // Moves focus to the first field that failed.
        if (focusView != null && !valid) {
            focusView.requestFocus();
        }
        return valid;
    }


    /**
     * Validation uses trimmed text, but the values saved below are read again untrimmed, so "  Ann
     * " passes and is stored with its spaces.
     */
    private void onNextClicked() {
        if(!validateInputs()) {
            return;
        }
        ZenrozaApp app = ZenrozaApp.getInstance();
        // With no app instance the tap saves nothing and does not navigate.
        if (app == null) {
            return;
        }
        String name = nameInput != null && nameInput.getEditableText() != null ? nameInput.getEditableText().toString() : null;
        String email = emailInput != null && emailInput.getEditableText() != null ? emailInput.getEditableText().toString() : null;

        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(email)) {
            return;
        }
        // SignUp2Activity later reads the email back from ProfileSession for its login and
        // analytics.
        ProfileSession.setName(name);
        ProfileSession.setEmail(email);
        startActivity(new Intent(this, SignUp2Activity.class));
        overridePendingTransition(R.anim.in_right_to_left_anim, R.anim.out_right_to_left_anim);
    }

    @Override
    public void onBackPressed() {
        // Plays the left-to-right slide, the reverse of the one used when moving forward.
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left_to_right_anim, R.anim.out_left_to_right_anim);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZenrozaApp qpApp = ZenrozaApp.getInstance();
        qpApp.getAnalytics().trackScreenView("SignUp1Activity");
    }

}
