/*
 * Holds the state of an app list screen as two observable values, a loading flag and a search
 * query, which callers read and change through the getters.
 */
package de.jl.notificationlog.ui.applist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppListModel extends ViewModel {
    public static final Companion companion = new Companion(null);

    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<String> query;

    public AppListModel() {
        MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
        // Starts as false so observers get a defined value as soon as they subscribe.
        loadingLiveData.setValue(false);

        loading = loadingLiveData;

        MutableLiveData<String> queryLiveData = new MutableLiveData<>();
        // Setting null here marks the value as set, so observers receive null (no query) right
        // away instead of receiving nothing.
        queryLiveData.setValue(null);

        query = queryLiveData;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<String> getQuery() {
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
