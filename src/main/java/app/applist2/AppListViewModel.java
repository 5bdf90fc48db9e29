package app.applist2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.x_2;

public final class AppListViewModel extends ViewModel {
    public static final Companion Companion = new Companion(null);
    private final x_2 selectedPackage;
    private final x_2 hasPermission;

    /**
     * Both holders get a value at construction: permission starts FALSE, and selection starts
     * null, meaning nothing is picked yet.
     */
    public AppListViewModel() {
        x_2 hasPermissionData = new x_2();
        hasPermissionData.n(Boolean.FALSE);
        this.hasPermission = hasPermissionData;
        x_2 selectedPackageData = new x_2();
        selectedPackageData.n(null);
        this.selectedPackage = selectedPackageData;
    }

    public final x_2 getSelectedPackage() {
        return this.selectedPackage;
    }

    public final x_2 getHasPermission() {
        return this.hasPermission;
    }

    public static final class Companion {
        public Companion(i1.g_2 marker) {
            this();
        }

        private Companion() {
        }
    }
}
