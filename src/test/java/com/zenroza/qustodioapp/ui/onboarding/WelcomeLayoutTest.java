package com.zenroza.qustodioapp.ui.onboarding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenroza.qustodioapp.R;

import app.databinding.LinearItemBinding;
import app.databinding.ScrollPagerBinding;

@RunWith(RobolectricTestRunner.class)
public class WelcomeLayoutTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void welcomeLayoutsGiveTheirBindingsTheViewsTheyRead() {
        View welcome = LayoutInflater.from(context).inflate(R.layout.welcome_fragment, null);
        ScrollPagerBinding binding = new ScrollPagerBinding(null, welcome);
        assertEquals(R.id.welcome_next_button, binding.nextButton.getId());
        assertEquals(R.id.tabs, binding.carrouselPager.getId());
        assertEquals(R.id.pager, binding.tabs.getId());
        assertEquals(R.id.nextButton, binding.loginText.getId());

        View page = LayoutInflater.from(context).inflate(R.layout.welcome_carrousel_fragment, null);
        LinearItemBinding item = new LinearItemBinding(null, page);
        assertEquals(R.id.app_item_icon, item.icon.getId());
        assertEquals(2131362604, item.subtitle.getId());
    }
}
