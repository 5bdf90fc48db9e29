/*
 * Drives the notification listener service directly with hand-built status bar notifications and
 * checks what ends up in the log. Each test creates the service with Robolectric, posts or removes
 * notifications, then waits on the stored list, because storing is checked through waitFor polling
 * rather than read straight after the call. The cases cover stored fields and content intents,
 * version chains for reposts of the same notification, duplicate grouping by title and text, muted
 * apps, cleanup of old entries on connect and detection of listener access.
 */
package de.jl.notificationlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.notification.model.NotificationItem;
import settings.NotificationAccess;
import settings.NotificationIntents;

public class NotificationListenerTest extends AppTestCase {
    private NotificationListener service() {
        return Robolectric.setupService(NotificationListener.class);
    }

    /**
     * Builds a notification for a given package, id and tag, posted at the given time. A small
     * icon is set before build() because notifications without one are not accepted by the
     * platform.
     */
    private StatusBarNotification posted(String packageName, int id, String tag, Notification.Builder builder, long time) {
        Notification notification = builder.setSmallIcon(android.R.drawable.ic_dialog_info).build();
        return new StatusBarNotification(packageName, packageName, id, tag, 0, 0, notification, Process.myUserHandle(), null, time);
    }

    /**
     * Short form with no tag and a fixed time of 1000, so only package, id, title and text tell
     * posts apart.
     */
    private StatusBarNotification posted(String packageName, int id, String title, String text) {
        return posted(packageName, id, null, new Notification.Builder(context, "c").setContentTitle(title).setContentText(text), 1000);
    }

    /**
     * Returns allStored() only after the waitFor condition has seen exactly count items, so a
     * caller gets the full list in posting order rather than a partial one.
     */
    private List<NotificationItem> waitForStored(int count) {
        waitFor(() -> allStored().size() == count);
        return allStored();
    }

    @Test
    public void postStoresItsFieldsAndContentIntent() {
        // The same PendingIntent instance is expected back from NotificationIntents, so assertSame
        // below checks identity, not equality.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
        NotificationListener service = service();
        service.onNotificationPosted(posted("a.app", 7, "tag", new Notification.Builder(context, "c")
                .setContentTitle("Download").setContentText("file.zip").setProgress(200, 50, false).setContentIntent(intent), 1234));
        // A post with no title, text or content intent and an indeterminate progress bar of 0 of
        // 0.
        service.onNotificationPosted(posted("b.app", 1, null, new Notification.Builder(context, "c").setProgress(0, 0, true), 1500));

        List<NotificationItem> stored = waitForStored(2);
        NotificationItem item = stored.get(0);
        // Progress 50 of max 200 with indeterminate false comes from setProgress(200, 50, false);
        // the item id is read back from the stored item because it is assigned on insert.
        assertEquals(new NotificationItem(item.getItemId(), "a.app", 1234, "Download", "file.zip", 50, 200, false, true, true, item.getItemId()), item);
        assertSame(intent, NotificationIntents.INSTANCE.get(item.getItemId()));

        NotificationItem bare = stored.get(1);
        // A missing title or text is stored as an empty string, not null.
        assertEquals("", bare.getTitle());
        assertEquals("", bare.getText());
        assertTrue(bare.getProgressIndeterminate());
        assertNull(NotificationIntents.INSTANCE.get(bare.getItemId()));
    }

    @Test
    public void repostIsANewVersionUntilTheNotificationIsRemoved() {
        NotificationListener service = service();
        service.onNotificationPosted(posted("a.app", 1, "50%", ""));
        // Waiting for the first row before the repost keeps the two versions in a known order.
        waitForStored(1);
        service.onNotificationPosted(posted("a.app", 1, "80%", ""));
        List<NotificationItem> stored = waitForStored(2);
        assertTrue(stored.get(0).isOldestVersion());
        assertFalse(stored.get(0).isNewestVersion());
        assertFalse(stored.get(1).isOldestVersion());
        assertTrue(stored.get(1).isNewestVersion());

        // Removal ends the chain: the next post with the same package, id and tag starts a new one
        // instead of extending it.
        service.onNotificationRemoved(posted("a.app", 1, "80%", ""));
        service.onNotificationPosted(posted("a.app", 1, "10%", ""));
        stored = waitForStored(3);
        // The "80%" row keeps its newest flag, and "10%" is both the oldest and newest of its own
        // new chain.
        assertTrue(stored.get(1).isNewestVersion());
        assertTrue(stored.get(2).isOldestVersion());
        assertTrue(stored.get(2).isNewestVersion());
    }

    @Test
    public void repeatJoinsTheGroupOfTheFirstWithItsTitleAndText() {
        NotificationListener service = service();
        service.onNotificationPosted(posted("a.app", 1, "Hi", "there"));
        service.onNotificationPosted(posted("a.app", 2, "Hi", "there"));
        service.onNotificationPosted(posted("a.app", 3, "Hi", "again"));
        // Only rows 0 and 1 match in package, title and text; "again" differs in text and b.app
        // differs in package, so each of those keeps its own id as group id.
        service.onNotificationPosted(posted("b.app", 4, "Hi", "there"));
        List<NotificationItem> stored = waitForStored(4);
        long first = stored.get(0).getItemId();
        assertEquals(first, stored.get(0).getDuplicateGroupId());
        assertEquals(first, stored.get(1).getDuplicateGroupId());
        assertEquals(stored.get(2).getItemId(), stored.get(2).getDuplicateGroupId());
        assertEquals(stored.get(3).getItemId(), stored.get(3).getDuplicateGroupId());
    }

    @Test
    public void mutedAppIsNotStored() {
        // The mute is set before the service exists, so the service sees it from the start.
        settings().setMuted("muted.app", true);
        NotificationListener service = service();
        service.onNotificationPosted(posted("muted.app", 1, "secret", ""));
        service.onNotificationPosted(posted("a.app", 1, "shown", ""));
        // Only a.app's post is stored; the muted one leaves no row.
        List<NotificationItem> stored = waitForStored(1);
        assertEquals("a.app", stored.get(0).getPackageName());
    }

    @Test
    public void connectingDeletesOldNotifications() {
        // One row two days old and one from now; with deletion set to 1 day only the old one is
        // past the limit.
        store("a.app", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2), "old");
        store("a.app", System.currentTimeMillis(), "new");
        settings().setDeleteOldNotifications(1);
        // Connecting the listener runs the cleanup, so no post is needed to trigger it.
        service().onListenerConnected();
        assertEquals("new", waitForStored(1).get(0).getTitle());
    }

    @Test
    public void accessIsGrantedOnceTheListenerIsEnabled() {
        assertFalse(NotificationAccess.INSTANCE.isGranted(context));
        // Access is read from the secure "enabled_notification_listeners" setting, which must
        // contain this service's flattened component name.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, NotificationListener.class).flattenToString());
        assertTrue(NotificationAccess.INSTANCE.isGranted(context));
    }
}
