/*
 * Lets the user choose how long protection stays off, as hours and minutes on a 24-hour picker.
 * The chosen values are added to the current synced time, and the resulting wake-up time is shown.
 * Finish passes that moment in milliseconds to sessionConfig.scheduleAt and closes the screen.
 * Stopping without finishing calls restoreProtection, and the screen also closes itself on resume
 * when device admin is not active.
 */
package com.zenroza.qustodioapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.views.BottomBar;
import com.zenroza.qustodioapp.views.font.CustomTextView;

import java.util.Calendar;

import time.TimeFormatter;
import time.TimeSync;

public class DisableTemporaryActivity extends BaseActivityWithFinishReceiver {

    static {
        org.slf4j.LoggerFactory.getLogger(DisableTemporaryActivity.class);
    }

    /**
     * The default duration of 0 hours 30 minutes is applied again on every resume, which replaces
     * any earlier picker choice.
     */
    private static int defaultHourOffset = 0;
    private static int defaultMinuteOffset = 30;

    TimePicker timePicker;
    TextView wakeUpTimeView;
    BottomBar bottomBar;

    /**
     * Both come from TimeSync on each resume; selectedTime is the moment protection comes back.
     */
    private Calendar now = null;
    private Calendar selectedTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.disable_temporary_layout);

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.showButton(BottomBar.ButtonId.FINISH);
        bottomBar.setOnListener(new BottomBar.OnButtonClickListener() {
            @Override
            public void onButtonClicked(View v) {
                if (v.getId() == R.id.btnFinish) {
                    ZenrozaApp app = ZenrozaApp.getInstance();
                    // Protection is disabled until the selected moment, in milliseconds; leaving
                    // by finish keeps onStop from restarting it.
                    app.sessionConfig.scheduleAt(selectedTime.getTimeInMillis());
                    finish();
                }
            }
        });

        CustomTextView txtTitle = (CustomTextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.disable_protection_title, getString(R.string.app_name)));

        CustomTextView txtMessage = (CustomTextView) findViewById(R.id.txtMessage);
        txtMessage.setText(getString(R.string.select_time, getString(R.string.app_name)));

        // Set text of textview that shows when protection will be restored
        CustomTextView txtWakeUpMessage = (CustomTextView) findViewById(R.id.txtWakeUpMessage);
        txtWakeUpMessage.setText(getString(R.string.disabled_until, getString(R.string.app_name)));

        // Set time picker
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        wakeUpTimeView = (TextView) findViewById(R.id.txtWakeUpTime);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left_to_right_anim, R.anim.out_left_to_right_anim);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ZenrozaApp app = ZenrozaApp.getInstance();

        // Reading the time again on each resume keeps a returning user from getting a wake-up time
        // that has already passed.
        now = TimeSync.getCalendar();
        selectedTime = TimeSync.getCalendar();

        app.getAnalytics().trackScreenView("DisableTemporaryActivity");

        timePicker.setCurrentHour(defaultHourOffset);
        timePicker.setCurrentMinute(defaultMinuteOffset);

        // With a lenient Calendar, minute values over 59 carry into the hour. For example, 22:45
        // plus 30 gives minute 75, which becomes 23:15.
        selectedTime.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY) + defaultHourOffset);
        selectedTime.set(Calendar.MINUTE, now.get(Calendar.MINUTE) + defaultMinuteOffset);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                now = TimeSync.getCalendar();
                // Starting from the current time means each change replaces the earlier offset
                // instead of adding to it. For example, at 14:50 a choice of 1 hour 20 minutes
                // sets hour 15 and minute 70, which is 16:10:00.
                selectedTime.setTimeInMillis(now.getTimeInMillis());
                selectedTime.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY) + hour);
                selectedTime.set(Calendar.MINUTE, now.get(Calendar.MINUTE) + minute);
                selectedTime.set(Calendar.SECOND, 0);   // Discard seconds not managed by user selection
                updateWakeUpTime();
            }
        });

        updateWakeUpTime();

        // Without active device admin, the screen closes instead of offering the choice.
        if (!service.isDeviceAdminActive()) {
            finish();
        }
    }

    /**
     * Takes the selected moment as an offset from the synced clock and adds that offset to the
     * device clock, so the wake-up time shown agrees with the device's own time. For example, a
     * 30-minute choice always shows device time plus 30 minutes, however far the two clocks
     * differ.
     */
    private void updateWakeUpTime() {
        // Output current selected time.
        long offset = selectedTime.getTimeInMillis() - TimeSync.currentTimeMillis();
        Calendar timeToShow = Calendar.getInstance();
        timeToShow.setTimeInMillis(System.currentTimeMillis() + offset);
        wakeUpTimeView.setText(TimeFormatter.format(getString(R.string.am_pm_date_format), timeToShow));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finish and back both finish the activity, so only other exits, such as going to the home
        // screen, restore protection here.
        if (!isFinishing()) {
            ZenrozaApp app = (ZenrozaApp) getApplication();
            app.sessionConfig.restoreProtection();
        }
    }
}
