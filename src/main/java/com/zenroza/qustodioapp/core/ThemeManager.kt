package com.zenroza.qustodioapp.core

import android.app.Activity
import com.zenroza.qustodioapp.R

/**
 * The theme of the older screens: the app's own, set before they inflate their layouts.
 */
object ThemeManager {

    fun apply(activity: Activity) = activity.setTheme(R.style.AppTheme)
}
