package app.res;

import de.jl.notificationlog.R;

/** Resource identifiers, as aapt assigns them in R. */
public abstract class DrawableRes {
    public static int allApps = R.drawable.all_apps;
}
