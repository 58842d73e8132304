/*
 * Backs the wrong-app screen by handing out the parents' app download link from the loaded init
 * data and reporting button clicks to analytics under a fixed event name.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.downloadParentsApp

import com.zenroza.qustodioapp.ui.BaseViewModel
import g9.QInitLoader

internal class DownloadParentsAppViewModel(private val qInitLoader: QInitLoader) : BaseViewModel() {

    override var screenName = "Viewed Wrong App"

    fun getParentsAppLink(): String {
        return qInitLoader.downloadLinks.parentsAppUrl
    }

    fun trackTorbeDexClick(optionEvent: String) {
        segmentAnalytics.track("Clicked Wrong App Button", optionEvent)
    }
}
