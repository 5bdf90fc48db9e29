package res;

import de.jl.notificationlog.R;

/** Resource identifiers, as aapt assigns them in R. */
public abstract class PluralRes {
    public static int delete_old_notifications_after = R.plurals.delete_old_notifications_after;
}
