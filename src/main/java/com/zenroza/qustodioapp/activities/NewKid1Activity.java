/*
 * Collects the new child's name and, for consumer tenants, a birth year and gender, stores them in
 * profileSession and opens the next wizard screen. Tenant type is read from the component config
 * with "consumer" as the default. For other tenants the year and gender sections are hidden and a
 * configured default year is stored instead. The birth-year spinner's adapter carries a hint entry
 * after the last year, which it hides from the dropdown by under-reporting its count while still
 * selecting it at start so the hint text shows. selectedBirthYear is filled by the spinner
 * listener and read by the Next handler once validateForm has passed.
 */
package com.zenroza.qustodioapp.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.views.BottomBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * First screen of the "add new child" wizard.
 * When the tenant is consumer, asks for the new child's name, gender and dob.
 * If it's not, it asks for the child's name only and dob is set with the tenant's default
 * birth year (1980 when none is configured).
 */
public class NewKid1Activity extends BaseWizardActivity {

    private Spinner birthYearSpinner;
    private EditText childNameField;
    private BottomBar bottomBar;
    private TextView boyButton;
    private TextView girlButton;
    private RelativeLayout rootLayout;
    /**
     * Records whether showBirthYearError last set or cleared an error, so opening the dropdown
     * only clears when needed.
     */
    private boolean birthYearErrorShown = false;
    /**
     * Taken from the name field in onCreate so that spinner items use the same font.
     */
    private Typeface typeface = null;

    private BottomBar.OnButtonClickListener nextClickListener = new BottomBar.OnButtonClickListener() {
        @Override
        public void onButtonClicked(View v) {
            switch (v.getId()) {
                case R.id.btnNext:
                    // trim whitespaces from child's name
                    if (validateForm()) {
                        // The name is trimmed before storing, matching the trimmed value
                        // validateForm checked.
                        profileSession.setChildName(childNameField.getEditableText().toString().trim());

                        if (getComponent()
                                .getString("tenant", "type", "consumer")
                                .equals("consumer")) {
                            // Uses the field set by the spinner listener rather than reading the
                            // spinner's current item.
                            profileSession.setChildBirthYear(selectedBirthYear);
                            // Boy is preselected in onCreate, so unless girl was tapped this
                            // stores true.
                            profileSession.setChildIsBoy(boyButton.isSelected());
                        } else {
                            int currentBirthYear = getComponent()
                                    .getInt("tenant", "new_child_default_birth_year", 1980);
                            // Stored as a String, the same form the consumer path stores.
                            profileSession.setChildBirthYear(String.valueOf(currentBirthYear));
                        }

                        Intent intent = new Intent(NewKid1Activity.this, NewKid2Activity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_right_to_left_anim, R.anim
                                .out_right_to_left_anim);
                    }
                    break;
            }
        }
    };

    private View.OnClickListener genderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two buttons act as a radio pair: after every click exactly one is selected and
            // colored as selected.
            if (v == boyButton) {
                boyButton.setSelected(true);
                boyButton.setTextColor(getResources().getColor(R.color
                        .gender_button_text_color_selected));

                girlButton.setSelected(false);
                girlButton.setTextColor(getResources().getColor(R.color
                        .gender_button_text_color_unselected));
            } else {
                boyButton.setSelected(false);
                boyButton.setTextColor(getResources().getColor(R.color
                        .gender_button_text_color_unselected));

                girlButton.setSelected(true);
                girlButton.setTextColor(getResources().getColor(R.color
                        .gender_button_text_color_selected));
            }
        }
    };

    /**
     * Set by onBirthYearSelected to the text of the chosen row, which can be the hint text.
     * validateForm rejects that case before anything is stored.
     */
    private String selectedBirthYear;
    private String birthYearHint;
    private AdapterView.OnItemSelectedListener birthYearSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View selectedItem, int
                selectedItemPosition, long selectedId) {
            onBirthYearSelected(adapterView, selectedItem, selectedItemPosition);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Passing null hides any shown birth-year error.
            showBirthYearError(null);
        }
    };

    private void styleSpinnerItem(View spinnerView) {
        if (spinnerView instanceof TextView) {
            TextView spinnerText = (TextView) spinnerView;
            spinnerText.setTypeface(typeface);
            // Matches the spinner's text size and height to the name field so that the two
            // controls line up.
            spinnerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, childNameField.getTextSize());
            spinnerText.setHeight(childNameField.getHeight());
        }
    }

    private boolean validateForm() {
        // Reset errors.
        childNameField.setError(null);
        View focusView = null;

        boolean cancel = false;

        // Store values at the time of the validation.
        String name = childNameField.getText().toString().trim();

        // Check for a non-empty name
        if (TextUtils.isEmpty(name)) {
            childNameField.setError(getString(R.string.error_field_required));
            focusView = childNameField;
            cancel = true;
        }

        // If the tenant is consumer, check birth year
        if (isConsumerTenant() && birthYearSpinner != null) {
            String selectedBirthYear = (String) birthYearSpinner.getSelectedItem();
            // The hint entry counts as no selection. For example, leaving the spinner on its
            // default row fails here with the required-field error.
            if (!cancel && (TextUtils.isEmpty(selectedBirthYear) || birthYearHint.equals
                    (selectedBirthYear))) {
                showBirthYearError(getString(R.string.error_field_required));
                focusView = birthYearSpinner;
                cancel = true;
            }
        }

        if (cancel) {
            // There was an error; don't continue and focus the first
            // form field with an error.
            focusView.requestFocus();
        }

        return !cancel;
    }

    private List<String> buildBirthYearOptions() {
        List<String> birthYears = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        int endYear = cal.get(Calendar.YEAR);
        // If the current year is Y, the list holds Y-100 through Y, which is 101 entries, and the
        // hint is appended at index 101.
        int startYear = endYear - 100;
        for (int i = startYear; i <= endYear; i++) {
            birthYears.add(String.valueOf(i));
        }
        // The hint must be last. The adapter hides it by reporting one item fewer, and getView
        // recognizes it as the position equal to that count.
        birthYears.add(birthYearHint);
        return birthYears;
    }

    private boolean isConsumerTenant() {
        return getComponent()
                .getString("tenant", "type", "consumer").equals("consumer");
    }

    private void onBirthYearSelected(AdapterView<?> adapterView, View selectedItem, int selectedItemPosition) {
        // Without a selected view nothing is done, so selectedBirthYear keeps its previous value.
        if (selectedItem == null) {
            return;
        }

        TextView spinnerText = (TextView) selectedItem.findViewById(android.R.id.text1);

        if (spinnerText != null) {
            float textSizeInPixels = childNameField.getTextSize();
            spinnerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPixels);

            // Sets a left padding of 15dp and a bottom padding of 5dp, converted to pixels for the
            // current display density.
            spinnerText.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()), 0,
                    0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));

            // Only set when the row has its standard text1 view.
            selectedBirthYear = (String) adapterView.getItemAtPosition(selectedItemPosition);
            showBirthYearError(null);
        }
    }

    private void setupBirthYearSpinner() {

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, buildBirthYearOptions()) {

            @Override
            public int getCount() {
                // Hides the trailing hint from the dropdown. With 101 years plus the hint, 102
                // items are stored but only 101 are reported.
                return super.getCount() - 1;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // Opening the dropdown clears any visible birth-year error.
                if (birthYearErrorShown) {
                    showBirthYearError(null);
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Only the hint row has a position equal to the reduced count. It is shown as hint
                // text over an empty value.
                View view = super.getView(position, convertView, parent);
                //if it's the hint position
                if (position == getCount()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setText("");
                    ((TextView) view.findViewById(android.R.id.text1)).setHint
                            (getItem(getCount()));
                }
                styleSpinnerItem(view);
                return view;
            }
        };

        // This runs only for consumer tenants. Elsewhere birthYearSpinner stays null, which the
        // null checks here and in showBirthYearError allow for.
        birthYearSpinner = (Spinner) findViewById(R.id.birth_year_spinner);
        if (birthYearSpinner != null) {
            birthYearSpinner.setAdapter(spinnerAdapter);
            birthYearSpinner.setOnItemSelectedListener(birthYearSelectedListener);
            // Show hint by default
            birthYearSpinner.setSelection(spinnerAdapter.getCount());
        }
    }

    /**
     * Displays or hides error using TextView's error.
     *
     * @param errorText the text to display. If null, then error is hidden.
     */
    public void showBirthYearError(String errorText) {
        if (birthYearSpinner == null) {
            return;
        }
        // The selected view is the closed spinner's row, cast to TextView as the built-in dropdown
        // item layout supplies.
        TextView errorTextView = (TextView) birthYearSpinner.getSelectedView();
        TextView invisibleError = (TextView) findViewById(R.id.tvInvisibleError);

        if (errorText != null) {

            errorTextView.setError(errorText, null);
            errorTextView.requestFocus();

            // Focus is requested on the row first and then on the hidden error view, so the hidden
            // view is asked last.
            invisibleError.requestFocus();
            invisibleError.setError(errorText);

            birthYearErrorShown = true;

        } else {
            errorTextView.setError(null);
            invisibleError.setError(null);

            birthYearErrorShown = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Plays the reverse slide animation when going back to the previous step.
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left_to_right_anim, R.anim.out_left_to_right_anim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_kid_1_layout);

        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hideKeyboard(childNameField);
            }
        });

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.setOnListener(nextClickListener);
        bottomBar.showButton(BottomBar.ButtonId.NEXT);

        childNameField = (EditText) findViewById(R.id.etChildName);

        typeface = childNameField.getTypeface();

        TextView birthYearErrorField = (TextView) findViewById(R.id.tvInvisibleError);
        birthYearErrorField.setHeight(childNameField.getHeight());

        // For non-consumer tenants boyButton, girlButton and birthYearSpinner stay null. Neither
        // validateForm nor the Next handler touches them on that path.
        if (isConsumerTenant()) {
            boyButton = (TextView) findViewById(R.id.txtBoy);
            girlButton = (TextView) findViewById(R.id.txtGirl);

            boyButton.setSelected(true);
            boyButton.setOnClickListener(genderClickListener);
            girlButton.setOnClickListener(genderClickListener);

            // The hint must be read before setupBirthYearSpinner, because buildBirthYearOptions
            // appends it to the year list.
            birthYearHint = getText(R.string.child_birth_year_hint).toString();

            setupBirthYearSpinner();
        } else {
            findViewById(R.id.birthYearLayout).setVisibility(View.GONE);
            findViewById(R.id.genderLayout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sends both an onboarding event and a screen view.
        trackEvent("Viewed Onboarding New Kid Profile Form", null);

        ZenrozaApp.getInstance().getAnalytics().trackScreenView("NewKid1Activity");
    }
}
