package de.jl.notificationlog.ui.applist;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.o;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppListModel extends ViewModel {
    public static final Companion companion = new Companion(null);

    /**
     * Both holders are final and created once here, so every caller of the getters shares the same
     * instance for this model's lifetime.
     */
    private final o<Boolean> loading;
    private final o<String> query;

    public AppListModel() {
        o<Boolean> loadingLiveData = new o<>();
        loadingLiveData.b(false);

        loading = loadingLiveData;

        o<String> queryLiveData = new o<>();
        // Seeded with null rather than an empty string; code reading the query must allow for
        // null.
        queryLiveData.b(null);

        query = queryLiveData;
    }

    public final o<Boolean> getLoading() {
        return loading;
    }

    public final o<String> getQuery() {
        return query;
    }

    public static final class Companion {
        private Companion() {}

        // Synthetic constructor used by the Kotlin compiler to create the companion instance
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
