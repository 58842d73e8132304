package com.zenroza.qustodioapp.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zenroza.qustodioapp.domain.usecase.interactors.InteractorUtils;
import com.zenroza.qustodioapp.domain.usecase.interactors.SiteClassificationInteractor;
import com.zenroza.qustodioapp.events.EventBus;
import com.zenroza.qustodioapp.events.InitEvent;
import com.zenroza.qustodioapp.workers.base.QWorker;

/**
 * Downloads site classification only when the interactor reports that an update is needed.
 * Otherwise it succeeds without doing any work.
 */
public final class DownloadSiteClassificationWorker extends QWorker {
    public SiteClassificationInteractor siteClassificationInteractor;
    private String workerName = "DownloadSiteClassificationWorker";

    @Override
    public String getWorkerName() {
        return this.workerName;
    }

    public DownloadSiteClassificationWorker(Context context, WorkerParameters params) {
        super(context, params);

        // siteClassificationInteractor is filled here, and doWork depends on it being set.
        EventBus.Companion.getInstance().with(new InitEvent()).injectDownloadSiteClassificationWorker(this);
    }

    @Override
    public Result doWork() {
        // The result of the base call is ignored.
        super.doWork();
        // Mask 1 leaves the first optional argument at its default value
        if (InteractorUtils.DefaultImpls.needsUpdate(siteClassificationInteractor, false, 1, null)) {
            return siteClassificationInteractor.downloadSiteClassification();
        } else {
            return Result.success();
        }
    }
}
