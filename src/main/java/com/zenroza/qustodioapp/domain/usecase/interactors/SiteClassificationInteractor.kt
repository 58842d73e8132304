package com.zenroza.qustodioapp.domain.usecase.interactors

import androidx.work.ListenableWorker.Result
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import kotlinx.coroutines.runBlocking
import sites.SitesRepository
import time.TimeSync

/**
 * Keeps the stored site classification fresh: the server has no bulk download, so each stored
 * site that has aged is asked for again, host by host.
 */
class SiteClassificationInteractor(
    database: ZenrozaRoomDatabase,
    private val sitesRepository: SitesRepository
) {
    private val siteDao = database.usageDao

    /**
     * A forced check always downloads; otherwise only when a stored site is a day old or more.
     */
    fun needsUpdate(force: Boolean): Boolean = force || agedSites().isNotEmpty()

    /**
     * Runs on the worker's thread. The repository fetches the sites whose classification went
     * stale and stores the answers; a site the server does not answer for keeps its old row.
     */
    fun downloadSiteClassification(): Result {
        runBlocking {
            agedSites().forEach { sitesRepository.getSite(it.hostname) }
        }
        return Result.success()
    }

    private fun agedSites() = siteDao.getStoredBefore(TimeSync.getCurrentTimeMillis() - ONE_DAY_MS)

    companion object {
        private const val ONE_DAY_MS = 24 * 60 * 60 * 1000L
    }
}
