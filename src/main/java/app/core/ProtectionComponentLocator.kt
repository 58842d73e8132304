/*
 * Builds its list of observer components lazily and returns the first one that reports itself
 * enabled, or null.
 */
package app.core

import app.base.ContentObserverBase
import component.ContextComponent
import javax.inject.Inject

class ProtectionComponentLocator @Inject constructor() : AppComponent() {

	val components: List<ContentObserverBase> by lazy {
		listOf(ContextComponent(context))
	}

	val enabledComponent: ContentObserverBase?
		get(){
			return components.firstOrNull { it.isEnabled() }
		}
}
