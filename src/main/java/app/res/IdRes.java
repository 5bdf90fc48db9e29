package app.res;

import de.jl.notificationlog.R;

/** Resource identifiers, as aapt assigns them in R. */
public abstract class IdRes {
    public static int permissionButton = R.id.permissionButton;
}
