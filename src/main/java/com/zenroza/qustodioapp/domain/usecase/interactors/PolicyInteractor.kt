package com.zenroza.qustodioapp.domain.usecase.interactors

import androidx.work.ListenableWorker.Result
import app.userrules2.UpdateUserRulesUseCase
import com.zenroza.qustodioapp.utils.AppSettings
import kotlinx.coroutines.runBlocking
import time.TimeSync

/**
 * The policy worker's view of the rules: whether to fetch them and the fetch itself.
 */
class PolicyInteractor(
    private val updateUserRules: UpdateUserRulesUseCase,
    private val preferences: AppSettings
) {

    /**
     * A forced check always updates; otherwise only a missing policy or one stored more than a
     * day ago is updated.
     */
    fun needsPolicyUpdate(force: Boolean): Boolean =
        force || !preferences.isPolicyStored ||
                TimeSync.getCurrentTimeMillis() - preferences.lastPolicyStored >= POLICY_MAX_AGE_MS

    /**
     * Runs on the worker's thread until the rules are fetched and applied. Without a stored
     * policy afterwards, the work is retried.
     */
    fun updatePolicy(): Result {
        runBlocking { updateUserRules() }
        return if (preferences.isPolicyStored) Result.success() else Result.retry()
    }

    companion object {
        private const val POLICY_MAX_AGE_MS = 24 * 60 * 60 * 1000L
    }
}
