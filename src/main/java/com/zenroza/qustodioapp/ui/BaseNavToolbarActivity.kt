package com.zenroza.qustodioapp.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar

/**
 * Base of the toolbar activities that show a layout of their own; the toolbar with id toolbarResId
 * becomes the action bar, and menuIds are the ids its menu handles.
 */
abstract class BaseNavToolbarActivity : BaseToolbarActivity() {

    abstract val layoutResId: Int

    abstract val toolbarResId: Int

    abstract val menuIds: Set<Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        findViewById<Toolbar>(toolbarResId)?.let { setSupportActionBar(it) }
    }
}
