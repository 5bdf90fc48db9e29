/*
 * Exports what the detail list shows. On a new thread it loads the notifications with the same
 * filter and sort settings as the list, then writes one text block per item to the chosen
 * document.
 */
package settings

import android.app.Application
import android.net.Uri
import app.settings.AppLoader
import data.SettingsStore
import de.jl.notificationlog.data.AppDatabase
import de.jl.notificationlog.ui.appdetail.AppDetailAdapter

/**
 * Writes the notifications that the detail list shows for the package (every app for ":all") to
 * the document as plain text, off the main thread.
 */
class ExportTask(private val application: Application, private val packageName: String, private val uri: Uri) {
    fun execute() {
        Thread {
            val settings = SettingsStore[application]
            // ":all" selects every app and also writes each item's app label after its time.
            val all = packageName == ":all"
            val items = AppDatabase.companion.getInstance(application).notificationDao().listNotifications(
                if (all) null else packageName,
                settings.notificationSortOrder,
                settings.versionHandling,
                settings.ignoreNotifications
            )
            // A null stream from openOutputStream throws inside the thread. use closes the writer
            // even when a write throws.
            application.contentResolver.openOutputStream(uri)!!.bufferedWriter().use { out ->
                for (item in items) {
                    out.write(AppDetailAdapter.companion.formatTimestamp(item.time, application))
                    if (all) out.write(" (" + AppLoader.INSTANCE.loadLabel(item.packageName, application) + ")")
                    out.write("\n${item.title}\n${item.text}\n\n")
                }
            }
        }.start()
    }
}
