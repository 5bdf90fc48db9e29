/*
 * Shows a paged list of stored notifications for one package, or for every app when the package
 * argument is ":all", along with an options menu for muting, ignoring, exporting, clearing,
 * sorting and version handling. reloadNotifications builds a Pager from the current settings and
 * stores it in pagerLive, and the collector started in onCreateView switches to each new pager and
 * feeds its pages to the adapter. mutedState and ignoredState mirror SettingsStore values:
 * onResume refreshes them, menu clicks update them, and observers keep the check marks and header
 * expansion in step. Request code 1 is the export document picker, and request code 2 marks
 * dialogs whose result reloads the list.
 */
package de.jl.notificationlog.ui.appdetail

import android.app.Activity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.RecyclerListBinding
import de.jl.notificationlog.R
import de.jl.notificationlog.data.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.list.AppItemListener
import app.notification.model.NotificationItem
import settings.ExportTask
import settings.NotificationIntents
import data.SettingsStore
import app.settings.AppLoader
import app.settings.SortNotificationsDialogFragment
import app.settings.VersionHandlingDialogFragment

class AppDetailFragment : Fragment(), AppItemListener {

    lateinit var binding: RecyclerListBinding

    /**
     * Read lazily from the arguments set by newInstance; requireArguments throws if there are
     * none, and the !! throws if the key is absent.
     */
    val packageName by lazy { requireArguments().getString("packageName")!! }
    private val mutedState = MutableLiveData<Boolean>()
    private val ignoredState = MutableLiveData<Boolean>()
    /**
     * Holds the current Pager; putting a new one here makes the collector drop the old pager's
     * flow.
     */
    private val pagerLive = MutableLiveData<Pager<Int, NotificationItem>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.app_detail, menu)
        val muteAppItem = menu.findItem(R.id.menu_mute_app)
        // ":all" has no single app to mute, so the item is hidden.
        if (packageName == ":all") {
            muteAppItem.isVisible = false
        } else {
            val appName = AppLoader.INSTANCE.loadLabel(packageName, requireContext())
            muteAppItem.title = getString(R.string.menu_mute_app, appName)
            // A rebuilt menu replaces the observer of the previous one.
            mutedState.removeObservers(this)
            mutedState.observe(this) {
                muteAppItem.isChecked = it
            }
            muteAppItem.setOnMenuItemClickListener { item ->
                val newMuted = !item.isChecked
                SettingsStore[requireContext()].setMuted(packageName, newMuted)
                mutedState.value = newMuted
                true
            }
        }
        val ignoreItem = menu.findItem(R.id.menu_ignore)
        // Unlike the mute setting, ignoreNotifications is one global setting and does not depend
        // on packageName.
        ignoredState.removeObservers(viewLifecycleOwner)
        ignoredState.observe(viewLifecycleOwner) {
            ignoreItem.isChecked = it
        }
        ignoreItem.setOnMenuItemClickListener { item ->
            val newVal = !item.isChecked
            SettingsStore[requireContext()].ignoreNotifications = newVal
            ignoredState.value = newVal
            // ignoreNotifications is a query parameter in reloadNotifications, so the list must be
            // rebuilt to reflect the change.
            reloadNotifications()
            true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_export) {
            launchExportPicker()
            return true
        }
        if (item.itemId == R.id.menu_clear) {
            val dialog = ClearDialogFragment.companion.newInstance(packageName)
            dialog.showClearDialog(parentFragmentManager)
            return true
        }
        if (item.itemId == R.id.menu_sort_notifications) {
            val dialog = SortNotificationsDialogFragment()
            // Request code 2 sends the dialog's result to onActivityResult, which reloads the list
            // with the new sort order.
            dialog.setTargetFragment(this, 2)
            dialog.showDialog(parentFragmentManager)
            return true
        }
        if (item.itemId == R.id.menu_version_handling) {
            val dialog = VersionHandlingDialogFragment()
            dialog.setTargetFragment(this, 2)
            dialog.showDialog(parentFragmentManager)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads both settings on resume, so changes made while this fragment was not visible
        // reach the menu and the header.
        mutedState.value = SettingsStore[requireContext()].isMuted(packageName)
        ignoredState.value = SettingsStore[requireContext()].ignoreNotifications
    }

    /**
     * The snackbar appears only when no PendingIntent is stored for the id or when sending it
     * fails.
     */
    fun showSendFailure(extraPendingIntent: Long) {
        if (!sendPendingIntent(extraPendingIntent)) {
            Snackbar.make(binding.recyclerView, R.string.failed_to_send_pending_intent, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onItemLongClick(notification: NotificationItem): Boolean {
        val context = requireContext()
        Snackbar.make(binding.recyclerView, R.string.copied_to_clipboard, Snackbar.LENGTH_SHORT).show()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text has the form "<formatted time>: <title> / <text>".
        clipboard.setPrimaryClip(ClipData.newPlainText(
            "notification",
            "${AppDetailAdapter.companion.formatTimestamp(notification.time, context)}: ${notification.title} / ${notification.text}")
        )
        return true
    }

    override fun onItemRemoved(extraPendingIntent: Long) {
        val settings = SettingsStore[requireContext()]
        // With confirmation skipped, the stored intent is sent at once; otherwise the confirmation
        // dialog is shown with this fragment as its target.
        if (settings.isSkipRemoveConfirmation) {
            showSendFailure(extraPendingIntent)
            return
        }
        val dialog = RemoveNotificationDialogFragment.newInstance(extraPendingIntent)
        dialog.setTargetFragment(this, 0)
        dialog.showConfirmDialog(parentFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the document picker is expected to return the chosen Uri; the
                    // !! operators throw if it is missing.
                    ExportTask(requireActivity().application, packageName, data!!.data!!).execute()
                }
            }
            2 -> {
                reloadNotifications()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        val adapter = AppDetailAdapter()
        adapter.setListener(this)
        // App titles are shown only in the ":all" list, where rows come from different apps.
        adapter.setShowAppTitles(packageName == ":all")
        // This sets pagerLive before collection starts; asFlow emits the current LiveData value
        // first, so the initial list loads without waiting for a change.
        reloadNotifications()
        // Tied to the view, so a view recreated from the back stack does not leave the old
        // collector feeding its discarded adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            // When a new pager arrives, the outer collectLatest cancels collection of the previous
            // one, so only the newest query's pages reach the adapter.
            pagerLive.asFlow().collectLatest { pager ->
                pager.flow.collectLatest {
                    adapter.submitData(it)
                }
            }
        }
        mutedState.observe(viewLifecycleOwner) {
            // The header is expanded only for a single app that is not muted; for ":all" it stays
            // collapsed whatever the mute state.
            binding.setExpanded(packageName != ":all" && !it)
        }
        binding.recyclerView.adapter = adapter
        binding.setTitle(AppLoader.INSTANCE.loadLabel(packageName, requireContext()))
        return binding.root
    }

    private fun launchExportPicker() {
        val exportIntent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TITLE, getString(R.string.title_export) + ".txt")
        // The chosen document comes back in onActivityResult under request code 1.
        startActivityForResult(exportIntent, 1)
    }

    private fun sendPendingIntent(extraId: Long): Boolean {
        // An id with no stored PendingIntent counts as a failure.
        val contentIntent = NotificationIntents[extraId] ?: return false
        return try {
            // From Android 14 on, the send passes options that allow the target to start an
            // activity from the background; older versions send with no options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                contentIntent.send(ActivityOptions.makeBasic()
                    .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                    .toBundle())
            } else {
                contentIntent.send()
            }
            true
        } catch (ex: PendingIntent.CanceledException) {
            false
        }
    }

    private fun reloadNotifications() {
        val settings = SettingsStore[requireContext()]
        val sortOrder = settings.notificationSortOrder
        val versionFilter = settings.versionHandling
        val ignoreNotifications = settings.ignoreNotifications

        // The database is queried in pages of 20 notifications.
        val pagingConfig = PagingConfig(pageSize = 20)
        // ":all" lists the notifications of every app
        val packageFilter = if (packageName == ":all") null else packageName
        val pagingSourceFactory = AppDatabase.companion.getInstance(requireContext()).notificationDao()
            .queryNotifications(packageFilter, sortOrder, versionFilter, ignoreNotifications)
            .asPagingSourceFactory(Dispatchers.IO)
        // Each call makes a new Pager with no initial key, so after a reload the list starts again
        // from its first page.
        pagerLive.value = Pager(pagingConfig, null, pagingSourceFactory)
    }

    companion object {
        /**
         * Stores the package name under the key that the lazy packageName property reads; pass
         * ":all" to list every app.
         */
        fun newInstance(packageName: String): AppDetailFragment {
            val fragment = AppDetailFragment()
            val arguments = Bundle()
            arguments.putString("packageName", packageName)
            fragment.arguments = arguments
            return fragment
        }
    }
}
