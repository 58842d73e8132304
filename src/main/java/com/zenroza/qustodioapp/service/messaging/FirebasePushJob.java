/*
 * Background work that turns push message data into an action. doWork reads the "version" string
 * from the input Data, converts the whole Data to a Bundle with MessageDataUtils, and
 * dispatchMessage uses the version to pick a MessageInterpreter, which gets the application
 * context and bundle. A missing or empty version, or one with no interpreter, is only logged.
 */
package com.zenroza.qustodioapp.service.messaging;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zenroza.qustodioapp.service.messaging.interpreter.MessageInterpreter;
import com.zenroza.qustodioapp.service.messaging.interpreter.MessageInterpreterFactory;
import com.zenroza.qustodioapp.workers.base.QWorker;

import kotlin.jvm.internal.Intrinsics;

public class FirebasePushJob extends QWorker {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(FirebasePushJob.class);
    private static String VERSION_KEY = "version";

    private String tag = "FirebasePushJob";

    @Override
    public String getTag() {
        return tag;
    }

    public FirebasePushJob(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    /**
     * An empty or null version is rejected before the factory lookup, and a null interpreter is
     * logged, not thrown, so neither case fails the work.
     */
    private void dispatchMessage(Context context, String str, Bundle bundle) {
        if (!TextUtils.isEmpty(str)) {
            MessageInterpreter interpreter = MessageInterpreterFactory.getInterpreter(str);
            if (interpreter != null) {
                interpreter.interpret(context, bundle);
            } else {
                logger.error("ERROR: missing message interpreter for version " + str);
            }
        } else {
            logger.error("ERROR: EXTRA_VERSION_KEY not found");
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        // The parent's doWork result is discarded; success is returned after dispatch whether or
        // not an interpreter ran.
        super.doWork();
        Data data = this.getInputData();
        String version = data.getString(VERSION_KEY);
        Context context = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        dispatchMessage(context, version, MessageDataUtils.toBundle(data));
        ListenableWorker.Result result = ListenableWorker.Result.success();
        Intrinsics.checkNotNullExpressionValue(result, "Result.success()");
        return result;
    }
}
