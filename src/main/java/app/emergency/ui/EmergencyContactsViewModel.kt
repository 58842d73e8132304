/*
 * Supplies the emergency screen with trusted phone contacts from storage, and forwards call and
 * dialer requests to the call manager.
 */
package app.emergency.ui

import app.calls.CallManager
import app.inject2.BaseViewModel
import app.inject2.ScreenRouter
import app.services.AppServices
import zenroza.qustodioapp.api.network.model.rules.TrustedContact

class EmergencyContactsViewModel(
        private val managerRegistry: AppServices,
        private val appScreenNavigation: ScreenRouter,
        private val callManager: CallManager
) : BaseViewModel() {

    fun callNumber(number: String) {
        callManager.callNumber(number)
    }

    fun getTrustedPhoneContacts(): List<TrustedContact> {
        val panicManager = managerRegistry.getStorage()
        val trusted = mutableListOf<TrustedContact>()
        // When the router says the panic button can't be shown, an empty list is returned, so the
        // fragment shows only its emergency row.
        if (!appScreenNavigation.canShowPanicButton()) {
            return trusted
        }

        return panicManager.getMeldaTo().filterTo(trusted) { it.type == "PHONE" }
    }

    fun dismissContacts() {
        callManager.openEmergencyDialer()
    }

}
