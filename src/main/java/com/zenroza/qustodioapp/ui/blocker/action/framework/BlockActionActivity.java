/*
 * Full-screen activity that shows the block screen for an AppRuleBlock passed in its intent.
 * onNewIntent stores the block in pendingBlock and in the static currentBlock. onStart, or
 * onNewIntent while active, then picks a fragment for that block and shows it in the lock
 * container. The static isActive and currentBlock fields let other code ask, through the
 * companion, whether a given block is on screen. While started, a rules update broadcast finishes
 * the activity, and back press does too.
 */
package com.zenroza.qustodioapp.ui.blocker.action.framework;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.policies.domain.model.app.AppRuleBlock;
import com.zenroza.qustodioapp.ui.BaseToolbarActivity;

import unnamed.AppNavigationFragment;
import unnamed.BlockFragment;
import app.blocker.BlockerHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DebugLogger;
import unnamed.DeviceConfig;
import unnamed.DeviceLockBlockActionFragment;
import kotlin.jvm.internal.Intrinsics;
import unnamed.FragmentNavigation;
import javax.inject.Provider;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BlockActionActivity extends BaseToolbarActivity {
    /**
     * Set true at the end of onStart and false in onPause and onStop. onNewIntent shows a fragment
     * only when this is true; otherwise the block waits for onStart.
     */
    public static boolean isActive;
    /**
     * Holds the block from the last intent seen and is cleared in onStop.
     */
    public static AppRuleBlock currentBlock;
    public static final BlockActionActivity.Companion Companion = new BlockActionActivity.Companion(null);
    /**
     * Injected after construction; the getters below throw if a field is read before it is set.
     */
    public BlockerHelper blockerHelper;
    public Provider<AppNavigationFragment> appNavigationFragmentProvider;
    public Provider<DeviceLockBlockActionFragment> deviceLockBlockActionFragmentProvider;
    /**
     * Created in onCreate, registered with the application in onStart and unregistered in onStop.
     */
    public BroadcastReceiver policiesUpdateReceiver;

    /**
     * Pending block action to show.
     */
    public AppRuleBlock pendingBlock;

    public static final AppRuleBlock currentBlock() {
        return currentBlock;
    }

    public static final boolean isActive() {
        return isActive;
    }

    public final void showFragment(BlockFragment fragment) {
        // The log line names the fragment class, for example "Fragment AppNavigationFragment";
        // logging is skipped when there is no logger or no callback.
        String message = "Fragment ".concat(fragment.getClass().getSimpleName());
        DebugLogger logger = DebugLogger.Companion.getInstance();
        if (logger != null) {
            Function1<String, Unit> logCallback = logger.getLogCallback();
            if (logCallback != null) {
                logCallback.invoke(message);
            }
        }
        FragmentNavigation.replace(this, fragment, R.id.fragment_lock);
    }

    public final Provider<AppNavigationFragment> getAppNavigationFragmentProvider() {
        Provider<AppNavigationFragment> provider = appNavigationFragmentProvider;
        if (provider != null) {
            return provider;
        }
        // Always throws; the return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("appNavigationFragmentProvider");
        return null;
    }

    public final BlockerHelper getBlockerHelper() {
        BlockerHelper helper = blockerHelper;
        if (helper != null) {
            return helper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("blockerHelper");
        return null;
    }

    public final Provider<DeviceLockBlockActionFragment> getDeviceLockBlockActionFragmentProvider() {
        Provider<DeviceLockBlockActionFragment> provider = deviceLockBlockActionFragmentProvider;
        if (provider != null) {
            return provider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("deviceLockBlockActionFragmentProvider");
        return null;
    }

    public final BlockFragment createFragment(AppRuleBlock block, Bundle bundle) {
        BlockFragment fragment;
        // App blocks, navigation locks and outgoing call blocks use the app navigation fragment.
        // The three device lock kinds use the device lock fragment. NoBlock, SettingsBlock and
        // DrawOverlaySettingsBlock get no fragment, and any other subtype throws.
        if (!(block instanceof AppRuleBlock.AppDefaultBlock) && !(block instanceof AppRuleBlock.AppRoutineBlock)
                && !(block instanceof AppRuleBlock.AppTimeLimitBlock)
                && !(block instanceof AppRuleBlock.InternetPausedFor)
                && !(block instanceof AppRuleBlock.RestrictedTimeNavigationLock)
                && !(block instanceof AppRuleBlock.RoutineNavigationLock)
                && !(block instanceof AppRuleBlock.DailyLimitNavigationLock)
                && !(block instanceof AppRuleBlock.OutgoingCallBlock)) {
            if (!(block instanceof AppRuleBlock.RestrictedTimeDeviceLock)
                    && !(block instanceof AppRuleBlock.RoutineDeviceLock)
                    && !(block instanceof AppRuleBlock.DailyLimitDeviceLock)) {
                fragment = null;
                if (!(block instanceof AppRuleBlock.NoBlock) && !(block instanceof AppRuleBlock.SettingsBlock)
                        && !(block instanceof AppRuleBlock.DrawOverlaySettingsBlock)) {
                    // We should never reach here
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                fragment = getDeviceLockBlockActionFragmentProvider().get();
            }
        } else {
            fragment = getAppNavigationFragmentProvider().get();
        }
        if (fragment != null) {
            // The bundle becomes the fragment's arguments, so the fragment receives the intent
            // extras, including the block under "PARAM_BLOCK_ACTION".
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public final void showBlockFragment(Bundle bundle) {
        AppRuleBlock block = pendingBlock;
        if (block != null) {
            BlockFragment fragment = createFragment(block, bundle);
            if (fragment != null) {
                showFragment(fragment);
            }
        }
    }

    @Override
    public void finish() {
        // Every finish path, including back press and the rules broadcast, clears activity state
        // and then removes the whole task.
        getActivityState().clear();
        super.finishAndRemoveTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DeviceConfig.Companion.forcesLandscape()) {
            // 0 is the platform constant for landscape orientation.
            setRequestedOrientation(0);
        }
        setContentView(R.layout.activity_lock);
        // Intents with any other action are ignored; a rules update closes the block screen.
        policiesUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!Intrinsics.areEqual("com.zenroza.qustodioapp.service.DEVICE_RULES_UPDATED", intent.getAction())) {
                    return;
                }
                BlockActionActivity.this.finish();
            }
        };
        // Back press closes the activity
        getBackPressDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BlockActionActivity.this.finish();
            }
        });
        // Sends the launching intent through the same path as later intents, so pendingBlock is
        // set before onStart shows the fragment.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            // A missing extra sets both fields to null, and showBlockFragment then shows nothing.
            currentBlock = pendingBlock = Companion.getBlockFromIntent(intent);
            if (isActive) {
                Bundle extras = intent.getExtras();
                showBlockFragment(extras == null ? new Bundle() : extras);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
        getBlockerHelper().pause();
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = getIntent();
        Bundle extras;
        // A missing intent or missing extras fall back to an empty bundle, so fragments always get
        // non-null arguments.
        if (intent == null || (extras = intent.getExtras()) == null) {
            extras = new Bundle();
        }
        showBlockFragment(extras);
        // Set after the fragment is shown; from here on, a new intent shows its block immediately.
        isActive = true;
        IntentFilter filter = new IntentFilter("com.zenroza.qustodioapp.service.DEVICE_RULES_UPDATED");
        Application application = getApplication();
        BroadcastReceiver receiver = policiesUpdateReceiver;
        if (receiver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("policiesUpdateReceiver");
            receiver = null;
        }
        // Flag 4 is the not-exported receiver flag, so other apps cannot deliver to this receiver.
        ContextCompat.registerReceiver(application, receiver, filter, 4);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering throws if the receiver is not registered. Any exception is swallowed, so
        // the static state below is still reset.
        try {
            Context application = getApplication();
            BroadcastReceiver receiver = policiesUpdateReceiver;
            if (receiver == null) {
                Intrinsics.throwUninitializedPropertyAccessException("policiesUpdateReceiver");
                receiver = null;
            }
            application.unregisterReceiver(receiver);
        } catch (Exception e) {
            // never mind
        }
        isActive = false;
        currentBlock = null;
    }

    @Override
    public void setupFragmentFactory(Bundle savedInstanceState) {
        // Fragments that the fragment manager recreates are built from the injected providers; any
        // other class name uses the default path.
        getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                if (Intrinsics.areEqual(className, AppNavigationFragment.class.getName())) {
                    return BlockActionActivity.this.getAppNavigationFragmentProvider().get();
                }
                if (Intrinsics.areEqual(className, DeviceLockBlockActionFragment.class.getName())) {
                    return BlockActionActivity.this.getDeviceLockBlockActionFragmentProvider().get();
                }
                return super.instantiate(classLoader, className);
            }
        });
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AppRuleBlock getBlockFromBundle(Bundle bundle) {
            // Reads the block under the same key as the intent extra; returns null when it is
            // absent.
            return BundleCompat.getParcelable(bundle, "PARAM_BLOCK_ACTION", AppRuleBlock.class);
        }

        public final AppRuleBlock getBlockFromIntent(Intent intent) {
            return IntentCompat.getParcelableExtra(intent, "PARAM_BLOCK_ACTION", AppRuleBlock.class);
        }

        public final AppRuleBlock getCurrentBlock() {
            return BlockActionActivity.currentBlock();
        }

        public final boolean isShowingBlock(AppRuleBlock block) {
            // True only while the activity is started and the given block equals the last one
            // received; after onStop it is false even for the same block.
            return isActive() && Intrinsics.areEqual(getCurrentBlock(), block);
        }

        public final boolean isActive() {
            return BlockActionActivity.isActive();
        }
    }
}
