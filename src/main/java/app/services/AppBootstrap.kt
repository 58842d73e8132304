package app.services

import com.zenroza.qustodioapp.ZenrozaApp
import java.util.Locale

/**
 * Starts the app's services when the application is created.
 */
class AppBootstrap {

    companion object {
        /**
         * The protection service comes back if it was on, or if a temporary disable has run out;
         * a disable still pending gets its re-enable alarm again.
         */
        fun start(app: ZenrozaApp) {
            val settings = app.appSettings
            val serviceHelper = app.sessionConfig
            if (settings.isServiceActive || settings.isReenableDue) {
                serviceHelper.startZenrozaService()
            } else if (settings.reenableSchedule > 0) {
                serviceHelper.scheduleAt(settings.reenableSchedule)
            }
        }

        /** The locale as a BCP 47 tag, e.g. "en-US". */
        fun localeTag(locale: Locale): String = locale.toLanguageTag()
    }
}
