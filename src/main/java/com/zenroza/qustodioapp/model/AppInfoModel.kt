/*
 * Compares dotted numeric version strings: each side is split into integer parts, the parts are
 * paired by position, and the pairs are scanned from the left until one pair differs.
 */
package com.zenroza.qustodioapp.model

/**
 * ### Data class used to keep information about app
 * @param versionName A string representation of app's version (X.Y.Z)
 */
open class AppInfoModel(
    open val versionName: String,
) {

    private fun parseVersionParts(): List<Int> {
        // Every part must be an integer, otherwise toInt throws NumberFormatException, for example
        // for "1.2.3-beta".
        return versionName.split(".").map { it.toInt() }
    }

    private tailrec fun hasLowerVersionPart(parts: List<Pair<Int, Int>>): Boolean {
        val part = parts.firstOrNull() ?: return false

        return when {
            part.first < part.second -> true
            part.first > part.second -> false
            else -> hasLowerVersionPart(parts.drop(1)) // iterate
        }
    }

    fun isOlderThan(newVersion: AppInfoModel?): Boolean {
        return newVersion?.let {
            val thisVersionParts = parseVersionParts()
            val newVersionParts = it.parseVersionParts()
            // zip stops at the shorter list, so "1.2" is not older than "1.2.1"; a null newVersion
            // also gives false.
            val versionDiff = thisVersionParts.zip(newVersionParts)

            hasLowerVersionPart(versionDiff)
        } ?: false
    }

    companion object {
        private val DIFF_MARKET = 500
        private val OFFICIAL = 0..679
        private val SIDELOAD = 680..999
    }
}
