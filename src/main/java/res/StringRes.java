package res;

import de.jl.notificationlog.R;

/** Resource identifiers, as aapt assigns them in R. */
public abstract class StringRes {
    public static int delete_old_notifications_title = R.string.delete_old_notifications_title;
    public static int delete_old_notifications_never = R.string.delete_old_notifications_never;
    public static int sort_apps_title = R.string.sort_apps_title;
    public static int sort_alphabetically = R.string.sort_alphabetically;
    public static int sort_newest_first = R.string.sort_newest_first;
    public static int sort_oldest_first = R.string.sort_oldest_first;
    public static int sort_notifications_title = R.string.sort_notifications_title;
    public static int version_handling_title = R.string.version_handling_title;
    public static int show_all_versions = R.string.show_all_versions;
    public static int show_oldest_version_only = R.string.show_oldest_version_only;
    public static int show_newest_version_only = R.string.show_newest_version_only;
}
