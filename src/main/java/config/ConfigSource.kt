package config

import android.content.Context
import com.zenroza.qustodioapp.qinit.QInitLoader

/** The app's qinit settings, reloaded when the app resumes and they were last loaded over a day ago. */
class ConfigSource(private val qInitLoader: QInitLoader, private val context: Context) {
    private var lastLoaded = 0L

    fun isRefreshNeeded(): Boolean =
        lastLoaded == 0L || System.currentTimeMillis() - lastLoaded > REFRESH_PERIOD_MS

    fun refresh() {
        qInitLoader.getCommonConfig().load(context)
        qInitLoader.getServerConfig().loadMobile(context)
        lastLoaded = System.currentTimeMillis()
    }

    companion object {
        private const val REFRESH_PERIOD_MS = 24 * 60 * 60 * 1000L
    }
}
