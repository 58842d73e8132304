package com.zenroza.qustodioapp.ui

import android.app.Activity
import android.content.Intent

object BackPressHandler {

    /**
     * Back on a block or setup screen goes to the device's home screen, so the app behind it is
     * not shown again.
     */
    @JvmStatic
    fun handleBackPress(activity: Activity) {
        activity.startActivity(
            Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
