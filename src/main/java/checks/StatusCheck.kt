package checks

import app.di.Injector
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.model.ZenrozaStatus
import javax.inject.Inject

/** Reports the protection status to the server each time it has changed since the last report. */
class StatusCheck(private val application: ZenrozaApp) : Check {
    @Inject
    lateinit var zenrozaStatus: ZenrozaStatus

    private var lastStatus: ZenrozaStatus.eZenrozaStatus? = null
    private var cancelled = false

    override val condition: () -> Boolean = {
        zenrozaStatus.updateStatus()
        !cancelled && zenrozaStatus.status != lastStatus
    }

    override fun initialize() {
        Injector.component.inject(this)
        cancelled = false
    }

    override fun execute() {
        lastStatus = zenrozaStatus.status
        application.deviceReporter.reportProtectionStatus(zenrozaStatus.isProtectionEnabled)
    }

    override fun cancel() {
        cancelled = true
    }
}
