package rules

import app.coroutines.Result
import zenroza.qustodioapp.api.network.model.rules.DeviceRules

/**
 * The rules of this device as the server last sent them.
 */
interface UserRulesRepository {

    /**
     * The stored rules; before the first fetch, an empty set with no rules and no user.
     */
    val data: DeviceRules

    /**
     * Fetches the device rules and stores them when the server sends new ones. A failure carries
     * the HTTP status (304 when the stored rules are current) or Unit when no answer came.
     */
    suspend fun fetchUserRules(): Result<DeviceRules>
}
