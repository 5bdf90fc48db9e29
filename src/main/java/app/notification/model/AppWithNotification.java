/*
 * Immutable pair of a package name and a long timestamp with value equality over both fields. It
 * carries no Room annotations, so it is a plain holder rather than a table.
 */
package app.notification.model;

import kotlin.jvm.internal.Intrinsics;

public final class AppWithNotification {

    private final String packageName;
    private final long lastNotificationTimestamp;

    public AppWithNotification(String packageName, long lastNotificationTimestamp) {
        // A null package name is rejected here, and hashCode relies on that because it calls
        // packageName.hashCode() without a guard.
        Intrinsics.checkNotNullParameter(packageName, "packageName");

        this.packageName = packageName;
        this.lastNotificationTimestamp = lastNotificationTimestamp;
    }

    public final long getLastNotificationTimestamp() {
        return lastNotificationTimestamp;
    }

    public final String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof AppWithNotification)) {
            return false;
        }

        AppWithNotification notification = (AppWithNotification) other;

        if (!Intrinsics.areEqual(packageName, notification.packageName)) {
            return false;
        }

        // Two instances for the same package with different timestamps are unequal, so removing
        // duplicates by package needs a key on packageName alone.
        return lastNotificationTimestamp == notification.lastNotificationTimestamp;
    }

    @Override
    public int hashCode() {
        int result = packageName.hashCode();
        result = 31 * result + Long.hashCode(lastNotificationTimestamp);
        return result;
    }

    @Override
    public String toString() {
        return "AppWithNotification("
                + "packageName=" + packageName
                + ", lastNotificationTimestamp=" + lastNotificationTimestamp
                + ')';
    }
}
