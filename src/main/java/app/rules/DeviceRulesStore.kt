/*
 * Holds DeviceRules in an AccountSetupStore built on the given preferences store under the name
 * "DEVICE_RULES_STORE".
 */
package app.rules

import zenroza.qustodioapp.api.network.model.rules.DeviceRules
import store.AccountSetupStore
import storage.PreferencesStore

class DeviceRulesStore(sharedPreferencesRepository: PreferencesStore) {

    val store = AccountSetupStore<DeviceRules>(
        sharedPreferencesRepository,
        "DEVICE_RULES_STORE",
        DeviceRules::class.java
    )

    companion object
}
