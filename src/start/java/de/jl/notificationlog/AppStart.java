/*
 * Feeds notifications read from a file into the listener service, then shows the app list. Each
 * non-blank line is posted with its own id, one minute after the previous post. The run polls the
 * database until every unmuted package has a row, then starts AppListActivity. It drives the main
 * looper and layout until the list has its rows, then prints and draws them.
 */
package de.jl.notificationlog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import data.SettingsStore;
import de.jl.notificationlog.data.AppDatabase;
import de.jl.notificationlog.ui.AppListActivity;

/**
 * The README's start command, not a test: Robolectric hosts the app. The notifications listed in a
 * file (package, title, text; tab-separated) reach the listener service as the system would send
 * them, then AppListActivity starts; what it shows is printed and drawn to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The user has granted notification access, so the system sends notifications.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, NotificationListener.class).flattenToString());
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        // Runs the retention cleanup, as the system's connect call would.
        service.onListenerConnected();

        // The file path comes from the "notifications" system property, with
        // src/start/notifications.txt as the default.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("notifications", "src/start/notifications.txt")));
        Set<String> packages = new HashSet<>();
        int posted = 0;
        // Post times end no later than now. With 3 lines, the posts are at now-120000, now-60000
        // and now.
        long time = System.currentTimeMillis() - lines.size() * 60_000L;
        for (String line : lines) {
            if (line.isBlank()) {
                continue;
            }
            // The limit of 3 keeps any further tabs inside the text. A line without tabs posts
            // with an empty title and text.
            String[] fields = line.split("\t", 3);
            Notification notification = new Notification.Builder(context, "start").setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(fields.length > 1 ? fields[1] : "").setContentText(fields.length > 2 ? fields[2] : "").build();
            // The counter gives each post a new system id, and the tag is null, so no post
            // continues another post's version chain.
            service.onNotificationPosted(new StatusBarNotification(fields[0], fields[0], ++posted, null, 0, 0, notification,
                    Process.myUserHandle(), null, time += 60_000L));
            // Muted packages are not stored, so they are left out of the count that the wait below
            // expects.
            if (!SettingsStore.Companion.getInstance(context).isMuted(fields[0])) {
                packages.add(fields[0]);
            }
        }
        // The service stores on its own thread.
        while (storedApps(context) < packages.size()) {
            Thread.sleep(20);
        }

        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The list is expected to hold one row more than the app count, and two rows when no app
        // is expected.
        int rows = packages.isEmpty() ? 2 : packages.size() + 1;
        View screen = activity.getWindow().getDecorView();
        // Runs at most 500 passes of about 20 ms each. Each pass runs pending main-thread work,
        // then measures and lays out the window at 720 by 1280 pixels, which is the configured 360
        // by 640 dp at xhdpi's factor of 2.
        for (int i = 0; i < 500 && list.getChildCount() < rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            Thread.sleep(20);
        }

        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Row " + (i + 1) + ": " + String.join(" | ", AppTestCase.texts(list.getChildAt(i))));
        }
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }

    private static long storedApps(Context context) {
        // Runs on AppTestCase's background thread, because Room rejects main-thread queries. It
        // counts the distinct packages among every stored item.
        return AppTestCase.onBackground(() -> AppDatabase.companion.getInstance(context).notificationDao()
                .listNotifications(null, SettingsStore.NotificationSortOrder.OldestFirst, SettingsStore.VersionHandling.ShowAllVersions, false)
                .stream().map(item -> item.getPackageName()).distinct().count());
    }
}
