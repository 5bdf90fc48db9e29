/*
 * Resolves installed apps through the Context's PackageManager. The label and icon lookups each
 * query one package and recover from an unknown name, the label by returning the package name
 * itself and the icon by returning a bundled default drawable. loadApps maps every installed
 * application to an AppInfo, keeping the order the PackageManager returns.
 */
package app.settings;

import de.jl.notificationlog.R;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AppLoader {
    /**
     * Stateless shared instance; every method takes the Context it needs per call.
     */
    public static final AppLoader INSTANCE = new AppLoader();

    private AppLoader() {
    }

    public final String loadLabel(String packageName, Context context) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown or uninstalled package still yields a displayable string instead of an
            // exception.
            return packageName;
        }
    }

    public final Drawable loadIcon(String packageName, Context context) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught here; any other failure from the lookup propagates
            // to the caller.
            return ContextCompat.getDrawable(context, R.drawable.default_app_icon);
        }
    }

    public final List<AppInfo> loadApps(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        Intrinsics.checkNotNullExpressionValue(apps, "getInstalledApplications(...)");
        // Presized to the app count; the 10 is used only for inputs that are not Collections.
        List<AppInfo> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(apps, 10));
        for (ApplicationInfo info : apps) {
            String packageName = info.packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
            // Each label is resolved one app at a time, so cost grows with the number of installed
            // apps.
            result.add(new AppInfo(packageName, info.loadLabel(context.getPackageManager()).toString()));
        }
        return result;
    }
}
