package app.applist2;

public final class EmptyItem extends AppListItem {
    private EmptyItem() {
        super(null);
  }

    @Override
    public long stableId() {
        // Long.MAX_VALUE minus 2, kept clear of app-entry ids.
        return 9223372036854775805L;
    }

    public static final EmptyItem INSTANCE = new EmptyItem();
}
