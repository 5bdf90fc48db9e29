/*
 * Base for list entries, each of which supplies the stable id that the adapter reports to
 * RecyclerView.
 */
package app.applist2;

public abstract class AppListItem {
    public AppListItem(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    private AppListItem() {
    }

    public abstract long stableId();
}
