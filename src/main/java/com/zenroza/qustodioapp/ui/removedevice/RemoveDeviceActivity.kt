package com.zenroza.qustodioapp.ui.removedevice

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zenroza.qustodioapp.ZenrozaApp
import kotlinx.coroutines.launch

/**
 * Removes this device from the parent's account, as the parents' settings do, then closes.
 */
class RemoveDeviceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            ZenrozaApp.getInstance().statusHolder.remove { finish() }
        }
    }
}
