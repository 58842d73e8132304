/*
 * Background job that requests the user's account license through the injected interactor and
 * returns the interactor's Result to WorkManager. A running flag kept by QWorker guards the call:
 * while the flag is set, another run returns at once instead of issuing a second request. The
 * class also exposes a broadcast action string and an SLF4J logger, both as static getters and
 * through the Companion instance.
 */
package com.zenroza.qustodioapp.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zenroza.qustodioapp.domain.usecase.interactors.RequestUserAccountLicenseInteractor;
import com.zenroza.qustodioapp.workers.base.QWorker;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RequestUserAccountLicenseWorker extends QWorker {
    private String workerName = "RequestUserAccountLicenseWorker";

    @Inject
    public RequestUserAccountLicenseInteractor requestUserAccountLicenseInteractor;

    @Override
    public String getWorkerName() {
        return this.workerName;
    }

    public RequestUserAccountLicenseWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        super.doWork();
        // A skipped run reports success rather than failure or retry, so WorkManager does not
        // reschedule it.
        if (isRunning()) {
            return Result.success();
        } else {
            // The flag is set before the request and cleared after it, which marks the span during
            // which overlapping runs are skipped.
            setRunning(true);
            Result result = requestUserAccountLicenseInteractor.requestUserAccountLicense();
            setRunning(false);
            return result;
        }

    }


    public static final class Companion {
        public final String getAction() {
            return RequestUserAccountLicenseWorker.getAction();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Logger getLogger() {
            return RequestUserAccountLicenseWorker.getLogger();
        }
    }

    static {
        // The static initializer runs once when the class loads, so the action, Companion and
        // logger are set before any getter can be called.
        ACCOUNT_LICENSE_UPDATED_ACTION = "com.zenroza.qustodioapp.service.ACTION_ACCOUNT_LICENSE_UPDATED";
        Companion = new Companion(null);
        logger = LoggerFactory.getLogger(RequestUserAccountLicenseWorker.class);
    }

    private static final String ACCOUNT_LICENSE_UPDATED_ACTION;
    public static final Companion Companion;
    private static final Logger logger;

    public static final String getAction() {
        return ACCOUNT_LICENSE_UPDATED_ACTION;
    }

    public static final Logger getLogger() {
        return logger;
    }
}
