/*
 * Adapter view types, passed to RecyclerView as ordinals, so their order fixes the numbers.
 */
package app.applist2;

public enum ItemType {

    EmptyView, // 0
    PermissionHeader, // 1
    AppItem; // 2

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
