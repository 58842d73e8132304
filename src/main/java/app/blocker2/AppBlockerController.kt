/*
 * Picks one of five blocked-state banners from the argument Bundle and fills the shared
 * ManageScreenBinding layout with that banner's text, icon and container id. The time-schedule,
 * daily-limit and app time-block banners each need the TIME_BLOCK flag to be true and a matching
 * TIME_BLOCK_ORIGIN string. The outgoing-call banner and then the plain app-blocked banner are the
 * fallbacks. Host screens build the controller, call showAppropriateScreen, and then wire the two
 * buttons with their own callbacks.
 */
package app.blocker2

import android.content.Context
import android.os.Bundle
import android.view.View
import app.databinding.ManageScreenBinding
import app.di.Injector
import app.inject2.ExternalNavigator
import app.inject2.ScreenRouter
import app.setup.InstalledPackageQuery
import com.zenroza.qustodioapp.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import ui.compat.ResourceCompat
import ui.text.parseHtml
import ui.text.withLineBreaks

internal class AppBlockerController(
    private val binding: ManageScreenBinding,
    private val context: Context,
    private val args: Bundle?,
) {

    @Inject
    lateinit var viewModel: AppBlockerViewModel

    @Inject
    lateinit var appScreenNavigation: ScreenRouter

    @Inject
    lateinit var externalScreenNavigation: ExternalNavigator

    @Inject
    lateinit var appInfo: InstalledPackageQuery

    init {
        // The @Inject fields below are lateinit, so this injection call must run before any method
        // reads them. Reading one earlier throws UninitializedPropertyAccessException.
        Injector.component.injectSyncWorker(this)
    }

    fun showAppropriateScreen() {
        // The order matters. Time-block origins are checked before the outgoing-call flag, so a
        // bundle carrying both shows the time-block banner. A TIME_BLOCK bundle with an
        // unrecognised origin falls through to the outgoing-call or app-blocked banner.
        when {
            isTimeSchedule() -> showTimeScheduleScreen()

            isDailyTimeLimit() -> showDailyLimitScreen()

            isTimeBlockApp() -> showTimeBlockAppScreen()

            isOutgoingCallBlocked() -> showOutgoingCallScreen()

            else -> showAppBlockedScreen()
        }
    }

    private fun showTimeScheduleScreen() {
        val title = context.getString(R.string.overlay_close_app_message)
        val subtitle = context.getString(R.string.blocker_access_at, getExpiryTimeText())
        // Line breaks are added to the title and the subtitle is appended before parsing, so the
        // HTML of both strings is parsed as one text.
        val text = (title.withLineBreaks(true) + subtitle).parseHtml()
        val description = getHtmlText(context)

        showBanner(
            description = description,
            text = text,
            imageResId = R.drawable.ic_time_schedule,
            viewId = R.id.time_schedule_screen,
        )
    }

    private fun showDailyLimitScreen() = showBanner(
        description = getHtmlText(context),
        text = context.getString(R.string.overlay_close_app_message),
        imageResId = R.drawable.ic_time_outline,
        viewId = R.id.daily_limit_screen,
    )

    private fun showTimeBlockAppScreen() {
        val appName = getBlockedAppName()
        val subtitle = context.getString(
            R.string.blocker_time_block_message,
            context.getString(R.string.timeline_now),
        )
        // The time-block message is always formatted with the "now" string, not with a computed
        // expiry time.
        val text = subtitle.parseHtml()

        // Only this banner passes descriptionText, so only it shows titleText, holding the app
        // name.
        showBanner(
            description = context.getString(R.string.blocker_time_block_title),
            text = text,
            imageResId = R.drawable.ic_time_outline,
            viewId = R.id.app_time_block_screen,
            descriptionText = appName,
        )
    }

    private fun showOutgoingCallScreen() = showBanner(
        description = context.getString(R.string.overlay_blocked_outgoing_phone_call),
        text = context.getString(R.string.overlay_blocked_message, context.getString(R.string.overlay_account_administrator)),
        imageResId = R.drawable.ic_phone_outline,
        viewId = R.id.outgoing_call_screen,
    )

    private fun showAppBlockedScreen() {
        val appName = getBlockedAppName()

        showBanner(
            description = context.getString(R.string.overlay_close_app_application_blocked),
            text = appName,
            imageResId = R.drawable.ic_warning_outline,
            viewId = R.id.app_blocked_screen,
        )
    }

    private fun showBanner(
        description: String,
        text: CharSequence,
        imageResId: Int,
        viewId: Int,
        descriptionText: String? = null,
    ) {
        binding.apply {
            this.description.text = description
            subtitleText.text = text
            // If the drawable cannot be resolved, the icon keeps whatever image it already had.
            ResourceCompat.getDrawable(context, imageResId)
                ?.also(icon::setImageDrawable)
            // The container id is replaced with the variant's id, so each banner can be found by a
            // distinct view id.
            container.id = viewId
            // When descriptionText is null, titleText keeps the visibility it already has in the
            // layout.
            if (descriptionText != null) {
                titleText.apply {
                    this.text = descriptionText
                    visibility = View.VISIBLE
                }
            }
        }
    }

    fun setOnCloseNowListener(onCloseNow: () -> Unit = {}) {
        // The close-now button sends the user home through the external navigator before running
        // the host callback.
        binding.actionButton.setOnClickListener {
            externalScreenNavigation.openHomeScreen()
            onCloseNow()
        }
    }

    fun setOnCloseWithTimeoutListener(onCloseWithTimeout: () -> Unit = {}) {
        binding.navButton.setOnClickListener {
            // The frame is made visible before routing home through the in-app router, and only
            // then does the host callback run.
            binding.frame.visibility = View.VISIBLE
            appScreenNavigation.openHomeScreen()
            onCloseWithTimeout()
        }
    }

    private fun getHtmlText(context: Context): String {
        val description = context.getString(R.string.generic_unreachable_device_description)
        return description.parseHtml().toString()
    }

    /**
     * Adds the remaining seconds to the current time. If the result lands on another day of the
     * year, it returns the "now" string. For example, 3600 s at 10:00 gives 11:00 on the same day,
     * so the text is "at" plus the formatted 11:00. 7200 s at 23:30 crosses midnight and gives
     * "now".
     */
    private fun getExpiryTimeText(): String {
        val calendar = viewModel.getCalendarInSeconds(getTimeBlockExpiringTime())
        if (calendar[Calendar.DAY_OF_YEAR] != Calendar.getInstance()[Calendar.DAY_OF_YEAR]) {
            return context.getString(R.string.timeline_now)
        }

        val time = SimpleDateFormat(
            context.getString(R.string.date_full_time_format),
            Locale.getDefault(),
        ).format(calendar.time)
        return "${context.getString(R.string.common_at)} $time"
    }

    /**
     * A missing Bundle yields false, 0 or an empty string from these helpers, which makes every
     * flag check false and the package empty.
     */
    private fun getBooleanArg(key: String) = args?.getBoolean(key) ?: false

    private fun getIntArg(key: String) = args?.getInt(key) ?: 0

    private fun getStringArg(key: String) = args?.getString(key).orEmpty()

    // falls back to the package name when no app name is known
    private fun getBlockedAppName(): String = if (getBlockedAppPackage().isNotEmpty()) {
        appInfo.getAppName(getBlockedAppPackage()).ifEmpty { getBlockedAppPackage() }
    } else {
        ""
    }

    private fun getBlockedAppPackage(): String {
        return getStringArg("com.zenroza.qustodioapp.BLOCKED_APP_PACKAGE")
    }

    private fun isOutgoingCallBlocked(): Boolean =
        getBooleanArg("com.zenroza.qustodioapp.EXTRA_BLOCK_OUTGOING_PHONE_CALL_REQUEST")

    private fun isTimeBlock(): Boolean = getBooleanArg("com.zenroza.qustodioapp.TIME_BLOCK")

    /**
     * The origin strings are matched exactly and are case-sensitive.
     */
    private fun isTimeBlockApp(): Boolean = isTimeBlock() && getTimeBlockOrigin() == "TIME_BLOCK_APP"

    private fun isDailyTimeLimit(): Boolean = isTimeBlock() && getTimeBlockOrigin() == "TIME_BLOCK_DAILY_TIME_LIMIT"

    private fun isTimeSchedule(): Boolean = isTimeBlock() && getTimeBlockOrigin() == "TIME_BLOCK_TIME_SCHEDULE"

    private fun getTimeBlockOrigin(): String = getStringArg("TIME_BLOCK_ORIGIN")

    private fun getTimeBlockExpiringTime(): Int =
        getIntArg("com.zenroza.qustodioapp.TIME_BLOCK_EXPIRING_TIME_REMAINING")
}
