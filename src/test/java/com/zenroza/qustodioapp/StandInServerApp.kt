package com.zenroza.qustodioapp

import api.session.ApiClient
import api.session.SessionCredentials
import identity.ClientIdentification
import com.zenroza.stubs.LocalServer

/**
 * The app the manifest names, with its own ApiClient pointed at an in-process server stand-in on a
 * free port (the settings name a fixed one). Tests stop the server.
 */
class StandInServerApp : ZenrozaApp() {

    val server: LocalServer = LocalServer.start(0)

    private val client by lazy {
        val config = qinitComponent.getServerConfig()
        val session = SessionCredentials(sdkConfig, config.clientId, config.clientSecret, clockProvider.get())
        ApiClient(this, session, {}, server.baseUrl() + "/", server.baseUrlV2() + "/",
            ClientIdentification(appStateProvider, serviceManagerProvider))
    }

    override fun getAppComponent(): ApiClient = client
}
