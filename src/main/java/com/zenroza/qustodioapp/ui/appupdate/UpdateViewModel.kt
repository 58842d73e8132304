package com.zenroza.qustodioapp.ui.appupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager

/**
 * Asks Play whether an update is due and hands the answer to the update screen.
 */
class UpdateViewModel : ViewModel() {

    private val updateInfo = MutableLiveData<AppUpdateInfo>()
    private var statusOpened = false

    fun getUpdateInfo(): LiveData<AppUpdateInfo> = updateInfo

    fun checkForUpdate(appUpdateManager: AppUpdateManager) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { updateInfo.value = it }
    }

    /**
     * The check runs on create and again on resume; the status screen opens on the first answer only.
     */
    fun shouldOpenStatus(): Boolean {
        if (statusOpened) return false
        statusOpened = true
        return true
    }
}
