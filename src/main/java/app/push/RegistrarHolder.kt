/*
 * Creates the PushRegistrar on the first sendToken call and reuses that same instance for every
 * later send from this holder.
 */
package app.push

import javax.inject.Inject

class RegistrarHolder @Inject constructor() {

    private val lazyRegistrar = lazy { createRegistrar() }

    private fun getRegistrar(): PushRegistrar = lazyRegistrar.value

    fun sendToken(token: String, providerName: String) {
        getRegistrar().sendToken(token, providerName)
    }


    private fun createRegistrar(): PushRegistrar = PushRegistrar.create()

}
