package app.torbedex

import com.zenroza.qustodioapp.qinit.QInitLoader
import app.inject2.BaseViewModel

class TorbeDexViewModel constructor(
    private val qInitLoader: QInitLoader
) : BaseViewModel() {

    override val screenName = "Viewed Wrong App"

    fun getQInitValue() = qInitLoader.getCommonConfig().providersConfig

    /**
     * optionEvent goes to track along with the fixed event name.
     */
    fun reportTorbeDexButton(optionEvent: String) {
        segmentAnalytics.track("Clicked Wrong App Button", optionEvent)
    }

}
