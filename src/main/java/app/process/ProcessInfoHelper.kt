/*
 * Builds records describing this app's processes. getAppProcesses reads the running processes from
 * ActivityManager and keeps those with the app's uid. It flags the one named like the
 * application's process name as the default. findCurrentProcess picks the listed entry matching
 * this process's pid. If none matches, it builds a record from the pid and a name read from the
 * OS, with importance zero and the flag false.
 */
package app.process

import C2.F_2
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

internal object ProcessInfoHelper {
    /**
     * Leaves the default-process flag at false.
     */
    fun createProcessInfo(processName: String, pid: Int, importance: Int) = buildProcessInfo(
        processName = processName,
        pid = pid,
        importance = importance
    )

    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): F_2.e_2.d_2.a_2.c_2 = F_2.e_2.d_2.a_2.c_2.a()
        .e(processName)
        .d(pid)
        .c(importance)
        .b(isDefaultProcess)
        .a()

    fun getAppProcesses(context: Context): List<F_2.e_2.d_2.a_2.c_2> {
        // The uid filter drops processes of other apps, which can also appear in the running list.
        val appUid = context.applicationInfo.uid
        val currentPackage = context.applicationInfo.processName

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
            .let { it as? ActivityManager }

        // A missing service or null process list gives an empty result, and null entries are
        // dropped.
        return (activityManager?.runningAppProcesses ?: emptyList())
            .filterNotNull()
            .filter { it.uid == appUid }
            .map {
                F_2.e_2.d_2.a_2.c_2.a()
                    .e(it.processName)
                    .d(it.pid)
                    .c(it.importance)
                    .b(it.processName == currentPackage)
                    .a()
            }
    }

    fun findCurrentProcess(context: Context): F_2.e_2.d_2.a_2.c_2 {
        val currentPid = Process.myPid()

        return getAppProcesses(context)
            .firstOrNull { it.c() == currentPid }
            ?: buildProcessInfo(
                processName = readProcessName(),
                pid = currentPid
            )
    }

    private fun readProcessName() =
        when {
            // From API 33 the name comes from Process, from API 28 to 32 from Application, and
            // older versions get an empty name.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName()
                .orEmpty()
            else -> ""
        }
}
