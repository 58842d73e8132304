package com.zenroza.qustodioapp.kidexperience;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.albefen.AlbeFenFragment;
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardStartTest {

    @Test
    public void theDashboardShowsTheKidsHomeScreen() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(activity.binding.frame.getId());
        assertTrue(shown instanceof AlbeFenFragment);
        assertTrue(shown.getView().isShown());
    }
}
