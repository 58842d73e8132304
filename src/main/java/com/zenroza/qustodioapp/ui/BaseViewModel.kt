package com.zenroza.qustodioapp.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.setup.DeviceStateChecker
import com.zenroza.qustodioapp.R
import event.Event
import javax.inject.Inject

/**
 * Base of the onboarding and settings view models. Subclasses post to _flagState and
 * _errorEvents; screens observe loading and messageEvents.
 */
abstract class BaseViewModel : ViewModel(), LifecycleObserver {

    @Inject
    lateinit var segmentAnalytics: AnalyticsTracker

    @Inject
    lateinit var service: DeviceStateChecker

    protected val _flagState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _flagState

    /**
     * String resource ids of messages to show once.
     */
    protected val _errorEvents = MutableLiveData<Event<Int>>()
    val messageEvents: LiveData<Event<Int>> get() = _errorEvents

    /**
     * Reported as a screen view on each start; empty reports nothing.
     */
    open var screenName: String = ""

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
        if (screenName.isNotEmpty()) segmentAnalytics.trackScreenView(screenName)
    }

    fun isServiceConnected(): Boolean = service.isNetworkConnected()

    fun showNoInternetError() {
        _errorEvents.value = Event(R.string.qns_no_internet_connection)
    }
}
