package checks

import com.zenroza.qustodioapp.ZenrozaApp

/** Runs once, on the first check after the service starts: reports the protection state as it is. */
class InitialCheck : Check {
    private var executed = false

    override val condition: () -> Boolean = { !executed }

    override fun initialize() {
        executed = false
    }

    override fun execute() {
        executed = true
        ZenrozaApp.getInstance()?.deviceReporter?.reportCurrentProtectionStatus()
    }

    override fun cancel() {
        executed = true
    }
}
