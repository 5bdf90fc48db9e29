package settings

import android.app.PendingIntent
import java.util.concurrent.ConcurrentHashMap

/** The content intents of the stored notifications, by item id, while the process lives. */
object NotificationIntents {
    /**
     * Concurrent because the listener's thread writes while the UI reads.
     */
    private val intents = ConcurrentHashMap<Long, PendingIntent>()

    operator fun get(id: Long): PendingIntent? = intents[id]

    operator fun set(id: Long, intent: PendingIntent) {
        intents[id] = intent
    }
}
