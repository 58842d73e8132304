package com.zenroza.qustodioapp.activities

import zenroza.qustodioapp.api.network.model.AccountProfile

/**
 * The account's kid profiles and the one picked for this device, while the older wizard runs.
 */
object ProfileSession {

    var profiles: AccountProfile.List? = null

    var selectedProfile: AccountProfile? = null

    /**
     * The kid the wizard is adding: name, birth year and whether a boy.
     */
    var childName: String? = null

    var childBirthYear: String? = null

    var childIsBoy: Boolean = true

    /**
     * The parent signing up: name, e-mail and password.
     */
    @JvmStatic
    var name: String? = null

    @JvmStatic
    var email: String? = null

    @JvmStatic
    var password: String? = null

    @JvmStatic
    fun getSessionLabel(): String? = email

    fun getSelectedProfileName(): String? = selectedProfile?.name
}
