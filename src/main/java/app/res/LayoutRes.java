package app.res;

import de.jl.notificationlog.R;

/** Resource identifiers, as aapt assigns them in R. */
public abstract class LayoutRes {
    public static int emptyView = R.layout.empty_view;
    public static int permissionHeader = R.layout.permission_header;
}
