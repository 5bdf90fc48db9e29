/*
 * Callback that receives the AppInfo of a clicked app list row.
 */
package app.applist;

import app.settings.AppInfo;

public interface AppClickListener
{
    void onItemClick(AppInfo item);
}
