package init

import app.di.Injector
import com.zenroza.qustodioapp.ZenrozaApp

/** Per-process setup run from attachBaseContext, before anything else in the process. */
object ProcessSetup {

    /**
     * Builds the app graph, so components the system creates before onCreate (content providers,
     * manifest receivers) can inject themselves at construction.
     */
    @JvmStatic
    fun attach(app: ZenrozaApp) {
        Injector.initComponent(app)
    }
}
