/*
 * Removes stored notifications past the retention setting. deleteOldNotifications reads the day
 * count, computes a cutoff time and runs the delete on a new thread, because Room rejects queries
 * on the main thread. Each getInstance call builds a new cleaner.
 */
package data

import android.content.Context
import de.jl.notificationlog.data.AppDatabase
import java.util.concurrent.TimeUnit

/**
 * Deletes the stored notifications older than the days that SettingsStore.deleteOldNotifications
 * keeps.
 */
class NotificationCleaner private constructor(private val context: Context) {
    fun deleteOldNotifications() {
        val days = SettingsStore[context].deleteOldNotifications
        // 0 keeps every notification.
        if (days == 0) return
        // For example, 7 days puts the cutoff 604,800,000 ms before now, and every item whose time
        // is below it is deleted.
        val limit = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())
        Thread { AppDatabase.companion.getInstance(context).notificationDao().deleteOlderThan(limit) }.start()
    }

    companion object {
        fun getInstance(context: Context) = NotificationCleaner(context.applicationContext)
    }
}
