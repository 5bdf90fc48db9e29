package resources;

import de.jl.notificationlog.R;

/** Resource identifiers, as aapt assigns them in R. */
public abstract class StringRes {
    public static int title_format = R.string.title_format;
}
