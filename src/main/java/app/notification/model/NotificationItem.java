/*
 * Immutable Room entity holding one notification record: the owning package, a long time, title
 * and text, progress values, two version flags and a duplicate group id. Room assigns itemId when
 * a row is inserted. equals, hashCode and toString each cover all eleven fields in declaration
 * order.
 */
package app.notification.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

@Entity
public final class NotificationItem {

    /**
     * With autoGenerate, Room treats an itemId of 0 on insert as unset and assigns the next id.
     * New objects should therefore pass 0 and read the real id back from the database.
     */
    @PrimaryKey(autoGenerate = true)
    private final long itemId;
    private final String packageName;
    private final long time;
    private final String title;
    private final String text;
    /**
     * Nothing ties progress to progressMax, so a negative progress or one above progressMax is
     * stored unchanged.
     */
    private final int progress;
    private final int progressMax;
    private final boolean progressIndeterminate;
    /**
     * The two version flags are independent booleans. Nothing here forces them to differ, so both
     * can be true or both false.
     */
    private final boolean isOldestVersion;
    private final boolean isNewestVersion;
    /**
     * duplicateGroupId is a plain long with no foreign key or index declared on this entity.
     */
    private final long duplicateGroupId;

    public NotificationItem(
            long itemId,
            String packageName,
            long time,
            String title,
            String text,
            int progress,
            int progressMax,
            boolean progressIndeterminate,
            boolean isOldestVersion,
            boolean isNewestVersion,
            long duplicateGroupId) {
        // title and text are null-checked like packageName, so any absent content must be passed
        // as a non-null string.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(text, "text");

        this.itemId = itemId;
        this.packageName = packageName;
        this.time = time;
        this.title = title;
        this.text = text;
        this.progress = progress;
        this.progressMax = progressMax;
        this.progressIndeterminate = progressIndeterminate;
        this.isOldestVersion = isOldestVersion;
        this.isNewestVersion = isNewestVersion;
        this.duplicateGroupId = duplicateGroupId;
    }

    public final long getDuplicateGroupId() {
        return duplicateGroupId;
    }

    public final long getItemId() {
        return itemId;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getProgress() {
        return progress;
    }

    public final boolean getProgressIndeterminate() {
        return progressIndeterminate;
    }

    public final int getProgressMax() {
        return progressMax;
    }

    public final String getText() {
        return text;
    }

    public final long getTime() {
        return time;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isOldestVersion() {
        return isOldestVersion;
    }

    public final boolean isNewestVersion() {
        return isNewestVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof NotificationItem)) {
            return false;
        }

        NotificationItem notification = (NotificationItem) other;

        // Primitive and string comparisons run in declaration order and the first mismatch returns
        // false, so the order affects only speed, not the result.
        if (itemId != notification.itemId) {
            return false;
        }

        if (!Intrinsics.areEqual(packageName, notification.packageName)) {
            return false;
        }

        if (time != notification.time) {
            return false;
        }

        if (!Intrinsics.areEqual(title, notification.title)) {
            return false;
        }

        if (!Intrinsics.areEqual(text, notification.text)) {
            return false;
        }

        if (progress != notification.progress) {
            return false;
        }

        if (progressMax != notification.progressMax) {
            return false;
        }

        if (progressIndeterminate != notification.progressIndeterminate) {
            return false;
        }

        if (isOldestVersion != notification.isOldestVersion) {
            return false;
        }

        if (isNewestVersion != notification.isNewestVersion) {
            return false;
        }

        return duplicateGroupId == notification.duplicateGroupId;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode maps true to 1231 and false to 1237, so flipping any flag changes the
        // hash. The set of hashed fields must stay the same as the set compared in equals.
        int result = Long.hashCode(itemId);
        result = 31 * result + packageName.hashCode();
        result = 31 * result + Long.hashCode(time);
        result = 31 * result + title.hashCode();
        result = 31 * result + text.hashCode();
        result = 31 * result + progress;
        result = 31 * result + progressMax;
        result = 31 * result + Boolean.hashCode(progressIndeterminate);
        result = 31 * result + Boolean.hashCode(isOldestVersion);
        result = 31 * result + Boolean.hashCode(isNewestVersion);
        result = 31 * result + Long.hashCode(duplicateGroupId);
        return result;
    }

    @Override
    public String toString() {
        // The id label prints itemId. The full title and text are included, so the output can be
        // long.
        return "NotificationItem("
                + "id=" + itemId
                + ", packageName=" + packageName
                + ", time=" + time
                + ", title=" + title
                + ", text=" + text
                + ", progress=" + progress
                + ", progressMax=" + progressMax
                + ", progressIndeterminate=" + progressIndeterminate
                + ", isOldestVersion=" + isOldestVersion
                + ", isNewestVersion=" + isNewestVersion
                + ", duplicateGroupId=" + duplicateGroupId
                + ')';
    }
}
