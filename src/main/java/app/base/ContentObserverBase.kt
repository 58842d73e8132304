package app.base

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import app.di.Injector
import callsandsms.SocialPrinoMexReporter
import com.zenroza.qustodioapp.ZenrozaApp
import javax.inject.Inject
import sms.parse.SmsParser

open class ContentObserverBase {

    @Inject
    lateinit var application: ZenrozaApp

    @Inject
    lateinit var storage: SocialPrinoMexReporter

    @Inject
    lateinit var cache: SmsParser

    open fun isEnabled(): Boolean = true

    /**
     * Injection runs in the base init, before subclass initializers, so subclass property
     * initializers can already read the injected fields.
     */
    init {
        Injector.getComponent().inject(this)
    }

    /**
     * By default this registers nothing. Subclasses return observer and Uri pairs.
     */
    open fun createContentObservers(mHandler: Handler): Collection<Pair<ContentObserver, Uri>> {
        return emptyList()
    }

}
