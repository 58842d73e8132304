package com.zenroza.flags

import io.rollout.android.Rox
import io.rollout.android.client.RoxOptions
import io.rollout.client.FetcherResults
import io.rollout.flags.RoxEnum
import io.rollout.flags.RoxFlag

/**
 * The app's feature flags, served by the Rollout service; the custom properties set here are what
 * the service targets by (account, device, licence).
 */
class Flags private constructor() {

    interface Repository {
        var customProperties: Map<String, String>
    }

    /**
     * The flags, named after these fields when registered.
     */
    private class Container {
        val useAutoStartXiaomiImprovements = RoxFlag(false)
        val kidProfileCreationExperiment = RoxEnum(ExperimentVariant.CONTROL)
        val showChromeExtensionOnboarding = RoxFlag(false)
        val permanentProtection = RoxFlag(false)
    }

    companion object : Repository {
        private const val ROLLOUT_KEY = "ROLLOUT_KEY_PLACEHOLDER"

        private val container = Container().also { Rox.register("", it) }

        val useAutoStartXiaomiImprovementsFlag: RoxFlag
            get() = container.useAutoStartXiaomiImprovements

        val kidProfileCreationExperiment: RoxEnum<ExperimentVariant>
            get() = container.kidProfileCreationExperiment

        val showChromeExtensionOnboarding: RoxFlag
            get() = container.showChromeExtensionOnboarding

        val permanentProtection: RoxFlag
            get() = container.permanentProtection

        /**
         * Starts the service; the handler hears of each configuration fetched, and of where it came
         * from.
         */
        fun setup(context: Any, onFetched: (FetcherResults) -> Unit) {
            val options = RoxOptions.Builder()
                .withConfigurationFetchedHandler { onFetched(it) }
                .build()
            Rox.setup(context, ROLLOUT_KEY, options)
        }

        fun setUserProperties(properties: Map<String, Any>) {
            properties.forEach { (name, value) ->
                when (value) {
                    is Boolean -> Rox.setCustomBooleanProperty(name, value)
                    is Int -> Rox.setCustomIntegerProperty(name, value)
                    is Double -> Rox.setCustomDoubleProperty(name, value)
                    else -> Rox.setCustomStringProperty(name, value.toString())
                }
            }
        }

        override var customProperties: Map<String, String> = emptyMap()
            set(value) {
                field = value
                value.forEach { (name, property) -> Rox.setCustomStringProperty(name, property) }
            }

        /**
         * Each flag's name and current value, as text.
         */
        fun getFlagValues(): Map<String, String> = mapOf(
            useAutoStartXiaomiImprovementsFlag.name to useAutoStartXiaomiImprovementsFlag.isEnabled.toString(),
            kidProfileCreationExperiment.name to kidProfileCreationExperiment.value.name,
            showChromeExtensionOnboarding.name to showChromeExtensionOnboarding.isEnabled.toString(),
            permanentProtection.name to permanentProtection.isEnabled.toString()
        )

        fun getAll(): Map<String, String> = getFlagValues()
    }
}
