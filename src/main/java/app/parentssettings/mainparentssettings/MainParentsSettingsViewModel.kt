package app.parentssettings.mainparentssettings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.check.ServiceHelper
import app.coroutines.Timer
import app.inject2.OnStatusChangedViewModel
import app.inject2.SingleUseHolder
import app.services.WebLoginLauncher
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.model.ZenrozaStatus.eZenrozaStatus
import com.zenroza.qustodioapp.utils.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import time.TimeSync
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Main page of the parents' settings: protection status, the time left of a pause, and the way to
 * the parent's activity page.
 */
class MainParentsSettingsViewModel(
    private val zenrozaStatus: ZenrozaStatus,
    serviceHelper: ServiceHelper,
    private val appSettings: AppSettings,
    private val webLoginLauncher: WebLoginLauncher,
    ixdeLia: IxdeLia,
    defaultDispatcher: CoroutineDispatcher,
    mainDispatcher: CoroutineDispatcher,
) : OnStatusChangedViewModel(zenrozaStatus, serviceHelper, ixdeLia, defaultDispatcher, mainDispatcher, Timer()) {

    /** True while protection is being enabled. */
    val processing: MutableLiveData<Boolean> get() = enabled

    val statusLive: LiveData<SingleUseHolder<eZenrozaStatus>> get() = getStatusLiveData()

    /** The content is locked while protection is being enabled. */
    val drawerLockLive: LiveData<Boolean> get() = enabled

    private val protectionStatus = MutableLiveData<SingleUseHolder<eZenrozaStatus>>()
    val protectionStatusLive: LiveData<SingleUseHolder<eZenrozaStatus>> get() = protectionStatus

    private val remainingTime = MutableLiveData<SingleUseHolder<Pair<Int, String>>>()
    /** Whole minutes left of the pause and the time protection comes back. */
    val remainingTimeLive: LiveData<SingleUseHolder<Pair<Int, String>>> get() = remainingTime

    val snackbarMessageRes: LiveData<SingleUseHolder<Int>> get() = messageEvents

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        loading.value = false
        refreshStatus()
    }

    fun getProtectionStatus(): eZenrozaStatus = getCurrentStatus()

    /** Opens the parent's activity page in the browser; offline only the error is shown. */
    fun onViewActivityClick() {
        if (isNetworkAvailable()) {
            loading.value = true
            viewModelScope.launch { webLoginLauncher.restart() }
        } else postGenericError()
    }

    /** Reads the status again; offline only the error is shown. */
    fun requestSync() {
        if (isNetworkAvailable()) refreshStatus() else postGenericError()
    }

    /** With protection delegated to the safe network, a network that is not active is reported. */
    fun getErrorMessage(): Int? = if (isIxdeLiaActive()) null else R.string.qns_no_internet_connection

    private fun refreshStatus() {
        zenrozaStatus.updateStatus()
        protectionStatus.value = SingleUseHolder(getCurrentStatus())
        val endMillis = appSettings.reenableSchedule
        val leftMillis = endMillis - TimeSync.getCurrentTimeMillis()
        if (endMillis > 0 && leftMillis > 0) {
            val endTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(System.currentTimeMillis() + leftMillis))
            remainingTime.value = SingleUseHolder(Pair(TimeUnit.MILLISECONDS.toMinutes(leftMillis).toInt(), endTime))
        }
    }
}
