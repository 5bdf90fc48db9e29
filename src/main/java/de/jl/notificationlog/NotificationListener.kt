/*
 * Turns each posted notification into a stored row and keeps a table of the notifications still
 * shown. A repeat post with the same package, id and tag therefore becomes the next version of the
 * row before it. Posts and removals are queued on one shared thread. store runs inside a
 * transaction: it reads the active row, inserts, then moves the newest mark and the active
 * pointer.
 */
package de.jl.notificationlog

import android.app.Notification
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.notification.model.ActiveNotificationItem
import app.notification.model.NotificationItem
import data.NotificationCleaner
import data.SettingsStore
import de.jl.notificationlog.data.AppDatabase
import settings.NotificationIntents
import java.util.concurrent.Executors

/**
 * Stores each notification the system posts, linking the posts of one shown notification as its
 * versions.
 */
class NotificationListener : NotificationListenerService() {
    override fun onListenerConnected() {
        super.onListenerConnected()
        // Each connection also prunes notifications past the retention setting.
        NotificationCleaner.getInstance(this).deleteOldNotifications()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        if (SettingsStore[this].isMuted(sbn.packageName)) return
        val database = AppDatabase.companion.getInstance(this)
        executor.execute { database.runInTransaction { store(database, sbn) } }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        val database = AppDatabase.companion.getInstance(this)
        // A later post of the same notification starts a new version chain.
        executor.execute {
            database.notificationDao().deleteActiveNotification(sbn.packageName, sbn.id, sbn.tag ?: "")
        }
    }

    private fun store(database: AppDatabase, sbn: StatusBarNotification) {
        val dao = database.notificationDao()
        val extras = sbn.notification.extras
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: ""
        val text = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: ""
        // A null tag becomes "" here and in onNotificationRemoved. The lookup compares with =, and
        // SQL never matches NULL that way.
        val tag = sbn.tag ?: ""
        val active = dao.getActiveNotification(sbn.packageName, sbn.id, tag)
        // Looked up before the insert, so the new row cannot find itself. A result of 0 means no
        // earlier row of the package has this title and text.
        val duplicateGroupId = dao.findFirstDuplicate(sbn.packageName, title, text) ?: 0L
        // Missing progress extras read as 0 or false. The row is the oldest version only when no
        // active row existed.
        val itemId = dao.insert(NotificationItem(
            0, sbn.packageName, sbn.postTime, title, text,
            extras.getInt(Notification.EXTRA_PROGRESS),
            extras.getInt(Notification.EXTRA_PROGRESS_MAX),
            extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE),
            active == null, true, duplicateGroupId
        ))
        // The first of its title and text groups itself.
        if (duplicateGroupId == 0L) dao.setDuplicateGroupId(itemId, itemId)
        // For example, ids 7 then 9 for one shown notification: 9 is inserted as newest, 7 loses
        // the mark, and the active row is replaced by one for 9 that carries 7.
        if (active != null) dao.clearNewestVersion(active.itemId)
        dao.saveActiveNotification(ActiveNotificationItem(itemId, sbn.packageName, sbn.id, tag, active?.itemId ?: 0L))
        // The content intent is kept only in memory, keyed by the new item id.
        sbn.notification.contentIntent?.let { NotificationIntents[itemId] = it }
    }

    companion object {
        // One thread keeps posts and removals in the order the system sent them.
        private val executor = Executors.newSingleThreadExecutor()
    }
}
