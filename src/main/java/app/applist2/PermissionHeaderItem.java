/*
 * Singleton entry for the permission header row, whose button the adapter wires to
 * onPermissionClick; its stable id is Long.MAX_VALUE minus one.
 */
package app.applist2;

public final class PermissionHeaderItem extends AppListItem {
    private PermissionHeaderItem() {
        super(null);
    }

    @Override
    public long stableId() {
        return Long.MAX_VALUE - 1;
    }

    public static final PermissionHeaderItem INSTANCE = new PermissionHeaderItem();
}
