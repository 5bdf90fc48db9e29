/*
 * Reads and writes each setting directly from one SharedPreferences file, so a get sees the latest
 * set at once. Enum settings are stored under their constant names and read back through readEnum.
 * Mute flags use one key per package. The companion keeps a single lazily built instance bound to
 * the application context.
 */
package data

import android.content.Context

/**
 * The app's settings, kept in SharedPreferences; one instance per process. Kotlin reaches it as
 * SettingsStore[context], Java as SettingsStore.Companion.getInstance(context).
 */
class SettingsStore private constructor(context: Context) {
    enum class AppSortOrder { Alphabetically, NewestFirst, OldestFirst }

    enum class NotificationSortOrder { OldestFirst, NewestFirst }

    enum class VersionHandling { ShowAllVersions, ShowOldestVersionOnly, ShowNewestVersionOnly }

    /**
     * A private file named "settings". apply() updates its in-memory copy at once and writes to
     * disk in the background.
     */
    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    var appSortOrder: AppSortOrder
        get() = readEnum("appSortOrder", AppSortOrder.Alphabetically)
        set(value) = preferences.edit().putString("appSortOrder", value.name).apply()

    var notificationSortOrder: NotificationSortOrder
        get() = readEnum("notificationSortOrder", NotificationSortOrder.OldestFirst)
        set(value) = preferences.edit().putString("notificationSortOrder", value.name).apply()

    var versionHandling: VersionHandling
        get() = readEnum("versionHandling", VersionHandling.ShowAllVersions)
        set(value) = preferences.edit().putString("versionHandling", value.name).apply()

    /** Days after which stored notifications are deleted; 0 means never. */
    var deleteOldNotifications: Int
        get() = preferences.getInt("deleteOldNotifications", 0)
        set(value) = preferences.edit().putInt("deleteOldNotifications", value).apply()

    /** Hides notifications that repeat an earlier one. */
    var ignoreNotifications: Boolean
        get() = preferences.getBoolean("ignoreNotifications", false)
        set(value) = preferences.edit().putBoolean("ignoreNotifications", value).apply()

    val isSkipRemoveConfirmation: Boolean
        get() = preferences.getBoolean("skipRemoveConfirmation", false)

    /**
     * For package p the key is "muted:p". A package that was never set reads as not muted.
     */
    fun isMuted(packageName: String) = preferences.getBoolean("muted:$packageName", false)

    fun setMuted(packageName: String, muted: Boolean) =
        preferences.edit().putBoolean("muted:$packageName", muted).apply()

    /**
     * A missing key gives the default. A stored string that names no constant makes valueOf throw
     * IllegalArgumentException.
     */
    private fun <T : Enum<T>> readEnum(key: String, default: T): T =
        preferences.getString(key, null)?.let { java.lang.Enum.valueOf(default.declaringJavaClass, it) } ?: default

    companion object {
        @Volatile
        private var instance: SettingsStore? = null

        @JvmName("getInstance")
        operator fun get(context: Context): SettingsStore =
            instance ?: synchronized(this) {
                instance ?: SettingsStore(context.applicationContext).also { instance = it }
            }
    }
}
