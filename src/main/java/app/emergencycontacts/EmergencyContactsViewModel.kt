package app.emergencycontacts

import app.calls.CallManager
import app.inject2.BaseViewModel
import app.inject2.ScreenRouter
import app.services.AppServices
import zenroza.qustodioapp.api.network.model.rules.TrustedContact

/**
 * Supplies the emergency screen's contacts and places calls through callManager. getMeldaTo
 * returns the stored emergency contacts only when appScreenNavigation.canShowPanicButton() is
 * true, and an empty list otherwise, so the screen then shows no contacts.
 */
class EmergencyContactsViewModel(private val managerRegistry: AppServices,
                                 private val appScreenNavigation: ScreenRouter,
                                 private val callManager : CallManager
) : BaseViewModel() {

   fun callNumber(number : String){
      callManager.callNumber(number)
   }

   fun getMeldaTo() : List<TrustedContact>{
      val panicModeManager = managerRegistry.getStorage()
      return when {
         appScreenNavigation.canShowPanicButton() -> panicModeManager.getEmergencyContacts()
         else -> ArrayList()
      }
   }
}
