/*
 * Covers the about screen, the delete-old dialog and the app loader. The about test reads the
 * version title and looks for the credits text among all texts on screen. The dialog test checks
 * the eight choices, that the checked row matches the saved number of days, and that a click both
 * saves the new value and cleans the log right away. The loader test installs one fake package and
 * checks labels and icons for it and for a name that is not installed.
 */
package de.jl.notificationlog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.settings.AppInfo;
import app.settings.AppLoader;
import app.settings.DeleteOldNotificationsDialogFragment;
import de.jl.notificationlog.AppTestCase;
import de.jl.notificationlog.R;
import de.jl.notificationlog.ui.about.AboutActivity;

public class AboutAndSettingsTest extends AppTestCase {
    @Test
    public void aboutScreenShowsTheVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // texts collects every text under the decor view, so the credits only need to appear
        // somewhere on screen.
        assertTrue(texts(activity.getWindow().getDecorView()).contains(context.getString(R.string.aboutCredits)));
    }

    @Test
    public void deleteOldDialogListsItsChoicesAndCleansAtOnce() {
        long now = System.currentTimeMillis();
        store("a.app", now - TimeUnit.DAYS.toMillis(2), "old");
        store("a.app", now, "recent");
        // A saved value of 3 must show up as the checked row, since row index equals days with row
        // 0 being "Never".
        settings().setDeleteOldNotifications(3);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        new DeleteOldNotificationsDialogFragment().showDialog(activity.getSupportFragmentManager());
        ListView choices = ((AlertDialog) shownDialog(activity, "DeleteOldNotificationsDialog")).getListView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            labels.add(choices.getAdapter().getItem(i).toString());
        }
        assertEquals(Arrays.asList("Never", "After 1 day", "After 2 days", "After 3 days", "After 4 days", "After 5 days", "After 6 days", "After 7 days"), labels);
        assertEquals(3, choices.getCheckedItemPosition());

        // Row 1 means one day, so the two-day-old row must be deleted without any further step.
        choices.performItemClick(null, 1, 1);
        assertEquals(1, settings().getDeleteOldNotifications());
        waitFor(() -> allStored().size() == 1);
        assertEquals("recent", allStored().get(0).getTitle());
    }

    @Test
    public void appLoaderNamesInstalledAndUnknownApps() {
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        // nonLocalizedLabel gives the package a fixed label without a string resource.
        mail.applicationInfo.nonLocalizedLabel = "Mail";
        shadowOf(context.getPackageManager()).installPackage(mail);

        assertEquals("Mail", AppLoader.INSTANCE.loadLabel("com.example.mail", context));
        // A package that is not installed falls back to its own package name as label.
        assertEquals("unknown.app", AppLoader.INSTANCE.loadLabel("unknown.app", context));
        assertNotNull(AppLoader.INSTANCE.loadIcon("com.example.mail", context));
        // Drawables are compared by constant state because each load returns a new drawable
        // object; an unknown package gets the default app icon.
        assertSame(ContextCompat.getDrawable(context, R.drawable.default_app_icon).getConstantState(),
                AppLoader.INSTANCE.loadIcon("unknown.app", context).getConstantState());

        List<AppInfo> apps = AppLoader.INSTANCE.loadApps(context);
        assertTrue(apps.contains(new AppInfo("com.example.mail", "Mail")));
        // The app under test is itself installed, so it appears in the list with its own name.
        assertTrue(apps.contains(new AppInfo(context.getPackageName(), "Notification Log")));
        assertFalse(apps.contains(new AppInfo("unknown.app", "unknown.app")));
    }
}
