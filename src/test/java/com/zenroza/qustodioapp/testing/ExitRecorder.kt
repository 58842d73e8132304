package com.zenroza.qustodioapp.testing

import java.security.Permission

/**
 * Records the app's exit (it restarts itself after a wipe) instead of ending the test's JVM: the
 * exiting thread stops there, as it would with the process.
 */
class ExitRecorder : SecurityManager() {
    @Volatile var status: Int? = null

    override fun checkExit(status: Int) {
        this.status = status
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE)
            } catch (e: InterruptedException) {
            }
        }
    }

    override fun checkPermission(perm: Permission) {}
}
