/*
 * Callbacks that the adapter invokes for app rows, the all-apps row and the permission header
 * button.
 */
package app.applist2;

public interface AppListListener {
    void onAppClick(String packageName);
    void onAllAppsClick();
    void onPermissionClick();
}
