/*
 * Builds today's per-app usage list by merging usages from a remote account request with locally
 * recorded daily usage, and keeps only packages that are still installed. getPrinoMexInfo collects
 * the remote flow first and then the local flow, and converts each entry through createApiItem or
 * createLocalItem into createAppItem, which attaches today's quota from the application rules. The
 * remote fetch suspends on a Job until finishFetch completes it. On success the filtered items are
 * stored and the raw response is cached in preferences; otherwise that cache is loaded, but only
 * if it is dated today. The fetching flag and cachedUsages are shared between the request callback
 * and the suspended flow.
 */
package app.prinomex

import retrofit2.Response
import app.setup.InstalledPackageQuery
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.reporter.data.application.ApplicationDailyUsage
import com.zenroza.qustodioapp.utils.AppSettings
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import account.AccountManager
import dao.EventDao
import zenroza.qustodioapp.api.network.model.UsageInfo
import zenroza.qustodioapp.api.network.model.UsagesInfo
import zenroza.qustodioapp.api.network.model.rules.ApplicationRulesList
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import rules.UserRulesRepository
import time.TimeFormatter
import time.TimeSync
import java.util.Calendar
import android.graphics.drawable.Drawable

class PrinoMexInfoPresenter(
    private val userRulesRepository: UserRulesRepository,
    private val applicationInfo: InstalledPackageQuery,
    private val networkManager: AccountManager,
    database: ZenrozaRoomDatabase,
    private val preferences: AppSettings
) {
    private val gson: Gson = GsonBuilder().create()
    @Volatile var fetching = false
    private val usageDao: EventDao = database.eventDao()
    /**
     * Holds the last filtered usages (platform 2, type 301). fetchAppsInfoFromApi emits it after
     * its job completes.
     */
    private var cachedUsages = emptyList<UsageInfo>()

    fun getPrinoMexInfo(): Flow<List<AppUsageInfo>> = flow {
        // Waits for the usages from the api, then combines them with the local usages
        val apiInfo = fetchAppsInfoFromApi()
        val localInfo = fetchAppsInfoFromLocal()
        // The local flow is collected again for every remote emission. Each inner flow emits at
        // most once, so this flow emits at most one list.
        apiInfo.collect { api ->
            localInfo.collect { local ->
                val localAppsPackageNames = applicationInfo.getInstalledPackages2(4096)
                    .map { app -> app.packageName }

                val prinoMexApi = api.filter { app ->
                    localAppsPackageNames.contains(app.namePackage)
                }
                val prinoMexLocal = local.filter { app ->
                    app.packageName !in api.map { usage -> usage.namePackage } // Avoid duplicates
                            && app.totalUsage > 0
                            && localAppsPackageNames.contains(app.packageName) // It may be from an uninstalled package
                }
                val rulesList = getRulesList()
                // When no rules are loaded, the list counts as absent, so every item gets a limit
                // of -1.
                val isList = rulesList?.isApplicationList ?: false

                val prinoMexLocalAppUsageInfo = prinoMexLocal.map { createLocalItem(isList, it) }
                val prinoMexApiAppUsageInfo = prinoMexApi.map { createApiItem(isList, it) }

                // Example: a remote item of 30 minutes and a local totalUsage of 90 (90 / 60 = 1)
                // give the order 30, 1. A local totalUsage of 45 becomes 0 and is dropped here,
                // even though it passed the totalUsage > 0 check.
                val allUsages = prinoMexApiAppUsageInfo
                    .plus(prinoMexLocalAppUsageInfo)
                    .sortedByDescending { it.getTimeSpent() }
                    .filter { it.getTimeSpent() > 0 }

                emit(allUsages)
            }
        }
    }

    /**
     * Because the full list is already sorted, take keeps the largest usages. A count above the
     * list size returns the whole list, and a negative count throws from take.
     */
    fun getPreviewPrinoMexInfo(itemCount: Int): Flow<List<AppUsageInfo>> = flow {
        getPrinoMexInfo().collect { apps ->
            emit(apps.take(itemCount))
        }
    }

    private fun fetchAppsInfoFromApi(): Flow<List<UsageInfo>> = flow {
        // A second call while a fetch is pending completes without emitting, so getPrinoMexInfo
        // emits nothing for that call. The flag is cleared only in finishFetch.
        if (fetching) return@flow
        fetching = true
        val job = Job()
        // The same date is sent as both min_date and max_date, so the request covers only the
        // current day of TimeSync's calendar.
        val todayFormatted = TimeFormatter.format("yyyy-MM-dd", TimeSync.getCalendar())
        val callback = FetchUsagesCallback(job)
        // A false return falls back to the cache straight away, which completes the job so the
        // join below does not wait on the callback.
        if (!networkManager.fetchUsages(
                getUserName(),
                mapOf(
                    "min_date" to todayFormatted,
                    "max_date" to todayFormatted
                ),
                callback
            )
        ) {
            loadCachedUsages(job)
        }
        // Suspends until finishFetch completes the job, so cachedUsages already holds whichever
        // result the success or fallback path stored.
        job.join()
        emit(cachedUsages)
    }

    private fun fetchAppsInfoFromLocal(): Flow<List<ApplicationDailyUsage>> = flow {
        emit(usageDao.getAll())
    }

    private fun createLocalItem(isList: Boolean, app: ApplicationDailyUsage): AppUsageInfo {
        val appPackageName: String = app.packageName
        val appIcon: Drawable? = applicationInfo.getAppIcon(appPackageName)
        val appName: String? = applicationInfo.getAppName(appPackageName)
        // Integer division truncates, so 150 gives 2 and 59 gives 0.
        val appTimeSpent: Int = app.totalUsage / 60
        return createAppItem(isList, appPackageName, appName, appIcon, appTimeSpent)
    }

    private fun createAppItem(
        isList: Boolean,
        packageName: String,
        appName: String?,
        icon: Drawable?,
        minutes: Int
    ): AppUsageInfo {
        // Rules match when exe equals the package name. Only the first match is used below.
        val rules = getRulesList()?.applicationList?.filter {
            it.exe == packageName
        }
        return if (rules.isNullOrEmpty()) {
            AppUsageInfo(packageName, appName, icon, minutes)
        } else {
            val weekQuota = with(rules.first()) {
                listOf(
                    sunQuota,
                    monQuota,
                    tueQuota,
                    wedQuota,
                    thrQuota,
                    friQuota,
                    satQuota
                )
            }
            val action =
                if (rules.first().action == 1) AccessAction.Blocked
                else AccessAction.Allowed

            val today = TimeSync.getCalendar()
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
            // sun-to-sat list. Wednesday (4) reads index 3, which is wedQuota. A null quota
            // becomes -1.
            val todayWeekDay = today.get(Calendar.DAY_OF_WEEK) - 1
            val todayQuota = weekQuota[todayWeekDay] ?: -1
            AppUsageInfo(
                packageName,
                appName,
                icon,
                minutes,
                when {
                    // A quota is reported only for an allowed app in list mode. Every other case
                    // yields -1.
                    !isList -> -1
                    action == AccessAction.Allowed -> todayQuota
                    action == AccessAction.Blocked -> -1
                    else -> -1
                }
            )
        }
    }

    private fun createApiItem(isList: Boolean, app: UsageInfo): AppUsageInfo {
        val appPackageName: String = app.namePackage
        val appIcon: Drawable? = applicationInfo.getAppIcon(appPackageName)
        val appName: String? = app.nameApp
        val appMinutes: Int = app.minutes
        return createAppItem(isList, appPackageName, appName, appIcon, appMinutes)
    }

    /**
     * createAppItem compares the rule's raw action number with 1 instead of reading this field.
     */
    enum class AccessAction(val action: Int) {
        Blocked(1),
        Allowed(0),
    }

    private fun getRulesList(): ApplicationRulesList? = userRulesRepository.data.rules?.appRules
    private fun getUserName(): String = userRulesRepository.data.user?.name ?: ""

    private inner class FetchUsagesCallback(private val job: CompletableJob) :
        ZenrozaRequestCallback<UsagesInfo> {
        /**
         * A missing response or an empty body falls back to the cache, like a failure does.
         */
        override fun onSuccess(response: Response<UsagesInfo>?) {
            val usagesInfo = response?.body()
            if (usagesInfo != null) {
                saveUsagesInfo(job, usagesInfo)
            } else {
                loadCachedUsages(job)
            }
        }

        override fun onFailure(code: Int) {
            loadCachedUsages(job)
        }

        override fun onError(throwable: Throwable?) {
            loadCachedUsages(job)
        }
    }

    private fun loadCachedUsages(job: CompletableJob) {
        val today = TimeFormatter.format("yyyy-MM-dd", TimeSync.getCalendar())
        val json = preferences.dailyUsagesInfo
        // Unparseable JSON is treated the same as having no cache.
        val cachedUsagesInfo: UsagesInfo? = try {
            gson.fromJson(json, UsagesInfo::class.java)
        } catch (exception: JsonSyntaxException) {
            null
        }
        // A cache from any other day is discarded. Clearing the stored string stops it from being
        // parsed again.
        if (cachedUsagesInfo != null && cachedUsagesInfo.date == today) {
            cachedUsages = filterRelevantUsages(cachedUsagesInfo)
        } else {
            preferences.dailyUsagesInfo = ""
            cachedUsages = emptyList()
        }
        // The job is completed on every path, so a suspended join always resumes.
        finishFetch(job)
    }

    private fun saveUsagesInfo(job: CompletableJob, usagesInfo: UsagesInfo) {
        cachedUsages = filterRelevantUsages(usagesInfo)
        // The whole unfiltered response is stored, and the filter is applied again when the cache
        // is loaded.
        preferences.dailyUsagesInfo = gson.toJson(usagesInfo)
        finishFetch(job)
    }

    private fun finishFetch(job: CompletableJob) {
        // The flag is cleared before the job completes, so a call made once the join resumes can
        // start a new request.
        fetching = false
        job.complete()
    }

    private fun filterRelevantUsages(usagesInfo: UsagesInfo): List<UsageInfo> = usagesInfo.items
        .filter { item: UsageInfo ->
            item.platform == 2 &&
                    item.type == 301
        }

    companion object
}
