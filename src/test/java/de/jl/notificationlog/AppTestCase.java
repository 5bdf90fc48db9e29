package de.jl.notificationlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notification.model.NotificationItem;
import data.SettingsStore;
import de.jl.notificationlog.data.AppDatabase;
import de.jl.notificationlog.data.NotificationDao;

/** Each test starts as a new process would: no open database, no loaded settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Context context;

    @Before
    public void newProcess() throws Exception {
        // Also run before, in case another test class left instances behind.
        forgetInstances();
        context = RuntimeEnvironment.getApplication();
        // No listener is enabled. NotificationManagerCompat keeps the last list it read while the
        // setting is unset, so it is set to empty rather than left unset.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", "");
    }

    @After
    public void endProcess() throws Exception {
        forgetInstances();
    }

    /**
     * Closes and drops the process-wide database and settings store, and forgets Material's
     * snackbar queue, so the next ones are new.
     * The database is opened first: closing it while a screen's load is opening it deadlocks.
     */
    protected static void forgetInstances() throws Exception {
        // The field names must match the private instance fields. Renaming them breaks every test
        // here.
        Field database = AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        AppDatabase open = (AppDatabase) database.get(null);
        if (open != null) {
            open.getOpenHelper().getWritableDatabase();
            open.close();
        }
        // Dropped even when closed, so the next getInstance builds a new database.
        database.set(null, null);
        Field settings = SettingsStore.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
    }

    protected NotificationDao dao() {
        return AppDatabase.companion.getInstance(context).notificationDao();
    }

    protected SettingsStore settings() {
        return SettingsStore.Companion.getInstance(context);
    }

    /**
     * One thread, so background calls run in the order they are submitted.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    /** Room refuses queries on the main thread, which is the test's thread. */
    protected static <T> T onBackground(Callable<T> call) {
        try {
            // Blocks until done. Any failure in the call becomes an AssertionError with its cause.
            return BACKGROUND.submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for work that other threads hand back. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 s, idling the main looper every 20 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the value is the expected one, and reports the last value if it never is. */
    protected static <T> void waitForEqual(T expected, Supplier<T> actual) {
        try {
            waitFor(() -> expected.equals(actual.get()));
        } catch (AssertionError notReached) {
            // Repeats the comparison so the failure message shows the last value.
            assertEquals(expected, actual.get());
        }
    }

    /** The dialog that a fragment shows under the tag, once shown. */
    protected static Dialog shownDialog(FragmentActivity activity, String tag) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Showing goes through the fragment manager, so the fragment appears only after the looper
        // runs.
        waitFor(() -> fragments.findFragmentByTag(tag) != null);
        return ((DialogFragment) fragments.findFragmentByTag(tag)).requireDialog();
    }

    /** Stores a notification that is the only version of itself; a group of 0 groups it alone. */
    protected long store(String packageName, long time, String title, String text, boolean oldest, boolean newest, long group) {
        return onBackground(() -> {
            // No progress values, and not indeterminate.
            long id = dao().insert(new NotificationItem(0, packageName, time, title, text, 0, 0, false, oldest, newest, group));
            if (group == 0) {
                dao().setDuplicateGroupId(id, id);
            }
            return id;
        });
    }

    protected long store(String packageName, long time, String title) {
        // Oldest and newest, grouped alone; the text is derived, e.g. "text of A" for title "A".
        return store(packageName, time, title, "text of " + title, true, true, 0);
    }

    protected List<NotificationItem> allStored() {
        return load(dao().queryNotifications(null, SettingsStore.NotificationSortOrder.OldestFirst, SettingsStore.VersionHandling.ShowAllVersions, false));
    }

    /** Everything a DataSource.Factory of the DAO yields, as its pages would. */
    protected static List<NotificationItem> load(DataSource.Factory<Integer, NotificationItem> factory) {
        return onBackground(() -> {
            List<NotificationItem> result = new ArrayList<>();
            // The cast assumes Room's factory creates a positional source.
            PositionalDataSource<NotificationItem> source = (PositionalDataSource<NotificationItem>) factory.create();
            // Loads from position 0 with a size of 1000. Anything beyond 1000 items is not
            // returned.
            source.loadInitial(new PositionalDataSource.LoadInitialParams(0, 1000, 1000, false), new PositionalDataSource.LoadInitialCallback<NotificationItem>() {
                @Override
                public void onResult(List<? extends NotificationItem> data, int position, int totalCount) {
                    result.addAll(data);
                }

                @Override
                public void onResult(List<? extends NotificationItem> data, int position) {
                    result.addAll(data);
                }
            });
            return result;
        });
    }

    /** Lays the list out and gives the text that each row shows. */
    protected static List<String> rows(RecyclerView list) {
        // 4000 px tall; only rows that fit in that height are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** The texts of the shown text views under the view. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view's texts are skipped, along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
