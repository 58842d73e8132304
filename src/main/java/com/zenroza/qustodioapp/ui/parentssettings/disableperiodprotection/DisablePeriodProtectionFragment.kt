/*
 * Lets the user choose a period during which protection is disabled. A 24-hour TimePicker passes
 * hour and minute to the injected DisablePeriodProtectionViewModel, and a label shows the
 * resulting end time. Each time change calls adjustEndTime and then reads getRemainingTime to
 * refresh the label. On each start, the picker is reset to 0:30, the view model's default end time
 * is set, and the label is refreshed. Confirming calls disableProtectionForPeriod and finishes the
 * hosting activity.
 */
package com.zenroza.qustodioapp.ui.parentssettings.disableperiodprotection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R
import app.inject2.BaseNavigationFragment
import app.databinding.BaseTimePickerBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.getInstance
import java.util.Locale.getDefault
import javax.inject.Inject

class DisablePeriodProtectionFragment : BaseNavigationFragment() {
    @Inject lateinit var viewModel: DisablePeriodProtectionViewModel

    private lateinit var binding: BaseTimePickerBinding

    /**
     * For an end time on the same day, the result is the label_time text, a space, and the end
     * time in the am_pm_date_format pattern with the default locale.
     */
    private fun formatEndTime(calendar: Calendar): String {
        val timeText = getString(R.string.label_time)
        // Only the day of year is compared, not the year. Any end time on another day returns the
        // "tomorrow" text followed by the formatted end time.
        if (calendar[DAY_OF_YEAR] != getInstance()[DAY_OF_YEAR]) {
            val tomorrowTime = SimpleDateFormat(getString(R.string.am_pm_date_format), getDefault())
                .format(calendar.time)
            return "${getString(R.string.tomorrow)} $tomorrowTime"
        }
        val amPmDatePattern: String = getString(R.string.am_pm_date_format)
        val flipperText = SimpleDateFormat(amPmDatePattern, getDefault())
            .format(calendar.time)
        return "$timeText $flipperText"
    }

    private fun bindClicks() {
        binding.mConfirmButton.setOnClickListener(::onConfirmClick)
    }

    /**
     * The view model request is made before the activity closes; if the fragment has no activity,
     * nothing is finished.
     */
    private fun onConfirmClick(view: View) {
        viewModel.disableProtectionForPeriod()
        activity?.finish()
    }

    private fun bindText() {
        val appName = getString(R.string.app_name)
        binding.mTitleView.text = getString(R.string.pause_timepicker_title, appName)
        binding.mSubtitleView.text = getString(R.string.pause_timepicker_subtitle, appName)
        binding.mHeaderLabel.text = getString(R.string.pause_timepicker_label, appName)
    }

    private fun setupTimePicker() {
        binding.mTimePicker.setIs24HourView(true)
        // Blocking descendant focus stops the picker's inner input fields from taking focus.
        binding.mTimePicker.descendantFocusability = TimePicker.FOCUS_BLOCK_DESCENDANTS
        binding.mTimePicker.setOnTimeChangedListener(::onTimeChanged)
    }

    private fun onTimeChanged(view: TimePicker, hour: Int, minute: Int) {
        viewModel.adjustEndTime(hour, minute)
        updateEndTimeText()
    }

    private fun updateEndTimeText() {
        // If the view model returns null, the label keeps its previous text.
        viewModel.getRemainingTime()?.let { binding.mAmPmLabel.text = formatEndTime(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<BaseTimePickerBinding>(inflater, 2131558490, container, false).apply {
            lifecycleOwner = this@DisablePeriodProtectionFragment.viewLifecycleOwner
        }
        this@DisablePeriodProtectionFragment.viewLifecycleOwner.lifecycle.addObserver(viewModel)
        setupTimePicker()
        bindClicks()
        bindText()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The reset runs on every start, so a time picked before the fragment was stopped is not
        // kept.
        binding.mTimePicker.hour = 0
        binding.mTimePicker.minute = 30
        // This runs after the reset and before updateEndTimeText, so the label shows the default
        // end time.
        viewModel.setDefaultEndTime()
        updateEndTimeText()
    }
}
