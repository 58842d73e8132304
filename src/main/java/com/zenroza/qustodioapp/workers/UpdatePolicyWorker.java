/*
 * Background job that refreshes device rules. It reads two flags from its input Data and decides
 * whether a policy update is due. If so it returns the interactor's updatePolicy Result; otherwise
 * it returns success. The device-rules action string is available from a static getter and from
 * the Companion.
 */
package com.zenroza.qustodioapp.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zenroza.qustodioapp.domain.usecase.interactors.PolicyInteractor;
import com.zenroza.qustodioapp.workers.base.QWorker;
import com.zenroza.qustodioapp.workers.base.WorkerScheduler;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UpdatePolicyWorker extends QWorker {
    private String workerName = "UpdatePolicyWorker";
    @Inject
    public PolicyInteractor policyInteractor;

    public static final Companion Companion = new Companion(null);
    public UpdatePolicyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public String getWorkerName() {
        return this.workerName;
    }

    @Override
    public Result doWork() {
        super.doWork();
        // Both flags default to false when the input Data lacks their keys, which come from
        // WorkerScheduler.WorkerPrefKeys.
        final boolean isBlockManagerInitialized = getInputData().getBoolean(WorkerScheduler.WorkerPrefKeys.getBlockManagerInitializedKey(), false);
        // When the initialize-screen flag is true, || stops at the first term, so updatePolicy
        // runs without needsPolicyUpdate being called.
        final boolean isInitializeScreenFinished = getInputData().getBoolean(WorkerScheduler.WorkerPrefKeys.getInitializeScreenFinishedKey(), false);
        // When the block manager is initialized the check runs once more if its first call fails
        if (isInitializeScreenFinished
                || (isBlockManagerInitialized && policyInteractor.needsPolicyUpdate(isBlockManagerInitialized))
                || policyInteractor.needsPolicyUpdate(isBlockManagerInitialized)) {
            return policyInteractor.updatePolicy();
        }
        return Result.success();
    }

    /**
     * Companion forwards getAction to the static getter, so both return the same string.
     */
    public static final class Companion {
        public final String getAction() {
            return UpdatePolicyWorker.getAction();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        ACTION_DEVICE_RULES_UPDATED = "com.zenroza.qustodioapp.service.DEVICE_RULES_UPDATED";
    }

    private static final String ACTION_DEVICE_RULES_UPDATED;

    /**
     * Returns the value the static block assigned when the class loaded.
     */
    public static final String getAction() {
        return ACTION_DEVICE_RULES_UPDATED;
    }
}
