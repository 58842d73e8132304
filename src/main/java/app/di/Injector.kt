package app.di

import app.coroutines.DefaultCoroutineContextProvider
import app.coroutines.DefaultCoroutineScopeProvider
import com.zenroza.qustodioapp.ZenrozaApp

object Injector {

    @get:JvmName("component")
    lateinit var component: AppComponent

    private var componentApp: ZenrozaApp? = null

    @JvmStatic
    fun getComponent(): AppComponent = component

    /**
     * Call this before reading component, which throws until then; the same app fills both
     * application bindings. The graph is built once per application; later calls return it.
     */
    fun initComponent(app: ZenrozaApp) :AppComponent {
        if (app === componentApp) return component
        componentApp = app
        component = DaggerAppComponent.appComponentBuilder()
            .application(app)
            .zenrozaApp(app)
            .coroutineScopeProvider(DefaultCoroutineScopeProvider())
            .coroutineContextProvider(DefaultCoroutineContextProvider())
            .build()
        return component
    }

}
