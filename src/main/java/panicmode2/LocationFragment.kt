/*
 * Shows the device's last known address, coordinates and accuracy, and keeps reloading them in a
 * timed loop. Each reload fills the views from a coroutine and queues a main-looper message for
 * five seconds later. That message starts a 90-second countdown shown in the timer label. Late in
 * the countdown the label turns to a searching message, then the reload runs again and cancels the
 * countdown, so the loop lasts until the view is destroyed.
 */
package panicmode2

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.di.EmptyModuleHolder
import app.di.Injector
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.utils.TimeFormatUtils
import kotlinx.coroutines.launch
import location.LocationRepository
import javax.inject.Inject

class LocationFragment : Fragment() {

    /**
     * Filled by the injection call in onCreate, which must run before any reload reaches
     * loadLastKnownLocation.
     */
    @Inject
    lateinit var locationRepository: LocationRepository

    private var timerView: TextView? = null
    private var addressView: TextView? = null
    private var coordinatesView: TextView? = null
    private var distanceView: TextView? = null

    private var countDownTimer: CountDownTimer? = null
    private var animation: Animation? = null

    /**
     * Any message it receives ends the five-second wait after a reload and starts the countdown;
     * onDestroyView removes pending ones.
     */
    private val handler: Handler =
        @Suppress("DEPRECATION")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                onTimeout()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.component
            .plus(EmptyModuleHolder())
            .injectFeatureFlags(this)
        animation = AnimationUtils.loadAnimation(activity, R.anim.blink_animation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.location_fragment, container, false)
        // The safe cast leaves a field null when its id is missing or is not a TextView, and every
        // later write to it then does nothing.
        timerView = view.findViewById<View>(R.id.location_timer) as? TextView
        addressView = view.findViewById<View>(R.id.location_address_view) as? TextView
        coordinatesView = view.findViewById<View>(R.id.location_coords) as? TextView
        distanceView = view.findViewById<View>(R.id.location_distance) as? TextView
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelCountdown()
        // Drops the queued message so no countdown starts after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts the cycle with a fresh reload.
        onLocationUpdated()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    private fun showSearchingText() {
        timerView?.text = getString(R.string.panic_mode_searching_from_location)
    }

    private fun onLocationUpdated() {
        // Cancels a running countdown first so its ticks cannot overwrite the label while the
        // location loads.
        cancelCountdown()
        timerView?.text = getString(R.string.panic_mode_screen_last_location)
        viewLifecycleOwner.lifecycleScope.launch {
            loadLastKnownLocation()
        }
        // The message value is ignored; only the 5000 ms delay matters.
        handler.sendEmptyMessageDelayed(0, 5000)
    }

    private fun startCountdown(millis: Long) {
        cancelCountdown()
        // Ticks once per second; startCountdown cancels the previous timer before replacing the
        // reference.
        countDownTimer = LocationCountdownTimer(millis, this).start()
    }

    private fun onTimeout() {
        // Reached from the queued message and from onFinish; it shows the full 90 seconds, then
        // starts the countdown.
        showCountdown(90000)
        startCountdown(90000)
    }

    private fun showCountdown(millis: Long) {
        // Skipped once the fragment is detached, because getString needs a host.
        if (!isDetached) {
            val timerText = TimeFormatUtils.formatDuration(millis, 2)
            timerView?.text = getString(R.string.panic_mode_screen_location_will_be_updated, timerText)
        }
    }

    /**
     * Holds the fragment so it can call back into the fragment's private methods.
     */
    class LocationCountdownTimer(millis: Long, private val fragment: LocationFragment) :
        CountDownTimer(millis, 1000) {

        override fun onFinish() {
            fragment.onTimeout()
        }

        override fun onTick(millisUntilFinished: Long) {
            // At most one branch fires per tick, and exactly 10000 or 5000 ms left matches none.
            // From 90000 the label counts down until about ten seconds remain, then shows
            // searching for about five ticks. A tick under 5000 then reloads and cancels this
            // timer, so onFinish runs only when no tick lands in that window.
            if (millisUntilFinished > 10000) {
                fragment.showCountdown(millisUntilFinished)
            }
            if (millisUntilFinished < 10000 && millisUntilFinished > 5000) {
                fragment.showSearchingText()
            }
            if (millisUntilFinished < 5000 && millisUntilFinished > 0) {
                fragment.onLocationUpdated()
            }
        }
    }

    private suspend fun loadLastKnownLocation() {
        // A null location returns early and keeps whatever the views showed before.
        val location = locationRepository.getLastKnownLocation() ?: return
        val address = location.address
        // Keeps the first eight characters of the number's text, sign and point included; for
        // example, 41.38506389 becomes 41.38506.
        val latitude = location.latitude.toString().take(8)
        val longitude = location.longitude.toString().take(8)
        val coordinates = "${getString(R.string.panic_mode_screen_location_request_succeeded)} $latitude, $longitude"
        val accuracy = location.accuracy
        var distance: StringBuilder = StringBuilder(getString(R.string.panic_mode_screen_accuracy))
        distance.append(" ")
        // At 1000 or more, the accuracy is divided by 1000 and labelled Km. Below that it is
        // truncated to whole metres; for example, 350.7 shows as 350 m.
        if (accuracy >= 1000) {
            distance.append(accuracy / 1000)
            distance.append(" ").append("Km")
        } else {
            distance.append(accuracy.toInt())
            distance.append(" ").append("m")
        }
        addressView?.text = address
        coordinatesView?.text = coordinates
        distanceView?.text = distance.toString()
    }

    companion object
}
