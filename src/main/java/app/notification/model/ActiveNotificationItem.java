/*
 * Immutable Room entity whose row is identified by the composite key of package name, system id
 * and system tag. It also carries two long item references, itemId and previousItemId, and both
 * take part in equality, hashing and the string form along with the key fields.
 */
package app.notification.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import kotlin.jvm.internal.Intrinsics;

/**
 * itemId is outside the primary key, so a second object with the same package, id and tag
 * conflicts with the first row even when the item ids differ.
 */
@Entity(primaryKeys = {"appPackageName", "systemId", "systemTag"})
public final class ActiveNotificationItem {

    private final long itemId;
    @NonNull
    private final String appPackageName;
    private final int systemId;
    @NonNull
    private final String systemTag;
    private final long previousItemId;

    public ActiveNotificationItem(
            long itemId,
            String appPackageName,
            int systemId,
            String systemTag,
            long previousItemId) {
        // Both null checks run before any field is assigned, so a null package name or tag makes
        // construction throw instead of producing an object whose hashCode would later fail on it.
        Intrinsics.checkNotNullParameter(appPackageName, "appPackageName");
        Intrinsics.checkNotNullParameter(systemTag, "systemTag");

        this.itemId = itemId;
        this.appPackageName = appPackageName;
        this.systemId = systemId;
        this.systemTag = systemTag;
        this.previousItemId = previousItemId;
    }

    public final String getAppPackageName() {
        return appPackageName;
    }

    public final long getItemId() {
        return itemId;
    }

    public final long getPreviousItemId() {
        return previousItemId;
    }

    public final int getSystemId() {
        return systemId;
    }

    public final String getSystemTag() {
        return systemTag;
    }

    @Override
    public boolean equals(Object other) {
        // Value equality compares itemId and previousItemId as well, so it is stricter than the
        // table key: two objects with the same key triple but different item ids are unequal.
        if (this == other) {
            return true;
        }

        if (!(other instanceof ActiveNotificationItem)) {
            return false;
        }

        ActiveNotificationItem item = (ActiveNotificationItem) other;

        if (itemId != item.itemId) {
            return false;
        }

        if (!Intrinsics.areEqual(appPackageName, item.appPackageName)) {
            return false;
        }

        if (systemId != item.systemId) {
            return false;
        }

        if (!Intrinsics.areEqual(systemTag, item.systemTag)) {
            return false;
        }

        return previousItemId == item.previousItemId;
    }

    @Override
    public int hashCode() {
        // This uses the usual 31-multiplier combination over the same five fields that equals
        // compares. Calling hashCode on the strings directly relies on the constructor having
        // rejected nulls.
        int result = Long.hashCode(itemId);
        result = 31 * result + appPackageName.hashCode();
        result = 31 * result + systemId;
        result = 31 * result + systemTag.hashCode();
        result = 31 * result + Long.hashCode(previousItemId);
        return result;
    }

    @Override
    public String toString() {
        // The printed label previousNotificationItemId differs from the field name previousItemId,
        // so searches in logs need the label.
        return "ActiveNotificationItem("
                + "id=" + itemId
                + ", appPackageName=" + appPackageName
                + ", systemId=" + systemId
                + ", systemTag=" + systemTag
                + ", previousNotificationItemId=" + previousItemId
                + ')';
    }
}
