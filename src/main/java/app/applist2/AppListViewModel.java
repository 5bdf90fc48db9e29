/*
 * Holds two observable values for the app list screen: a Boolean permission flag that starts false
 * and a selected package name that starts null. Both are exposed as MutableLiveData, so callers
 * observe them and write them directly; the adapter's selected package name can be fed from the
 * second one.
 */
package app.applist2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class AppListViewModel extends ViewModel {
    public static final Companion Companion = new Companion(null);
    private final MutableLiveData<String> selectedPackage;
    private final MutableLiveData<Boolean> hasPermission;

    public AppListViewModel() {
        MutableLiveData<Boolean> hasPermissionData = new MutableLiveData<>();
        // LiveData's setValue requires the main thread, so this model must be constructed there.
        hasPermissionData.setValue(Boolean.FALSE);
        this.hasPermission = hasPermissionData;
        MutableLiveData<String> selectedPackageData = new MutableLiveData<>();
        // Setting null explicitly marks the value as set, so observers are notified with null
        // rather than waiting for a first value.
        selectedPackageData.setValue(null);
        this.selectedPackage = selectedPackageData;
    }

    public final MutableLiveData<String> getSelectedPackage() {
        return this.selectedPackage;
    }

    public final MutableLiveData<Boolean> getHasPermission() {
        return this.hasPermission;
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
