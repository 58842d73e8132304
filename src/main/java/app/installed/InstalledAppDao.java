/*
 * Persistence operations on installed-app records: lookup by package name, listing installed or
 * unreported rows, marking rows reported, and bulk insert and delete.
 */
package app.installed;

import java.util.List;

public interface InstalledAppDao {

    InstalledAppState findByPackageName(String packageName);

    List<InstalledAppState> getInstalled();

    List<InstalledAppState> getUnreported();

    void markReported(List<String> packageNames);

    void insertAll(InstalledAppState... appStates);

    void deleteByPackageNames(List<String> packageNames);
}
