package com.zenroza.qustodioapp.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.zenroza.qustodioapp.R

/**
 * Base of the toolbar activities whose screens are one navigation graph: layoutResId names the
 * graph, shown below the toolbar with id toolbarResId, which becomes the action bar; menuIds are
 * the ids its menu handles.
 */
abstract class BaseNavToolbarActivity : BaseToolbarActivity() {

    abstract val layoutResId: Int

    abstract val toolbarResId: Int

    abstract val menuIds: Set<Int>

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.base_nav_host) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_nav)
        // A restored activity gets its host back from the fragment manager.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(layoutResId)
            supportFragmentManager.beginTransaction()
                .replace(R.id.base_nav_host, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        findViewById<Toolbar>(toolbarResId)?.let {
            setSupportActionBar(it)
            setupActionBarWithNavController(navController)
        }
    }

    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()
}
