/*
 * Supplies a screen with the panic-mode manager's emergency contacts, gated by a navigation check,
 * and hands a chosen number to the call manager.
 */
package com.zenroza.qustodioapp.ui.meldato

import calls.CallManager
import com.zenroza.qustodioapp.ui.BaseViewModel
import common.AppScreenNavigation
import managers.ManagerRegistry
import zenroza.qustodioapp.api.network.model.rules.TrustedContact

class MeldaToViewModel(
    private val managerRegistry: ManagerRegistry,
    private val appScreenNavigation: AppScreenNavigation,
    private val callManager: CallManager
) : BaseViewModel() {

    fun getMeldaTo(): List<TrustedContact> {
        val panicModeManager = managerRegistry.getPanicModeManager()
        // When the navigation check fails, a fresh empty list is returned rather than null.
        return if (appScreenNavigation.canShowEmergencyContacts()) panicModeManager.emergencyContacts else ArrayList()
    }

    fun callNumber(number: String) = callManager.call(number)
}
