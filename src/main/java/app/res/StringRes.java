package app.res;

import de.jl.notificationlog.R;

/** Resource identifiers, as aapt assigns them in R. */
public abstract class StringRes {
    public static int allApps = R.string.allApps;
}
