/*
 * Tests the storage layer below the UI: the notification query with its sort, version and repeat
 * filters, the per-app summary, deletion by package, age-based cleanup and the persisted settings.
 * Rows are inserted with the shared store helper, whose long form takes package, time, title,
 * text, the oldest-version flag, the newest-version flag and a duplicate group id; the version
 * filters below show which flag is which. Results come back through load and, for LiveData, an
 * observer that records each emission. The settings test drops the cached instances so a second
 * store has to read back what the first wrote.
 */
package de.jl.notificationlog.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import app.notification.model.AppWithNotification;
import app.notification.model.NotificationItem;
import data.NotificationCleaner;
import data.SettingsStore;
import data.SettingsStore.NotificationSortOrder;
import data.SettingsStore.VersionHandling;
import de.jl.notificationlog.AppTestCase;

public class DataTest extends AppTestCase {
    /**
     * Runs the query and keeps only titles, so each assertion compares order and membership in one
     * list.
     */
    private List<String> titles(String packageName, NotificationSortOrder order, VersionHandling versions, boolean ignoreRepeats) {
        List<String> titles = new ArrayList<>();
        for (NotificationItem item : load(dao().queryNotifications(packageName, order, versions, ignoreRepeats))) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void notificationQuerySortsAndFilters() {
        // The returned id of "a first" becomes the group id of "a repeat", marking it as its
        // repeat.
        long first = store("a.app", 100, "a first", "same", true, false, 0);
        store("a.app", 300, "a repeat", "same", false, true, first);
        store("a.app", 200, "a single", "single", true, true, 0);
        store("b.app", 150, "b single", "b", true, true, 0);

        // A null package name queries every app; oldest first orders by time: 100, 150, 200, 300.
        assertEquals(Arrays.asList("a first", "b single", "a single", "a repeat"), titles(null, NotificationSortOrder.OldestFirst, VersionHandling.ShowAllVersions, false));
        assertEquals(Arrays.asList("a repeat", "a single", "b single", "a first"), titles(null, NotificationSortOrder.NewestFirst, VersionHandling.ShowAllVersions, false));
        assertEquals(Arrays.asList("a first", "a single", "a repeat"), titles("a.app", NotificationSortOrder.OldestFirst, VersionHandling.ShowAllVersions, false));
        // Oldest-only keeps rows whose oldest flag is true ("a first", "a single"); newest-only on
        // the next line keeps rows whose newest flag is true.
        assertEquals(Arrays.asList("a first", "a single"), titles("a.app", NotificationSortOrder.OldestFirst, VersionHandling.ShowOldestVersionOnly, false));
        assertEquals(Arrays.asList("a single", "a repeat"), titles("a.app", NotificationSortOrder.OldestFirst, VersionHandling.ShowNewestVersionOnly, false));
        // With repeats ignored, "a repeat" drops out because its group points at "a first", while
        // "a first" itself stays.
        assertEquals(Arrays.asList("a single", "a first"), titles("a.app", NotificationSortOrder.NewestFirst, VersionHandling.ShowAllVersions, true));
    }

    @Test
    public void appsWithNotificationsCarryTheirNewestTime() {
        store("a.app", 100, "one");
        store("a.app", 500, "two");
        store("b.app", 300, "three");
        LiveData<List<AppWithNotification>> apps = dao().getAppsWithNotifications();
        List<List<AppWithNotification>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner, so emissions are delivered while the test
        // waits.
        apps.observeForever(seen::add);
        waitFor(() -> !seen.isEmpty());

        // Takes the latest emission and sorts it by package name because the query's own order is
        // not under test here; a.app carries 500, its newer time, not 100.
        List<AppWithNotification> list = new ArrayList<>(seen.get(seen.size() - 1));
        list.sort((x, y) -> x.getPackageName().compareTo(y.getPackageName()));
        assertEquals(Arrays.asList(new AppWithNotification("a.app", 500), new AppWithNotification("b.app", 300)), list);
    }

    @Test
    public void deleteByPackageNameKeepsOtherApps() {
        store("a.app", 100, "one");
        store("b.app", 200, "two");
        onBackground(() -> {
            dao().deleteByPackageName("a.app");
            return null;
        });
        List<NotificationItem> left = allStored();
        assertEquals(1, left.size());
        assertEquals("b.app", left.get(0).getPackageName());
    }

    @Test
    public void cleanerDeletesOnlyNotificationsOlderThanTheSetDays() {
        long now = System.currentTimeMillis();
        store("a.app", now - TimeUnit.DAYS.toMillis(3), "old");
        store("a.app", now - TimeUnit.DAYS.toMillis(1), "recent");

        // With the default of 0 days nothing is removed, and the count is checked at once.
        NotificationCleaner.Companion.getInstance(context).deleteOldNotifications();
        assertEquals(2, allStored().size());

        settings().setDeleteOldNotifications(2);
        NotificationCleaner.Companion.getInstance(context).deleteOldNotifications();
        // At 2 days the 3-day-old row goes and the 1-day-old row stays; deletion is awaited
        // because it does not finish inside the call.
        waitFor(() -> allStored().size() == 1);
        assertEquals("recent", allStored().get(0).getTitle());
    }

    @Test
    public void settingsHaveDefaultsAndSurviveANewStore() throws Exception {
        SettingsStore store = settings();
        assertEquals(SettingsStore.AppSortOrder.Alphabetically, store.getAppSortOrder());
        assertEquals(NotificationSortOrder.OldestFirst, store.getNotificationSortOrder());
        assertEquals(VersionHandling.ShowAllVersions, store.getVersionHandling());
        assertEquals(0, store.getDeleteOldNotifications());
        assertFalse(store.isMuted("a.app"));
        assertFalse(store.getIgnoreNotifications());
        // Defaults: alphabetical apps, oldest first, all versions, no cleanup, nothing muted,
        // repeats shown, removal confirmation asked.
        assertFalse(store.isSkipRemoveConfirmation());

        store.setAppSortOrder(SettingsStore.AppSortOrder.OldestFirst);
        store.setNotificationSortOrder(NotificationSortOrder.NewestFirst);
        store.setVersionHandling(VersionHandling.ShowNewestVersionOnly);
        store.setDeleteOldNotifications(5);
        store.setMuted("a.app", true);
        store.setIgnoreNotifications(true);

        // Dropping the cached instances makes settings() build a new store, so the values below
        // must come from storage, not from memory.
        forgetInstances();
        SettingsStore fresh = settings();
        assertTrue(fresh != store);
        assertEquals(SettingsStore.AppSortOrder.OldestFirst, fresh.getAppSortOrder());
        assertEquals(NotificationSortOrder.NewestFirst, fresh.getNotificationSortOrder());
        assertEquals(VersionHandling.ShowNewestVersionOnly, fresh.getVersionHandling());
        assertEquals(5, fresh.getDeleteOldNotifications());
        assertTrue(fresh.isMuted("a.app"));
        // Muting one package leaves every other package unmuted.
        assertFalse(fresh.isMuted("b.app"));
        assertTrue(fresh.getIgnoreNotifications());
    }
}
