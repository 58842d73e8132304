package com.zenroza.qustodioapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.ui.onboarding.steps.OnBoardingActivity;
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    @Test
    public void notSetUpTheLauncherShowsTheWelcomeStepOfOnboarding() {
        AppStart.Shown shown = AppStart.launch();

        assertEquals(SplashScreenActivity.class, shown.launcher.getClass());
        assertEquals(OnBoardingActivity.class, shown.activity.getClass());
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) shown.activity)
                .getSupportFragmentManager().findFragmentById(R.id.onboarding_nav_host);
        assertEquals(R.id.welcomeFragment, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void setUpTheLauncherShowsTheStartScreenOfTheScreenRouter() {
        ((ZenrozaApp) RuntimeEnvironment.getApplication()).getSettings().setAccountConfigured(true);

        AppStart.Shown shown = AppStart.launch();

        Class<?> start = ((SplashScreenActivity) shown.launcher).viewModel.getNextActivity();
        assertNotEquals(OnBoardingActivity.class, start);
        assertEquals(start, shown.activity.getClass());
    }
}
