package res;

import de.jl.notificationlog.R;

/** Resource identifiers, as aapt assigns them in R. */
public abstract class DrawableRes {
    public static int default_app_icon = R.drawable.default_app_icon;
}
