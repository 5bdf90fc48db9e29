/*
 * Singleton entry for the empty view, with a fixed stable id two below Long.MAX_VALUE.
 */
package app.applist2;

public final class EmptyItem extends AppListItem {
    private EmptyItem() {
        super(null);
  }

    @Override
    public long stableId() {
        return Long.MAX_VALUE - 2;
    }

    public static final EmptyItem INSTANCE = new EmptyItem();
}
