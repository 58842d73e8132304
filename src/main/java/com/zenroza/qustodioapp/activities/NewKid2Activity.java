package com.zenroza.qustodioapp.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.zenroza.qustodioapp.R;

import zenroza.qustodioapp.api.network.model.AccountDevice;
import zenroza.qustodioapp.api.network.model.AccountProfile;
import zenroza.qustodioapp.api.network.model.Profile;
import zenroza.qustodioapp.api.network.model.ProfileCreatePost;
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback;

/**
 * Second step of adding a kid: creates the profile from the first step's answers, gives it this
 * device and ends the wizard. A failure goes back to the first step.
 */
public class NewKid2Activity extends BaseWizardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_kid_2_layout);
        createProfile();
    }

    private void createProfile() {
        ProfileCreatePost post = new ProfileCreatePost();
        post.name = profileSession.getChildName();
        post.birth_date = profileSession.getChildBirthYear() + "-01-01";
        post.gender = profileSession.getChildIsBoy() ? AccountProfile.GENDER_MALE : AccountProfile.GENDER_FEMALE;
        AccountApi.createProfile(post, new StepCallback<Profile>() {
            @Override
            public void onSuccess(retrofit2.Response<Profile> response) {
                if (response.body() != null) {
                    selectProfile(response.body().id);
                } else {
                    onFailed();
                }
            }
        });
    }

    private void selectProfile(final int profileId) {
        AccountApi.getProfiles(new StepCallback<AccountProfile.List>() {
            @Override
            public void onSuccess(retrofit2.Response<AccountProfile.List> response) {
                if (response.body() != null) {
                    for (AccountProfile profile : response.body()) {
                        if (profile.id == profileId) {
                            profileSession.setSelectedProfile(profile);
                            registerDevice(profile);
                            return;
                        }
                    }
                }
                onFailed();
            }
        });
    }

    private void registerDevice(final AccountProfile profile) {
        AccountApi.registerDevice(profile, new StepCallback<AccountDevice.List>() {
            @Override
            public void onSuccess(retrofit2.Response<AccountDevice.List> response) {
                AccountApi.addDevice(profile);
                proceedToNextScreen();
            }
        });
    }

    /** A step's call whose error or failure ends the step as failed. */
    private abstract class StepCallback<T> implements ZenrozaRequestCallback<T> {
        @Override
        public void onError(int errorCode) {
            onFailed();
        }

        @Override
        public void onFailure(Throwable throwable) {
            onFailed();
        }
    }

    private void onFailed() {
        Toast.makeText(getApplicationContext(), getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
        finish();
    }
}
