package panicmanager

import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.model.TrustedContactStatus
import panic.PanicButtonView
import panic.PanicModeCallback
import panic.PanicModeManager
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Passes panic mode's progress to the registered views: the flow's steps from PanicModeManager,
 * and each contact's result as the PanicModeCallback that start and stop requests are given.
 */
object PanicManager : PanicModeCallback {

    @JvmField
    val DEFAULT: PanicManager = this

    private val views = CopyOnWriteArraySet<PanicButtonView>()

    private val manager: PanicModeManager
        get() = ZenrozaApp.getInstance().credentialManager.storage

    /** A new view is shown the current state at once. */
    fun register(view: PanicButtonView) {
        views.add(view)
        showState(view, manager)
    }

    fun unregister(view: PanicButtonView) {
        views.remove(view)
    }

    fun onStepChanged(panicModeManager: PanicModeManager) {
        views.forEach { showState(it, panicModeManager) }
    }

    private fun showState(view: PanicButtonView, panicModeManager: PanicModeManager) {
        val contacts = panicModeManager.getDeviceController().contacts
        when {
            panicModeManager.isNotifying() -> view.showPendingContacts(contacts)
            panicModeManager.isRunning() -> view.hideMeldaTo(contacts)
            else -> view.showMeldaTo(contacts)
        }
    }

    /** A failed message is shown as the contact's status, like a sent one. */
    override fun onPanicEventError(phoneNumber: String, errorCode: Int) = onPanicEvent(phoneNumber)

    override fun onPanicEvent(phoneNumber: String) {
        val status = find(phoneNumber) ?: return
        views.forEach { it.updateContactStatus(contacts(), status) }
    }

    private fun contacts(): List<TrustedContactStatus> =
        manager.getDeviceController().contacts

    /** The senders report a contact by name, or by number. */
    private fun find(nameOrNumber: String): TrustedContactStatus? =
        contacts().firstOrNull { it.contact.name == nameOrNumber || it.contact.phoneNumber == nameOrNumber }
}
