package app.base

import app.di.Injector
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.utils.AppSettings
import javax.inject.Inject

class InjectedAppBase {
    /**
     * Injection runs in init, so both lateinit fields are set once construction completes.
     */
    init {
        Injector.getComponent().inject(this)
    }

    @Inject
    lateinit var application: ZenrozaApp

    @Inject
    lateinit var preferences: AppSettings
}
