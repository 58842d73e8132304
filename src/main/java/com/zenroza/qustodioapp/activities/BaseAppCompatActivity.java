/*
 * Lets subclasses set the support action bar's title and up button, doing nothing when
 * getSupportActionBar returns null.
 */
package com.zenroza.qustodioapp.activities;

import androidx.appcompat.app.ActionBar;

import com.zenroza.qustodioapp.ui.BaseActivity;

public class BaseAppCompatActivity extends BaseActivity
{
	protected void setActionBarTitleRes(final int titleResId)
	{
		setActionBarTitle(getString(titleResId));
	}

	protected void setActionBarTitle(final String title)
	{
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null)
		{
			// Title display is switched on first, otherwise the set title may stay hidden.
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(title);
		}
	}

	protected void enableHomeButton()
	{
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}
}
