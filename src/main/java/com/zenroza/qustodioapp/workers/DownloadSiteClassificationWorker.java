/*
 * Background job that refreshes site classification data. After the base QWorker step it asks the
 * interactor, passing false, whether an update is needed. Only then does it download, handing the
 * download's Result straight back to WorkManager; otherwise it reports success without
 * downloading.
 */
package com.zenroza.qustodioapp.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zenroza.qustodioapp.domain.usecase.interactors.SiteClassificationInteractor;
import com.zenroza.qustodioapp.workers.base.QWorker;

import javax.inject.Inject;

public final class DownloadSiteClassificationWorker extends QWorker {
    @Inject
    public SiteClassificationInteractor siteClassificationInteractor;
    private String workerName = "DownloadSiteClassificationWorker";

    @Override
    public String getWorkerName() {
        return this.workerName;
    }

    public DownloadSiteClassificationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        super.doWork();
        if (siteClassificationInteractor.needsUpdate(false)) {
            return siteClassificationInteractor.downloadSiteClassification();
        } else {
            return Result.success();
        }
    }
}
