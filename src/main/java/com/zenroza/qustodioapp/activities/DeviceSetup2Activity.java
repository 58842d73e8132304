/*
 * Lists the profiles that the previous step put in profileSession and acts on a tap. The last row
 * leads to new-profile creation, and any other row selects that profile. In the NAME_PLUS_DEVICE
 * experiment variant, a selected profile goes on to NewKid1Activity. In other variants it starts a
 * chain: registerDevice, then fetchDeviceProfiles, then fetchDevice, then finishSetup, where each
 * step continues only on a non-null body and otherwise calls endSubmit. isSubmitting makes taps
 * during the chain do nothing.
 */
package com.zenroza.qustodioapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenroza.flags.ExperimentVariant;
import com.zenroza.flags.Flags;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.adapters.ProfileListAdapter;
import com.zenroza.qustodioapp.views.BottomBar;

import zenroza.qustodioapp.api.network.model.AccountDevice;
import zenroza.qustodioapp.api.network.model.AccountDeviceProfile;
import zenroza.qustodioapp.api.network.model.AccountProfile;
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback;

public class DeviceSetup2Activity extends BaseWizardActivity implements AdapterView.OnItemClickListener {

    private ListView profileList;
    private BottomBar bottomBar;

    /**
     * Set by beginSubmit and cleared by endSubmit; while it is true, onItemClick ignores every
     * tap.
     */
    private boolean isSubmitting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_setup_2_layout);

        // Only the bar's progress indicator is used here, and no button listener is attached to
        // it.
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        profileList = (ListView) findViewById(R.id.listView);
        ProfileListAdapter adapter = new ProfileListAdapter(this);
        // Relies on DeviceSetup1Activity having stored the account's profiles in the session
        // before starting this screen.
        adapter.setItems(profileSession.getProfiles());
        profileList.setAdapter(adapter);
        profileList.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left_to_right_anim, R.anim.out_left_to_right_anim);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackEvent("Viewed Onboarding Select Kid Profile Screen", null);

        ZenrozaApp app = ZenrozaApp.getInstance();
        app.getAnalytics().trackScreenView("DeviceSetup2Activity");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isSubmitting) {
            // The last position (for example 3 when the adapter has four rows) is taken as the
            // new-profile entry. Clearing the selected profile makes later screens see that none
            // is chosen.
            if (position == profileList.getCount() - 1) {
                profileSession.setSelectedProfile(null);
                // Navigate to new profile screen.
                Intent newKidIntent;
                boolean targetNameCollectionExperiment = Flags.Companion.getKidProfileCreationExperiment().getValue() != ExperimentVariant.CONTROL;
                if (targetNameCollectionExperiment) {
                    newKidIntent = new Intent(getApplicationContext(), NewKid1Activity.class);
                } else {
                    newKidIntent = new Intent(getApplicationContext(), NewKid1Activity.class);
                }
                startActivity(newKidIntent);
                overridePendingTransition(R.anim.in_right_to_left_anim, R.anim.out_right_to_left_anim);
            } else {
                // Set selected profile.
                profileSession.setSelectedProfile((AccountProfile) profileList.getItemAtPosition(position));

                // Only NAME_PLUS_DEVICE sends a chosen profile to the name screen; every other
                // variant registers the device with it right away.
                boolean targetNameCollectionExperiment = Flags.Companion.getKidProfileCreationExperiment().getValue() == ExperimentVariant.NAME_PLUS_DEVICE;
                if (targetNameCollectionExperiment) {
                    // Go to kid name screen.
                    Intent i = new Intent(getApplicationContext(), NewKid1Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.in_right_to_left_anim, R.anim.out_right_to_left_anim);

                } else {
                    beginSubmit();
                }
            }
        }
    }

    /**
     * Registers this device to the selected profile and moves on to fetching device profiles only
     * when the response has a body. With no selected profile, no request is made.
     */
    private void registerDevice() {
        // Register device for the selected profile.
        AccountProfile selectedProfile = profileSession.getSelectedProfile();
        if (selectedProfile != null) {
            AccountApi.registerDevice(selectedProfile, new ZenrozaRequestCallback<AccountDevice.List>() {
                @Override
                public void onSuccess(retrofit2.Response<AccountDevice.List> response) {
                    AccountDevice.List registered = response.body();
                    if (registered != null) {
                        fetchDeviceProfiles();
                    } else {
                        endSubmit();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // Enable next button.
                    endSubmit();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Enable next button.
                    endSubmit();
                }
            });
        }
    }

    /**
     * The returned list is checked only for null; a non-null list moves on to fetchDevice.
     */
    private void fetchDeviceProfiles() {
        AccountApi.getDeviceProfiles(new ZenrozaRequestCallback<AccountDeviceProfile.List>() {
            @Override
            public void onSuccess(retrofit2.Response<AccountDeviceProfile.List> response) {
                AccountDeviceProfile.List deviceProfiles = response.body();
                if (deviceProfiles != null) {
                    fetchDevice();
                } else {
                    endSubmit();
                }
            }

            @Override
            public void onError(int errorCode) {
                // Enable next button.
                endSubmit();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Enabled next button.
                endSubmit();
            }
        });
    }

    private void fetchDevice() {
        AccountApi.getDevice(new ZenrozaRequestCallback<AccountDevice>() {
            @Override
            public void onSuccess(retrofit2.Response<AccountDevice> response) {
                // Submitting ends before the body is inspected, so the list becomes tappable again
                // even when a null device stops navigation.
                endSubmit();

                AccountDevice device = response.body();
                if (device != null) {
                    finishSetup();
                }
            }

            @Override
            public void onError(int errorCode) {
                // Enable next button.
                endSubmit();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Enabled next button.
                endSubmit();
            }
        });
    }

    /**
     * Adds the device locally for the selected profile, when there is one, before leaving the
     * screen.
     */
    private void finishSetup() {
        if (profileSession.getSelectedProfile() != null) {
            AccountApi.addDevice(profileSession.getSelectedProfile());
        }
        proceedToNextScreen();
    }

    /**
     * The progress indicator and flag are set before the network call starts, so taps during
     * registration are ignored.
     */
    private void beginSubmit() {
        disableNextButton();
        isSubmitting = true;

        registerDevice();
    }

    private void endSubmit() {
        enableNextButton();
        isSubmitting = false;
    }

    /**
     * Unlike the first setup step, this only shows progress and does not disable any button.
     */
    private void disableNextButton() {
        if (bottomBar != null) {
            bottomBar.showProgressBar();
        }
    }

    private void enableNextButton() {
        if (bottomBar != null) {
            bottomBar.hideProgressBar();
        }
    }

}
