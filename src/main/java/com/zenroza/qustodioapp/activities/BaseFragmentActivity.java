/*
 * Shared base for fragment screens. onCreate caches the application's settings in appHelper and
 * applies the current theme through ThemeManager. After that, subclasses can read settings, reach
 * the init config, toggle views and send analytics. Each helper that reaches the application casts
 * getApplication() to ZenrozaApp.
 */
package com.zenroza.qustodioapp.activities;

import android.os.Bundle;
import android.view.View;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.core.ThemeManager;
import com.zenroza.qustodioapp.qinit.QInitConfig;
import com.zenroza.qustodioapp.utils.AppSettings;

public abstract class BaseFragmentActivity extends BaseAppCompatActivity
{
	/**
	 * Null until onCreate runs, so subclasses must call super.onCreate before using it or
	 * getAppHelper.
	 */
	protected AppSettings appHelper;

	/**
	 * The application object must be a ZenrozaApp, otherwise the cast fails.
	 */
	protected final QInitConfig getComponent() {
        return ((ZenrozaApp) getApplication()).getQinitComponent().getCommonConfig();
    }

	protected AppSettings getAppHelper() {
        return appHelper;
    }

    public void applyTheme()
	{
		ThemeManager.INSTANCE.apply(this);
	}

    protected final void setViewVisibility(int rid, boolean visible)
    {
        final View v = findViewById(rid);
        setVisibility(v, visible);
    }
    protected final void setVisibility(View v, boolean visible)
    {
        // A null view is ignored; hidden views use GONE, so they take no layout space.
        if(v != null)
            v.setVisibility(visible ? View.VISIBLE : View.GONE);

    }
    protected void trackEvent(String category, String description)
    {
        ((ZenrozaApp) getApplication()).getAnalytics().track(category, description);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appHelper = ((ZenrozaApp) getApplication()).getSettings();
        applyTheme();
    }

}
