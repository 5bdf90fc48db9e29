/*
 * Holds the queries the app runs on the two tables. The detail list and the export share one SQL
 * string, run either as a paged source or as a plain list. The public wrappers turn the sort and
 * version settings into that string's boolean flags. The listener uses the insert, lookup and
 * update queries to chain the versions of one shown notification and to group repeats of a title
 * and text.
 */
package de.jl.notificationlog.data;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.notification.model.ActiveNotificationItem;
import app.notification.model.AppWithNotification;
import app.notification.model.NotificationItem;
import data.SettingsStore;

@Dao
public abstract class NotificationDao {
	/**
	 * The detail list's query: a null package means every app; the version and repeat filters
	 * are on when their flag is set.
	 */
	static final String FILTERED = "SELECT * FROM NotificationItem"
		+ " WHERE (:packageName IS NULL OR packageName = :packageName)"
		+ " AND (NOT :oldestOnly OR isOldestVersion) AND (NOT :newestOnly OR isNewestVersion)"
		+ " AND (NOT :firstOfGroupOnly OR itemId = duplicateGroupId)"
		+ " ORDER BY CASE WHEN :newestFirst THEN -time ELSE time END, CASE WHEN :newestFirst THEN -itemId ELSE itemId END";

	/**
	 * With newestFirst, rows at times 100 and 200 sort by -100 and -200, so 200 comes first. Equal
	 * times fall back to itemId in the same direction.
	 */
	@Query(FILTERED)
	abstract DataSource.Factory<Integer, NotificationItem> pageFiltered(String packageName, boolean newestFirst, boolean oldestOnly, boolean newestOnly, boolean firstOfGroupOnly);

	/**
	 * The blocking form runs on the calling thread, which Room requires not to be the main one.
	 */
	@Query(FILTERED)
	abstract List<NotificationItem> listFiltered(String packageName, boolean newestFirst, boolean oldestOnly, boolean newestOnly, boolean firstOfGroupOnly);

	public DataSource.Factory<Integer, NotificationItem> queryNotifications(String packageName, SettingsStore.NotificationSortOrder sortOrder, SettingsStore.VersionHandling versionFilter, boolean ignoreNotifications) {
		// For example, NewestFirst with ShowNewestVersionOnly gives newestFirst true, oldestOnly
		// false and newestOnly true. ShowAllVersions sets neither version flag, and
		// ignoreNotifications keeps only the first row of each title-and-text group.
		return pageFiltered(packageName, sortOrder == SettingsStore.NotificationSortOrder.NewestFirst,
			versionFilter == SettingsStore.VersionHandling.ShowOldestVersionOnly, versionFilter == SettingsStore.VersionHandling.ShowNewestVersionOnly, ignoreNotifications);
	}

	/**
	 * The same notifications as queryNotifications, as one list.
	 */
	public List<NotificationItem> listNotifications(String packageName, SettingsStore.NotificationSortOrder sortOrder, SettingsStore.VersionHandling versionFilter, boolean ignoreNotifications) {
		return listFiltered(packageName, sortOrder == SettingsStore.NotificationSortOrder.NewestFirst,
			versionFilter == SettingsStore.VersionHandling.ShowOldestVersionOnly, versionFilter == SettingsStore.VersionHandling.ShowNewestVersionOnly, ignoreNotifications);
	}

	/**
	 * Returns one row per package with its latest notification time, and Room re-emits the list
	 * when the table changes.
	 */
	@Query("SELECT packageName, MAX(time) AS lastNotificationTimestamp FROM NotificationItem GROUP BY packageName")
	public abstract LiveData<List<AppWithNotification>> getAppsWithNotifications();

	@Query("DELETE FROM NotificationItem WHERE packageName = :packageName")
	public abstract void deleteByPackageName(String packageName);

	/**
	 * Strictly older: a row whose time equals the cutoff stays.
	 */
	@Query("DELETE FROM NotificationItem WHERE time < :time")
	public abstract void deleteOlderThan(long time);

	@Insert
	public abstract long insert(NotificationItem item);

	/**
	 * The itemId of the first stored notification of the package with this title and text, or null.
	 */
	@Query("SELECT itemId FROM NotificationItem WHERE packageName = :packageName AND title = :title AND text = :text ORDER BY itemId LIMIT 1")
	public abstract Long findFirstDuplicate(String packageName, String title, String text);

	/**
	 * Called right after insert for a row that starts its own group, so itemId = duplicateGroupId
	 * marks it as the first of that group.
	 */
	@Query("UPDATE NotificationItem SET duplicateGroupId = :duplicateGroupId WHERE itemId = :itemId")
	public abstract void setDuplicateGroupId(long itemId, long duplicateGroupId);

	/**
	 * Leaves isOldestVersion untouched; only the newest mark moves.
	 */
	@Query("UPDATE NotificationItem SET isNewestVersion = 0 WHERE itemId = :itemId")
	public abstract void clearNewestVersion(long itemId);

	/**
	 * Matches on package, system id and tag, so the tag must be "" rather than null to match.
	 */
	@Query("SELECT * FROM ActiveNotificationItem WHERE appPackageName = :packageName AND systemId = :systemId AND systemTag = :systemTag")
	public abstract ActiveNotificationItem getActiveNotification(String packageName, int systemId, String systemTag);

	/**
	 * A row that conflicts on the table's key is replaced.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	public abstract void saveActiveNotification(ActiveNotificationItem item);

	@Query("DELETE FROM ActiveNotificationItem WHERE appPackageName = :packageName AND systemId = :systemId AND systemTag = :systemTag")
	public abstract void deleteActiveNotification(String packageName, int systemId, String systemTag);
}
