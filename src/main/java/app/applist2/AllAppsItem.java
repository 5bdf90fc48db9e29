/*
 * Singleton list entry that stands for all apps, with a fixed stable id three below
 * Long.MAX_VALUE.
 */
package app.applist2;

public final class AllAppsItem extends AppListItem {
    private AllAppsItem() {
        super(null);
    }

    @Override
    public long stableId() {
        return Long.MAX_VALUE - 3;
    }

    public static final AllAppsItem INSTANCE = new AllAppsItem();
}
