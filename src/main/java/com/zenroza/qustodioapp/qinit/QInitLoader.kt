package com.zenroza.qustodioapp.qinit

import android.content.Context

class QInitLoader(private val context: Context) {
    fun getServerConfig() = serverConfig
    fun getCommonConfig() = commonConfig
    fun getSsoConfig() = ssoConfig
    fun getProvidersConfig() = providersConfig
    fun getParentAppConfig() = parentAppConfig

    /**
     * Each file is read and decrypted only on first access, then cached. If loading throws,
     * nothing is cached and the next access tries again. Kotlin callers read them as properties
     * too; the JVM names keep those getters apart from the get*Config() functions.
     */
    @get:JvmName("parentAppConfigValue") val parentAppConfig by lazy(::createParentApp)
    @get:JvmName("serverConfigValue") val serverConfig by lazy(::createServer)
    @get:JvmName("providersConfigValue") val providersConfig by lazy(::createProviders)
    @get:JvmName("commonConfigValue") val commonConfig by lazy(::createCommon)
    @get:JvmName("ssoConfigValue") val ssoConfig by lazy(::createSso)

    private fun createCommon(): QInitCommon {
        val config = QInitCommon()
        config.load(context)
        return config
    }

    private fun createProviders(): MarketingConfig {
        val config = MarketingConfig()
        config.loadMarketing(context)
        return config
    }

    private fun createServer(): MobileConfig {
        val config = MobileConfig()
        config.loadMobile(context)
        return config
    }

    private fun createParentApp(): QInitParentApp {
        val config = QInitParentApp()
        config.load(context)
        return config
    }

    private fun createSso(): QInitSso {
        val config = QInitSso()
        config.load(context)
        return config
    }

    fun getAuthorizationAppId(): String {
        // Calling this triggers the server config load if it has not happened yet.
        return serverConfig.getAsString("server", "authorization_code_application_id", "")
    }

    fun getWebAppUrl(): String = commonConfig.getAsString("web_app", "url", "")

    fun getParentsAppLink(): String {
        return parentAppConfig.getAsString(SECTION_PARENTS_APP, KEY_PARENTS_APP_LINK, "")
    }

    companion object {
        private const val SECTION_PARENTS_APP = ""
        private const val KEY_PARENTS_APP_LINK = "parents_app_link"
    }
}
