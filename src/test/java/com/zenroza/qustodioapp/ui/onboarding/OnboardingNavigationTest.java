package com.zenroza.qustodioapp.ui.onboarding;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.zenroza.qustodioapp.R;

@RunWith(RobolectricTestRunner.class)
public class OnboardingNavigationTest {

    @Test
    public void onboardingGraphStartsAtTheWelcomeStep() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), android.R.id.content));

        NavGraph graph = new NavInflater(activity, provider).inflate(R.navigation.onboarding_navigation);

        FragmentNavigator.Destination start = (FragmentNavigator.Destination) graph.findNode(graph.getStartDestinationId());
        assertEquals("com.zenroza.qustodioapp.ui.onboarding.steps.welcome.WelcomeFragment", start.getClassName());
        assertEquals(R.id.signUpFragment, start.getAction(R.id.action_welcomeFragment_to_introStartFragment).getDestinationId());
    }
}
