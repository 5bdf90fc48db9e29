package resources;

import de.jl.notificationlog.R;

/** Resource identifiers, as aapt assigns them in R. */
public abstract class LayoutRes {
    public static int about_activity = R.layout.about_activity;
    public static int content_about = R.layout.content_about;
    public static int flipper = R.layout.flipper;
    public static int recycler_list = R.layout.recycler_list;
}
