package com.zenroza.qustodioapp.account

/**
 * What the older sign-up screen hears from its account calls.
 */
interface AccountFlow {

    interface LoginCallback {
        fun onLoggedIn()
        fun onLoginFailed()
        fun onLoginError()
    }

    interface SignUpCallback {
        fun onSignUpReady()
        fun onSignUpFailed()
        fun onSignUpError()
        fun onRequestError()
    }
}
