/*
 * Tests the app overview list: the access header, the empty state, the sort dialog and the taps
 * that open the detail screen. Each test starts the activity through a kept controller so it can
 * be paused and resumed, and compares the RecyclerView rows with an expected list once they
 * appear. Access is granted by writing this app's listener into the secure setting, the same one
 * the access check reads. Row 0 is always "All apps" once the header is gone, followed by one row
 * per app or by the no-notifications row.
 */
package de.jl.notificationlog.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.applist2.AppListFragment;
import data.SettingsStore;
import de.jl.notificationlog.AppTestCase;
import de.jl.notificationlog.NotificationListener;
import de.jl.notificationlog.R;
import de.jl.notificationlog.ui.appdetail.AppDetailActivity;

public class AppListTest extends AppTestCase {
    private ActivityController<AppListActivity> controller;

    private AppListActivity start() {
        controller = Robolectric.buildActivity(AppListActivity.class).setup();
        return controller.get();
    }

    private RecyclerView list() {
        return controller.get().findViewById(R.id.recycler);
    }

    private void rowsOnceShown(List<String> expected) {
        waitForEqual(expected, () -> rows(list()));
    }

    /**
     * The header row shows the permission text and its button text joined by " | ".
     */
    private String header() {
        return context.getString(R.string.permission_text) + " | " + context.getString(R.string.permission_button);
    }

    private void grantAccess() {
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, NotificationListener.class).flattenToString());
    }

    @Test
    public void listShowsTheHeaderUntilAccessIsGranted() {
        store("b.app", 200, "two");
        store("a.app", 100, "one");
        start();
        // Without access the header sits above "All apps"; apps are alphabetical by default even
        // though b.app was stored first.
        rowsOnceShown(Arrays.asList(header(), "All apps", "a.app", "b.app"));

        grantAccess();
        // Access is read again only when the screen resumes, so a pause and resume is needed to
        // hide the header.
        controller.pause().resume();
        rowsOnceShown(Arrays.asList("All apps", "a.app", "b.app"));
    }

    @Test
    public void emptyLogShowsTheEmptyRow() {
        grantAccess();
        start();
        rowsOnceShown(Arrays.asList("All apps", context.getString(R.string.no_notifications)));
    }

    @Test
    public void sortDialogSavesTheOrderAndResorts() {
        grantAccess();
        store("b.app", 300, "newest");
        store("a.app", 100, "oldest");
        store("c.app", 200, "middle");
        AppListActivity activity = start();
        rowsOnceShown(Arrays.asList("All apps", "a.app", "b.app", "c.app"));

        AppListFragment fragment = (AppListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.appList);
        String[] choices = {"Newest first", "Oldest first"};
        // Newest first orders apps by their newest time (b 300, c 200, a 100); oldest first is the
        // reverse.
        List<List<String>> orders = Arrays.asList(Arrays.asList("All apps", "b.app", "c.app", "a.app"), Arrays.asList("All apps", "a.app", "c.app", "b.app"));
        for (int row = 1; row <= 2; row++) {
            fragment.showSortDialog();
            ListView choiceList = ((AlertDialog) shownDialog(activity, "SortAppsSettingDialogFragment")).getListView();
            // Dialog row 1 is "Newest first" and row 2 "Oldest first"; row 0 is the alphabetical
            // choice.
            assertEquals(choices[row - 1], choiceList.getAdapter().getItem(row).toString());
            choiceList.performItemClick(null, row, row);
            rowsOnceShown(orders.get(row - 1));
        }
        assertEquals(SettingsStore.AppSortOrder.OldestFirst, settings().getAppSortOrder());
    }

    @Test
    public void tapsOpenTheDetailScreenOfTheAppOrOfAllApps() {
        grantAccess();
        store("a.app", 100, "one");
        AppListActivity activity = start();
        rowsOnceShown(Arrays.asList("All apps", "a.app"));

        list().getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a.app", opened.getStringExtra("packageName"));
        // Tapping an app also records it as the selected package in the view model.
        assertEquals("a.app", activity.getViewModel().getSelectedPackage().getValue());

        list().getChildAt(0).performClick();
        // The "All apps" row opens the detail screen with ":all" as package name.
        assertEquals(":all", shadowOf(activity).getNextStartedActivity().getStringExtra("packageName"));
    }

    @Test
    public void headerButtonOpensTheAccessSettings() {
        AppListActivity activity = start();
        rowsOnceShown(Arrays.asList(header(), "All apps", context.getString(R.string.no_notifications)));
        // The header is child 0 when access is missing, and its button opens the system listener
        // settings.
        list().getChildAt(0).findViewById(R.id.permissionButton).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
