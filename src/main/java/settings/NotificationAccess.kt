package settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/** Whether the system lets this app's listener read notifications, and where the user grants it. */
object NotificationAccess {
    /**
     * Granted only while this package is among the enabled listeners.
     */
    fun isGranted(context: Context) =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

    fun openSettings(activity: Activity) {
        // Opens the system list of all listeners; the user enables this app there.
        activity.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
    }
}
