package app.applist2;

/**
 * Ordinals serve as RecyclerView view types: EmptyView 0, PermissionHeader 1, AppItem 2.
 */
public enum ItemType {

    EmptyView, // 0
    PermissionHeader, // 1
    AppItem; // 2

    private static final a1.a_2 entries = a1.b_2.a(values());
}
