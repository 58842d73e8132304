/*
 * Gives the emergency calls screen its calling actions and its list of trusted phone contacts.
 * Dialing and hanging up go straight to the injected CallManager, and the contacts come from the
 * contact manager held by the ManagerRegistry.
 */
package com.zenroza.qustodioapp.ui.emergencycalls

import calls.CallManager
import com.zenroza.qustodioapp.ui.BaseViewModel
import common.AppScreenNavigation
import contacts.ContactManager
import managers.ManagerRegistry
import zenroza.qustodioapp.api.network.model.rules.TrustedContact

class EmergencyCallsViewModel(
    private val managerRegistry: ManagerRegistry,
    private val appScreenNavigation: AppScreenNavigation,
    private val callManager: CallManager
) : BaseViewModel() {

    fun callNumber(number: String) {
        callManager.dial(number)
    }

    fun getTrustedPhoneContacts(): List<TrustedContact> {
        val contactManager: ContactManager = managerRegistry.contactManager()
        // The result is an empty list when the navigation reports no phone support. Otherwise it
        // keeps only the contacts from meldaTo whose type is exactly "PHONE", so "phone" or any
        // other type is left out.
        return ArrayList<TrustedContact>()
            .also {
                if (appScreenNavigation.isPhoneSupported()) {
                    it.addAll(
                        contactManager.meldaTo().filter { trustedContact ->
                            trustedContact.type == "PHONE"
                        }
                    )
                }
            }
    }

    fun endCall() {
        callManager.hangUp()
    }
}
