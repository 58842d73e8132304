package app.components

import android.content.Context
import app.base.ContentObserverBase

/**
 * The protection component bound to the app's context; its content observers are the base's.
 */
class ContextComponent(val context: Context) : ContentObserverBase()
