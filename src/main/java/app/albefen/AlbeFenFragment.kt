/*
 * Shows the dashboard screen: it inflates the home binding, embeds a PrinoMexFragment as a child,
 * and on each resume pulls usage, schedule and button state from AlbeFenViewModel into labels and
 * the progress bar. User actions flow the other way: the access button calls into the view model,
 * which posts SingleUseHolder events into LiveData that this fragment observes and turns into
 * activity launches. onCreateView must run before onActivityCreated, which builds the access
 * button controller from the binding, and both must run before onResume, which reads that
 * controller and the binding. A notification carried by the host activity's intent is also read
 * here and forwarded to the view model when it reports itself active.
 */
package app.albefen

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.prinomex.PrinoMexFragment
import app.databinding.FragmentHomeBinding
import app.inject2.BaseNavigationFragment
import app.inject2.SingleUseHolder
import dagger.Lazy
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.kidexperience.appsusageinfodetail.PrinoMexInfoDetailActivity
import com.zenroza.qustodioapp.ui.kidexperience.notification.framework.mapper.AlbeFenNotificationFrameworkMapper
import com.zenroza.qustodioapp.ui.kidexperience.webview.framework.AlbeFenWebViewActivity
import com.zenroza.qustodioapp.ui.panicbutton.PanicButtonActivity
import di.injector.AlbeFenAccessButtonController
import ui.text.replaceFragment

class AlbeFenFragment : BaseNavigationFragment() {

    /**
     * Assigned in onCreateView; every update method reads it, so none of them may run before the
     * view exists.
     */
    private lateinit var viewDataBinding: FragmentHomeBinding

    /**
     * Built in onActivityCreated rather than onCreateView, so updateAccessButton in onResume
     * relies on that callback having run first.
     */
    private lateinit var albeFenWebViewAccessButtonBinding: AlbeFenAccessButtonController

    /**
     * Must be assigned before onCreateView, which binds it to the layout at once.
     */
    lateinit var viewModel: AlbeFenViewModel
    /**
     * Must also be set before onCreateView; a Dagger Lazy returns the same instance on every
     * get(), so onCreateView and onActivityCreated both use one fragment object.
     */
    lateinit var prinoMexInfoFragment: Lazy<PrinoMexFragment>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dashboard_fragment, container, false)
        // Binding expressions in the layout read their values from this view model.
        viewDataBinding.setViewModel(viewModel)
        // Lets LiveData used by the layout update with the view's lifecycle, so the layout stops
        // updating once the view is destroyed.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner

        // The child manager restores its fragments when the view is recreated, so a new
        // PrinoMexFragment is added only when none is already in the container.
        if (childFragmentManager.findFragmentById(R.id.container_apps) == null) {
            childFragmentManager.replaceFragment(prinoMexInfoFragment.get(), R.id.container_apps)
        }

        return viewDataBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so each return to the dashboard is tracked again.
        viewModel.trackDashboardView()

        // These values are pulled from the view model rather than observed, so they are refreshed
        // only here on resume.
        updateTimeWindows()
        updateUsageStatus()
        updateWebViewButtonVisibility()
        updateAccessButton()
    }

    private fun onAccessButtonClick() {
        // isAlbeFenActive reflects network availability; when it is false the click only refreshes
        // the button. When it is true, onAccessClicked posts an empty path, which reaches
        // openAlbeFenWebView and adds no navigation extra.
        if (viewModel.isAlbeFenActive()) { viewModel.onAccessClicked() }
        else { updateAccessButton() }
    }

    private fun onPanicButtonEvent(m: SingleUseHolder<Unit>?) {
        // A null holder or a null result from take() does nothing; only a non-null take() opens
        // the panic screen.
        if (m?.take() != null) {
            openPanicButton()
        }
    }

    private fun onPrinoMexEvent(m: SingleUseHolder<Unit>?) {
        if (m?.take() != null) {
            openPrinoMexDetail()
        }
    }

    private fun onWebViewPathEvent(m: SingleUseHolder<String?>?) {
        // Any non-null value from take(), including an empty string, opens the web view;
        // openAlbeFenWebView then decides whether to attach it.
        m?.take()?.let { openAlbeFenWebView(it) }
    }

    private fun onRulesChanged(m: SingleUseHolder<out List<*>>?) {
        // Uses peek() where the other handlers use take(). An empty rule list hides the subtitle
        // and a non-empty one shows it, while a null holder or null peek() result leaves the
        // visibility as it was.
        m?.peek()?.let { if (it.isEmpty()) {
            viewDataBinding.subtitle.visibility = View.GONE
        } else {
            viewDataBinding.subtitle.visibility = View.VISIBLE
        }}
    }

    private fun openPrinoMexDetail() {
        val detailIntent = Intent(context, PrinoMexInfoDetailActivity::class.java).apply {
            // With CLEAR_TOP, if this activity already exists in the task, the activities above it
            // are finished instead of stacking another copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(detailIntent)
    }

    private fun openAlbeFenWebView(path: String?) {
        val detailIntent = Intent(context, AlbeFenWebViewActivity::class.java).apply {
            // A null or empty path adds no extra, so the access button opens the activity without
            // a path while a notification deep link is passed under EXTRA_NAVIGATION_PATH.
            if (!path.isNullOrEmpty()) { putExtra("EXTRA_NAVIGATION_PATH", path) }
        }
        startActivity(detailIntent)
    }

    private fun openPanicButton() {
        val detailIntent = Intent(context, PanicButtonActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(detailIntent)
    }

    private fun updateWebViewButtonVisibility() {
        // appScreenNavigation comes from the base class; GONE rather than INVISIBLE means the
        // hidden button also gives up its layout space.
        val shouldShowButton = appScreenNavigation.isWebViewEnabled
        viewDataBinding.backButton.visibility = if (shouldShowButton) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateProgressBar(usage: UsageInfo2) {
        val progressBar = viewDataBinding.progressBar
        // The over-limit case only tints the drawable with the overdraw color and leaves progress
        // and max as they were last set. Within the limit, for example used 45 and limit 120, the
        // bar shows 45 of 120 with the secondary bar full at 120. Unlimited usage changes nothing,
        // and a null activity skips the tint.
        if (usage.isLimited && usage.used >= usage.limit) {
            activity?.let {
                progressBar.progressDrawable.setColorFilter(ContextCompat.getColor(it, R.color.color_usage_overdraw), PorterDuff.Mode.SRC_IN)
            }
        } else if (usage.isLimited) {
            progressBar.progress = usage.used
            progressBar.max = usage.limit
            progressBar.secondaryProgress = usage.limit
        }
    }

    private fun updateStatusText(usage: UsageInfo2) {
        // getRestrictionText asks the provider for usage again instead of using the usage passed
        // in here.
        viewDataBinding.footerTitle.text = viewModel.getRestrictionText()
        // Limited and used at or above the limit, for example 120 of 120, gives the finished text
        // in the overdraw color. Limited and below the limit gives the in-progress text in the
        // accent color. Unlimited gives the allowed text in the accent color.
        if (usage.isLimited) {
            if (usage.used >= usage.limit) {
                viewDataBinding.title.text = resources.getString(R.string.status_usage_finished)
                viewDataBinding.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_usage_overdraw))
            } else {
                viewDataBinding.title.text = resources.getString(R.string.status_usage_in_progress)
                viewDataBinding.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            }
        } else {
            viewDataBinding.title.text = resources.getString(R.string.status_usage_allowed)
            viewDataBinding.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        }
    }

    private fun updateSummaryText(usage: UsageInfo2) {
        // When usage is limited, getScheduleText formats the limit value into the start string;
        // otherwise the fixed always string is shown.
        viewDataBinding.footerValue.text = if (usage.isLimited) resources.getString(R.string.status_usage_schedule_start, viewModel.getScheduleText())
            else resources.getString(R.string.status_usage_schedule_always)
    }

    private fun updateUsageStatus() {
        // One snapshot feeds all three updaters so the summary, title and bar agree with each
        // other.
        val usage = viewModel.getUsageStatus()
        updateSummaryText(usage)
        updateStatusText(usage)
        updateProgressBar(usage)
    }

    private fun updateScheduleText(status: TimeRestrictionStatus) {
        val textView = viewDataBinding.labelOne

        // A nextAllowedSlot of -1 means no allowed hour was found for the rest of today, so the
        // always text is shown.
        if (status.isEnabled && status.nextAllowedSlot != -1) {
            if (status.currentHour != status.nextAllowedSlot) {
                // For example, current hour 14 and next allowed slot 17 give num 3 and the hours
                // text. Slot 15 gives num 1; at minute 57 that is 3 minutes, which is five or
                // less, so the label also turns the overdraw color.
                val num = status.nextAllowedSlot - status.currentHour
                textView.text = if (num == 1) {
                    val minutes = 60-status.currentMinute
                    if (minutes <= 5) activity?.let{ textView.setTextColor(ContextCompat.getColor(it, R.color.color_usage_overdraw)) }
                    textView.resources.getString(R.string.home_next_restriction_now,minutes)
                } else {
                    textView.resources.getString(R.string.home_next_restriction_hours,num)
                }
            } else {
                // This branch is reached when the current hour is itself the next allowed slot.
                // The label then names the next restricted hour in 12-hour form, for example slot
                // 21 as 9 plus the PM key; with no restricted slot left, the text is not changed.
                if (status.nextRestrictedSlot != -1) {
                    activity?.let{ textView.setTextColor(ContextCompat.getColor(it, R.color.color_usage_overdraw)) }
                    val time: TimeAMPM? = viewModel.toTwelveHour(status.nextRestrictedSlot)
                    time?.let {
                        textView.text = textView.resources.getString(R.string.home_next_restriction_limited, it.hour.toString()+ " " + it.period.key)
                    }
                }
            }
        } else {
            textView.text = textView.resources.getString(R.string.home_next_restriction_always)
        }
    }

    private fun updateTimeWindows() {
        // A null status, when the current time cannot be parsed, leaves both labels as they were.
        val timeRestrictions = viewModel.getScheduleStatus()

        timeRestrictions?.let {
            updateNextWindowText(it)
            updateScheduleText(it)
        }
    }

    private fun updateNextWindowText(status: TimeRestrictionStatus){
        val textView = viewDataBinding.labelTwo
        // A current hour equal to the next allowed slot shows the current text in the overdraw
        // color. Otherwise the allowed hour is shown in 12-hour form, for example slot 0 as 12
        // plus the AM key. If toTwelveHour returns null, the let yields null and the label is
        // emptied.
        textView.text = if (status.isEnabled && status.nextAllowedSlot != -1 ) {
            if (status.currentHour == status.nextAllowedSlot) {
                activity?.let{ textView.setTextColor(ContextCompat.getColor(it, R.color.color_usage_overdraw)) }
                textView.resources.getString(R.string.schedule_current)
            } else {
                val timeAllowed: TimeAMPM? = viewModel.toTwelveHour(status.nextAllowedSlot)
                timeAllowed?.let { textView.resources.getString(R.string.home_next_restriction_allowed,
                    it.hour.toString()+ " " + it.period.key)
                }
            }
        } else textView.resources.getString(R.string.home_next_restriction_forbidden)
    }

    private fun updateAccessButton() {
        // Passes both the feature flag and the network-based active state; the controller decides
        // how the button looks from the two.
        albeFenWebViewAccessButtonBinding.updateState(
            viewModel.isAlbeFenWebViewEnabled(),
            viewModel.isAlbeFenActive(),
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Because these observers are tied to viewLifecycleOwner, a recreated view registers new
        // ones, and LiveData delivers the latest held holder to them.
        viewModel.getAccessEvent().observe(viewLifecycleOwner) { onPanicButtonEvent(it)}
        viewModel.getNavigationEvent().observe(viewLifecycleOwner) { onPrinoMexEvent(it) }
        viewModel.getNavigationPathEvent().observe(viewLifecycleOwner) { onWebViewPathEvent(it) }
        // Observes with the fragment itself rather than the view lifecycle owner, so this observer
        // is tied to the fragment's lifecycle rather than to any one view.
        prinoMexInfoFragment.get().viewModel.prinoMexInfo.observe(this) { onRulesChanged(it) }

        // Needs the binding from onCreateView, which is why it is created here and not as a field
        // initializer.
        albeFenWebViewAccessButtonBinding = AlbeFenAccessButtonController(viewDataBinding.albeFenAccessButton).apply {
            setOnAccessClickListener { onAccessButtonClick() }
        }

        // Notification data is mapped from the launching intent and forwarded only when
        // isAlbeFenActive. onNotificationClicked then posts the deep link, which reaches
        // openAlbeFenWebView through the path observer registered above.
        activity?.intent?.let { intent ->
            with(AlbeFenNotificationFrameworkMapper) { intent.extractData() }?.let { data ->
                if (viewModel.isAlbeFenActive()) {
                    viewModel.onNotificationClicked(data)
                }
            }
        }
    }

    companion object
}
