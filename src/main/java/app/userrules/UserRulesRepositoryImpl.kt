package app.userrules

import accountauth.AccountRepository
import app.coroutines.Result
import app.rules.DeviceRulesRepository
import app.rules.DeviceRulesStore
import rules.UserRulesRepository
import zenroza.qustodioapp.api.network.model.rules.DeviceRules

class UserRulesRepositoryImpl(
    private val deviceRulesStore: DeviceRulesStore,
    private val deviceRulesRepository: DeviceRulesRepository,
    private val accountRepository: AccountRepository
) : UserRulesRepository {

    override val data: DeviceRules
        get() = deviceRulesStore.store.value

    /**
     * Sends the stored rules' timestamp, so the server answers 304 when nothing changed. Without
     * an account or a registered device no request is made.
     */
    override suspend fun fetchUserRules(): Result<DeviceRules> {
        val accountId = accountRepository.authRepository.account.displayId
        val deviceUid = accountRepository.setupRepository.getAccountState().device?.uid
        if (accountId.isNullOrEmpty() || deviceUid.isNullOrEmpty()) {
            return Result.Failure(Unit)
        }

        val result = deviceRulesRepository.fetchRules(accountId, deviceUid, data.timestamp)
        if (result is Result.Success) {
            deviceRulesStore.store.value = result.data
            deviceRulesStore.store.save()
        }
        return result
    }
}
