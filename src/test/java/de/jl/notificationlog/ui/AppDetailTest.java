/*
 * Exercises the per-app detail screen and its ":all" form through the real activity, menu and
 * dialogs. Each test stores rows, starts the activity with the intent from createIntent, then
 * waits for the RecyclerView rows to match, because the list fills after start. Menu actions go
 * through the toolbar, choices go through the dialog found by its fragment tag, and results are
 * checked in the list, the saved settings, started intents, the clipboard, an exported file or the
 * database. Titles are taken as the text before the first " | " in each row.
 */
package de.jl.notificationlog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.notification.model.ActiveNotificationItem;
import data.SettingsStore;
import de.jl.notificationlog.AppTestCase;
import de.jl.notificationlog.R;
import de.jl.notificationlog.ui.appdetail.AppDetailActivity;
import de.jl.notificationlog.ui.appdetail.AppDetailAdapter;
import settings.NotificationIntents;

public class AppDetailTest extends AppTestCase {
    private AppDetailActivity activity;

    /**
     * The activity is kept in a field so every helper reads from the screen of the current test.
     */
    private AppDetailActivity start(String packageName) {
        ActivityController<AppDetailActivity> controller = Robolectric.buildActivity(AppDetailActivity.class,
                AppDetailActivity.companion.createIntent(packageName, context)).setup();
        activity = controller.get();
        return activity;
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (String row : rows(list())) {
            // Rows join their texts with " | ", so the first part is the title.
            titles.add(row.split(" \\| ")[0]);
        }
        return titles;
    }

    private void titlesOnceShown(String... expected) {
        waitForEqual(Arrays.asList(expected), this::titles);
    }

    private MenuItem menuItem(int id) {
        // Running the main looper for 100 ms lets pending UI work finish before the toolbar menu
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private void select(int menuId) {
        // performIdentifierAction returns true only if the item was handled, so an unhandled menu
        // action fails here.
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuItem(menuId).getItemId(), 0));
    }

    private void choose(String dialogTag, int row) {
        ListView choices = ((AlertDialog) shownDialog(activity, dialogTag)).getListView();
        choices.performItemClick(null, row, row);
    }

    private String time(long time) {
        // Times are formatted with the adapter's own formatter, so expected text matches the
        // screen regardless of locale or time zone.
        return AppDetailAdapter.companion.formatTimestamp(time, context);
    }

    private boolean screenShows(String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void listFollowsTheSortAndVersionDialogs() {
        // Flags: "first" is only oldest, "second" only newest, "single" both; "other app" belongs
        // to another package and must never show.
        store("a.app", 100, "first", "", true, false, 0);
        store("a.app", 300, "second", "", false, true, 0);
        store("a.app", 200, "single", "", true, true, 0);
        store("b.app", 150, "other app", "", true, true, 0);
        start("a.app");
        titlesOnceShown("first", "single", "second");

        select(R.id.menu_sort_notifications);
        // Row 1 of the sort dialog is newest first: 300, 200, 100.
        choose("SortNotificationSettingDialogFragment", 1);
        titlesOnceShown("second", "single", "first");
        assertEquals(SettingsStore.NotificationSortOrder.NewestFirst, settings().getNotificationSortOrder());

        select(R.id.menu_version_handling);
        choose("VersionHandlingSettingDialogFragment", 1);
        // Version row 1 keeps oldest versions, row 2 newest versions, both still newest first.
        titlesOnceShown("single", "first");
        select(R.id.menu_version_handling);
        choose("VersionHandlingSettingDialogFragment", 2);
        titlesOnceShown("second", "single");
        assertEquals(SettingsStore.VersionHandling.ShowNewestVersionOnly, settings().getVersionHandling());
    }

    @Test
    public void allAppsListShowsTheLabelAfterTheTime() {
        store("a.app", 100, "one", "hello", true, true, 0);
        store("b.app", 200, "two", "world", true, true, 0);
        start(":all");
        titlesOnceShown("one", "two");
        // In the all-apps list each row ends with the time followed by the package name in
        // brackets.
        assertEquals(Arrays.asList("one | hello | " + time(100) + " (a.app)", "two | world | " + time(200) + " (b.app)"), rows(list()));
        assertEquals("All apps", activity.getSupportActionBar().getTitle());
        // Muting makes no sense for all apps, so the item is hidden.
        assertFalse(menuItem(R.id.menu_mute_app).isVisible());
    }

    @Test
    public void muteItemIsStoredAndShownChecked() {
        start("a.app");
        // A card titled with the package name is on screen while the app is not muted and
        // disappears once it is.
        String card = context.getString(R.string.title_format, "a.app");
        assertTrue(screenShows(card));
        MenuItem mute = menuItem(R.id.menu_mute_app);
        assertEquals("Mute a.app", mute.getTitle().toString());
        assertFalse(mute.isChecked());

        select(R.id.menu_mute_app);
        // Idling applies the click's UI updates before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings().isMuted("a.app"));
        assertTrue(mute.isChecked());
        assertFalse(screenShows(card));
    }

    @Test
    public void ignoreItemHidesRepeats() {
        long first = store("a.app", 100, "Hi", "there", true, true, 0);
        // The second row points at the first as its duplicate group, so hiding repeats leaves one
        // "Hi".
        store("a.app", 200, "Hi", "there", true, true, first);
        start("a.app");
        titlesOnceShown("Hi", "Hi");

        select(R.id.menu_ignore);
        titlesOnceShown("Hi");
        assertTrue(settings().getIgnoreNotifications());
        assertTrue(menuItem(R.id.menu_ignore).isChecked());
    }

    @Test
    public void confirmedTapSendsTheStoredIntentOrShowsTheFailure() {
        long withIntent = store("a.app", 100, "with intent");
        store("a.app", 200, "without");
        Intent target = new Intent("de.jl.notificationlog.test.OPEN");
        // Only the first row gets a stored PendingIntent; the second has none.
        NotificationIntents.INSTANCE.set(withIntent, PendingIntent.getActivity(context, 0, target, PendingIntent.FLAG_IMMUTABLE));
        start("a.app");
        titlesOnceShown("with intent", "without");

        // Oldest first by default, so child 0 is "with intent"; tapping asks for confirmation
        // before anything is sent.
        list().getChildAt(0).performClick();
        ((AlertDialog) shownDialog(activity, "RemoveNotificationDialogFragment")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity must carry the action of the intent that was stored for the row.
        assertEquals(target.getAction(), shadowOf(activity.getApplication()).getNextStartedActivity().getAction());

        list().getChildAt(1).performClick();
        ((AlertDialog) shownDialog(activity, "RemoveNotificationDialogFragment")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A row without a stored intent shows the failure text instead of starting anything.
        waitFor(() -> screenShows(context.getString(R.string.failed_to_send_pending_intent)));
    }

    @Test
    public void longPressCopiesTimeTitleAndText() {
        store("a.app", 100, "Title", "Body", true, true, 0);
        start("a.app");
        titlesOnceShown("Title");
        assertTrue(list().getChildAt(0).performLongClick());
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is "time: title / text".
        assertEquals(time(100) + ": Title / Body", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitFor(() -> screenShows(context.getString(R.string.copied_to_clipboard)));
    }

    @Test
    public void exportWritesTheListedNotifications() throws Exception {
        store("a.app", 100, "one", "hello", true, true, 0);
        store("b.app", 200, "two", "world", true, true, 0);
        start(":all");
        titlesOnceShown("one", "two");

        select(R.id.menu_export);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        // The temp file is deleted first so that its existence later shows the export wrote it.
        File file = File.createTempFile("export", ".txt");
        file.delete();
        // Answering the document picker with a file Uri is what triggers the write.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // Each entry is time and package, title, text and a blank line, in list order.
        String expected = time(100) + " (a.app)\none\nhello\n\n" + time(200) + " (b.app)\ntwo\nworld\n\n";
        // Waiting for the full byte length keeps the read from catching a half-written file.
        waitFor(() -> file.exists() && file.length() == expected.getBytes(StandardCharsets.UTF_8).length);
        assertEquals(expected, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void clearDeletesTheAppsNotificationsAndClosesTheScreen() {
        store("a.app", 100, "mine");
        store("b.app", 200, "other");
        start("a.app");
        titlesOnceShown("mine");

        select(R.id.menu_clear);
        ((android.app.AlertDialog) shownDialog(activity, "ClearDialogFragment")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Only a.app's rows go; b.app's row stays.
        waitFor(() -> allStored().size() == 1);
        assertEquals("b.app", allStored().get(0).getPackageName());
    }

    @Test
    public void clearingAllAppsEmptiesEveryTable() {
        long id = store("a.app", 100, "one");
        onBackground(() -> {
            // An active-notification row is added so the test can see that clearing all apps
            // empties that table too.
            dao().saveActiveNotification(new ActiveNotificationItem(id, "a.app", 1, "", 0));
            return null;
        });
        start(":all");
        titlesOnceShown("one");

        select(R.id.menu_clear);
        ((android.app.AlertDialog) shownDialog(activity, "ClearDialogFragment")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> allStored().isEmpty());
        // After clearing, the active entry looked up by package, id and empty tag is gone.
        assertNull(onBackground(() -> dao().getActiveNotification("a.app", 1, "")));
    }
}
