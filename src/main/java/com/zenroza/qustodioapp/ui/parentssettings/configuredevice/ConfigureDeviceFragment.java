/*
 * Sets up the device settings screen: onCreateView inflates the data-bound layout, attaches the
 * view model to the view lifecycle, fills the brand-specific texts and wires the action button to
 * the navigator. The viewModel field has to be filled by outside code before onCreateView, or
 * getViewModel throws. While the fragment is resumed, a broadcast receiver asks the view model to
 * refresh each time the settings-synced action arrives; onResume registers it and onPause
 * unregisters it, so each registration is undone.
 */
package com.zenroza.qustodioapp.ui.parentssettings.configuredevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;

import unnamed.BaseFragment;
import unnamed.ConfigureDeviceFragmentBinding;
import unnamed.ConfigureDeviceViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigureDeviceFragment extends BaseFragment {

    /**
     * Not assigned in this class; getViewModel throws an uninitialized-property exception while it
     * is still null.
     */
    public ConfigureDeviceViewModel viewModel;
    /**
     * Set in onCreateView. bindTexts and bindClickListeners read it, so they must run after that
     * assignment.
     */
    public ConfigureDeviceFragmentBinding binding;

    public ConfigureDeviceFragment() {
        super(false, 1, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view itself and the
        // container adds it.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.configure_device_fragment, container, false);
        ConfigureDeviceFragmentBinding viewBinding = (ConfigureDeviceFragmentBinding) binding;
        viewBinding.setViewModel(getViewModel());
        // The view lifecycle owner lets LiveData bindings in the layout stop updating once the
        // view is destroyed.
        viewBinding.setLifecycleOwner(getViewLifecycleOwner());
        this.binding = viewBinding;
        ViewDataBinding ui = this.binding;
        // The binding was assigned just above, so this uninitialized check cannot fire here.
        if (ui == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ui = null;
        }
        // The view model observes the view lifecycle, not the fragment lifecycle, so it follows
        // the view being created and destroyed.
        getViewLifecycleOwner().getLifecycle().addObserver(getViewModel());
        bindTexts();
        bindClickListeners();
        return ui.getRoot();
    }

    private void bindTexts() {
        String brandName = getString(R.string.brand_name);
        ConfigureDeviceFragmentBinding ui = binding;
        ConfigureDeviceFragmentBinding textBinding = null;
        if (ui == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ui = null;
        }
        // The brand name is passed as the format argument, so one string resource serves any
        // brand.
        ui.protectSettingsSummary.setText(getFormattedString(R.string.settings_protect_android_settings_summary, brandName));
        ui = binding;
        if (ui == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ui = null;
        }
        ui.passwordTitle.setText(getFormattedString(R.string.settings_password_title, brandName));
        ui = binding;
        if (ui == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ui = null;
        } else {
            textBinding = ui;
        }
        // The summary format takes two arguments, and both are filled with the brand name.
        textBinding.passwordSummary.setText(getFormattedString(R.string.settings_password_summary, brandName, brandName));
    }

    private void bindClickListeners() {
        ConfigureDeviceFragmentBinding ui = binding;
        if (ui == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ui = null;
        }
        ui.actionButton.setOnClickListener((v) -> {
            // Each tap hands control to the navigator; the button does no other work here.
            getNavigator().navigate();
        });
    }

    public final ConfigureDeviceViewModel getViewModel() {
        ConfigureDeviceViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModel = null;
        }
        return viewModel;
    }

    public final BroadcastReceiver settingsSyncedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getClass() on each argument throws NullPointerException if the system passes null.
            context.getClass();
            intent.getClass();

            // Reloads the view model's state after settings were synced, so the screen shows the
            // new values.
            getViewModel().refresh();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        if (context != null) {
            IntentFilter filter = new IntentFilter("com.zenroza.qustodioapp.managers.SyncDeviceSettings.ACTION_SETTINGS_SYNCED");
            // Only registered while the fragment is resumed. The flag argument is passed through
            // to ContextCompat unchanged.
            ContextCompat.registerReceiver(context, settingsSyncedReceiver, filter, 4);
        }
    }

    @Override
    public void onPause() {
        Context context = getContext();
        if (context != null) {
            // Unregisters before super.onPause, which mirrors the registration made in onResume.
            context.unregisterReceiver(settingsSyncedReceiver);
        }
        super.onPause();
    }

}
