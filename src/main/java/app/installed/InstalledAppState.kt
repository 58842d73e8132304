/*
 * Bundles an installed app with three independent Boolean status flags.
 */
package app.installed

import zenroza.qustodioapp.api.network.model.installedapps.InstalledApp

data class InstalledAppState(
    val installedApp: InstalledApp,
    val isReported: Boolean,
    val isUninstalled: Boolean,
    val isDetectedByUse: Boolean,
)
