package policy

import app.di.Injector
import com.zenroza.PolicyEngine
import rules.UserRulesRepository
import zenroza.qustodioapp.api.network.model.rules.ApplicationRules
import zenroza.qustodioapp.api.network.model.rules.RuleAction
import zenroza.qustodioapp.api.network.model.rules.Web

/**
 * The parent's rules for apps and the web, read from the stored rules each time they are asked.
 */
class NavigationPolicyEngine(private val userRulesRepository: UserRulesRepository) {

    constructor() : this(Injector.component.userRulesRepository())

    val webRules: Web?
        get() = userRulesRepository.data.rules?.web

    /**
     * App rules apply only while the parent has the application list on.
     */
    private val appRules: List<ApplicationRules>
        get() = userRulesRepository.data.rules?.appRules
            ?.takeIf { it.isApplicationList }
            ?.applicationList
            .orEmpty()

    fun getRules(): ArrayList<ApplicationRules> = ArrayList(appRules)

    fun requiresSafeSearch(): Boolean = webRules?.isSafeSearch == true

    fun isAppBlocked(packageName: String): Boolean = actionFor(packageName) == RuleAction.BLOCK.value

    fun isAppAllowed(packageName: String): Boolean = actionFor(packageName) == RuleAction.ALLOW.value

    private fun actionFor(packageName: String): Int? =
        appRules.firstOrNull { it.exe.equals(packageName, ignoreCase = true) }?.action

    fun getPolicyConfig(): PolicyEngine.PolicyConfig =
        PolicyEngine.PolicyConfig(
            appRules.map {
                PolicyEngine.AppPolicy(
                    it.exe, it.monQuota, it.tueQuota, it.wedQuota, it.thrQuota, it.friQuota, it.satQuota, it.sunQuota
                )
            }.toSet()
        )
}
