package app.inject2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.setup.DeviceStateChecker
import com.zenroza.qustodioapp.R
import javax.inject.Inject

/**
 * Base of the screens' view models. Fragments add it as an observer of their view lifecycle, so
 * the screen view is reported on each start.
 */
abstract class BaseViewModel : ViewModel(), LifecycleObserver {

    @Inject
    lateinit var segmentAnalytics: AnalyticsTracker

    @Inject
    lateinit var service: DeviceStateChecker

    val loading = MutableLiveData<Boolean>()

    /**
     * String resource ids of messages to show once.
     */
    val messageEvents = MutableLiveData<SingleUseHolder<Int>>()

    /**
     * Null reports no screen view.
     */
    open val screenName: String? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
        screenName?.let { segmentAnalytics.trackScreenView(it) }
    }

    fun isNetworkAvailable(): Boolean = service.isNetworkConnected()

    /**
     * Posted where a request cannot be made without a connection.
     */
    fun postGenericError() {
        messageEvents.value = SingleUseHolder(R.string.qns_no_internet_connection)
    }
}
