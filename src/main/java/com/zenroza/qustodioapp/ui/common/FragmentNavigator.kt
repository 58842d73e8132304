package com.zenroza.qustodioapp.ui.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ui.text.replaceFragment

/**
 * The fragment transactions of ui.text for Java callers.
 */
object FragmentNavigator {

    @JvmStatic
    fun addFragment(activity: FragmentActivity, fragment: Fragment, containerViewId: Int) =
        ui.text.addFragment(activity, fragment, containerViewId)

    @JvmStatic
    fun replaceFragment(activity: FragmentActivity, fragment: Fragment, containerViewId: Int) {
        activity.supportFragmentManager.replaceFragment(fragment, containerViewId)
    }
}
