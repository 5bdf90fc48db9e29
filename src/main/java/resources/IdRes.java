package resources;

import de.jl.notificationlog.R;

/** Resource identifiers, as aapt assigns them in R. */
public abstract class IdRes {
    public static int toolbar = R.id.toolbar;
    public static int firstImage = R.id.firstImage;
    public static int secondImage = R.id.secondImage;
    public static int recyclerView = R.id.recyclerView;
    public static int scrollView = R.id.scrollView;
    public static int title = R.id.title;
    public static int subtitle = R.id.subtitle;
    public static int body = R.id.body;
}
