/*
 * Immutable pair of an app's package name and display title, compared by value: two entries are
 * equal only when both package name and title match.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {
    private final String packageName;
    private final String title;

    public AppInfo(String packageName, String title) {
        // Both arguments must be non-null; a null throws before any field is assigned.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(title, "title");
        this.packageName = packageName;
        this.title = title;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppInfo)) {
            return false;
        }
        AppInfo that = (AppInfo) other;
        if (!Intrinsics.areEqual(this.packageName, that.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines both field hashes as packageHash * 31 + titleHash, e.g. hashes 2 and 5 give 67,
        // wrapping silently on int overflow.
        return (this.packageName.hashCode() * 31) + this.title.hashCode();
    }

    public String toString() {
        return "App(packageName=" + this.packageName + ", title=" + this.title + ")";
    }
}
