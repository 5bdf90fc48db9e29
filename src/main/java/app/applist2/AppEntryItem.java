/*
 * List entry for one app that holds its display title and package name. The adapter shows it as a
 * flipper row and reports the package name when the row is clicked. Its stable id comes only from
 * the package name, while equals and hashCode compare both title and package name.
 */
package app.applist2;

import kotlin.jvm.internal.Intrinsics;

public final class AppEntryItem extends AppListItem {
    private final String title;
    private final String packageName;

    public AppEntryItem(String title, String packageName) {
        super(null);
        this.title = title;
        this.packageName = packageName;
    }

    @Override
    public long stableId() {
        // The int hash widens to a long, so ids stay within int range, far below the fixed ids of
        // the singleton entries; two packages whose String hashes are equal would share an id.
        return packageName.hashCode();
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof AppEntryItem))
            return false;
        AppEntryItem appEntryItem = (AppEntryItem) other;
        if (!Intrinsics.areEqual(this.title, appEntryItem.title))
            return false;
        return Intrinsics.areEqual(this.packageName, appEntryItem.packageName);
    }

    public int hashCode() {
        int i = this.title.hashCode();
        return i * 31 + this.packageName.hashCode();
    }

    public String toString() {
        return "AppEntryItem(title=" + this.title + ", packageName=" + this.packageName + ")";
    }
}
