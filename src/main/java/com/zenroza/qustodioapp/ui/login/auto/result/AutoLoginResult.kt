package com.zenroza.qustodioapp.ui.login.auto.result

import java.io.Serializable

/**
 * The outcome of a login with a one-time code.
 */
sealed class AutoLoginResult : Serializable

/**
 * Logged in; the welcome screen greets the account by its name.
 */
data class AutoLoginSuccess(val accountName: String?) : AutoLoginResult()

/**
 * The server refused the code with this HTTP status (0 when there was no answer).
 */
data class AutoLoginError(val statusCode: Int) : AutoLoginResult()
