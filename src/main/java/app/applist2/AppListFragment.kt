/*
 * Shows the apps that have stored notifications as a list, with an optional permission header and
 * an "all apps" entry at the top. Data flows from the notification DAO through a sort step keyed
 * by the sort-order setting, then merges with the notification-access flag to form the final list.
 * `onResume` and the sort dialog's result push fresh values into the two `MutableLiveData` inputs.
 * `onCreateView` binds the merged list and the view model's selected package to the adapter.
 */
package app.applist2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.settings.AppLoader
import app.settings.SortAppsDialogFragment
import databinding.FragmentAppListBinding
import de.jl.notificationlog.data.AppDatabase
import de.jl.notificationlog.ui.AppListActivity
import app.notification.model.AppWithNotification
import settings.NotificationAccess
import data.SettingsStore

class AppListFragment : Fragment() {

    /**
     * This only works when the host is an AppListActivity; on first access the cast fails with any
     * other host.
     */
    private val appListActivity: AppListActivity by lazy { activity as AppListActivity }
    private val viewModel: AppListViewModel by lazy { createViewModel() }
    private val accessGrantedLive = MutableLiveData<Boolean>()
    private val sortModeLive = MutableLiveData<SettingsStore.AppSortOrder>()
    /**
     * Because the distinct step drops repeats, `onResume` can set the same order again without
     * re-sorting or reloading every label.
     */
    private val distinctSortModeLive = sortModeLive.distinctUntilChanged()
    /**
     * This is lazy because `requireContext` needs an attached fragment. Each new app list is
     * switched onto a fresh mapping of the sort mode, so a change to either input re-sorts.
     */
    private val appsLive: LiveData<List<AppListItem>> by lazy {
        AppDatabase.companion.getInstance(requireContext()).notificationDao().getAppsWithNotifications().distinctUntilChanged()
            .switchMap { sortApps(it) }
    }
    /**
     * Nothing is emitted until `onResume` has set both the sort mode and the access flag, because
     * the mapped sources have no value before then.
     */
    private val combinedAppsLive: LiveData<ArrayList<AppListItem>> by lazy {
        appsLive.switchMap { apps ->
            accessGrantedLive.map { buildAppList(apps, it) }
        }
    }

    private fun sortApps(apps: List<AppWithNotification>): LiveData<List<AppListItem>> {
        return distinctSortModeLive.map { mode ->
            sortAndMapApps(apps, mode)
        }
    }

    private fun sortAndMapApps(
        list: List<AppWithNotification>,
        mode: SettingsStore.AppSortOrder,
    ): List<AppListItem> {
        // An empty list skips sorting and yields only the placeholder row.
        if (list.isEmpty()) return listOf(EmptyItem.INSTANCE)
        val sortedList: List<AppWithNotification> = when (mode) {
            // Labels are not yet known at this point, so alphabetical mode passes the list through
            // and sorts it after mapping.
            SettingsStore.AppSortOrder.Alphabetically -> list
            SettingsStore.AppSortOrder.NewestFirst -> list.sortedWith(NewestFirstComparator())
            SettingsStore.AppSortOrder.OldestFirst -> list.sortedWith(OldestFirstComparator())
        }
        return sortedList
            .map {
                val pkg = it.packageName
                // The label is loaded again for each app on every re-sort.
                val label = AppLoader.INSTANCE.loadLabel(it.packageName, requireContext())
                AppEntryItem(
                    label,
                    pkg
                )
            }
            .let {
                // Alphabetical order is by label, so it is applied once the labels are loaded
                if (mode == SettingsStore.AppSortOrder.Alphabetically) {
                    it.sortedWith(AlphabeticalComparator())
                } else {
                    it
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // This is re-read on every resume so the header reflects access granted in system settings
        // while the fragment was paused.
        accessGrantedLive.value = NotificationAccess.isGranted(requireContext())
        sortModeLive.value = SettingsStore[requireContext()].appSortOrder
    }

    fun showSortDialog() {
        SortAppsDialogFragment()
            .apply {
                // With this target set, the dialog's result arrives in `onActivityResult` under
                // `REQUEST_CODE_SORT`.
                setTargetFragment(this@AppListFragment, REQUEST_CODE_SORT)
            }.showDialog(parentFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SORT && resultCode == Activity.RESULT_OK) {
            // The new order is read back from the stored settings, not from the result intent.
            sortModeLive.value = SettingsStore[requireContext()].appSortOrder
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAppListBinding.inflate(inflater, container, false)

        val adapter = AppListAdapter()

        // Tying the observers to `viewLifecycleOwner` drops them when the view is destroyed, so
        // recreated views do not stack observers.
        combinedAppsLive.observe(viewLifecycleOwner, adapter::setItems)
        viewModel.selectedPackage.observe(viewLifecycleOwner, adapter::setSelectedAppPackageName)

        adapter.setListener(object : AppListListener {
            override fun onAppClick(packageName: String) {
                appListActivity.selectApp(packageName)
            }

            override fun onAllAppsClick() {
                // ":all" is passed in place of a package name to select every app.
                appListActivity.selectApp(":all")
            }

            override fun onPermissionClick() {
                NotificationAccess.openSettings(requireActivity())
            }
        })

        binding.recycler.adapter = adapter

        return binding.root
    }

    private fun buildAppList(apps: List<AppListItem>, accessGranted: Boolean): ArrayList<AppListItem> {
        val list = ArrayList<AppListItem>()

        // For example, with access denied and apps A and B, the list is [PermissionHeader,
        // AllApps, A, B]; with access granted it is [AllApps, A, B].
        if (!accessGranted) {
            list.add(PermissionHeaderItem.INSTANCE)
        }
        list.add(AllAppsItem.INSTANCE)
        list.addAll(apps)
        return list
    }

    private fun createViewModel() = appListActivity.viewModel

    /**
     * Orders apps by their last notification, oldest first.
     */
    class OldestFirstComparator : Comparator<AppWithNotification> {
        override fun compare(o1: AppWithNotification, o2: AppWithNotification): Int {
            // `compareValues` orders a null value before any non-null one.
            return compareValues(o1.lastNotificationTimestamp, o2.lastNotificationTimestamp)
        }
    }

    /**
     * Orders apps by their last notification, newest first.
     */
    class NewestFirstComparator : Comparator<AppWithNotification> {
        override fun compare(o1: AppWithNotification, o2: AppWithNotification): Int {
            // Swapping the arguments reverses the oldest-first order.
            return compareValues(o2.lastNotificationTimestamp, o1.lastNotificationTimestamp)
        }
    }

    class AlphabeticalComparator : Comparator<AppEntryItem> {
        override fun compare(o1: AppEntryItem, o2: AppEntryItem): Int {
            // Both titles are lowercased so case is ignored; for example, "alpha" sorts before
            // "Beta".
            return compareValues(o1.title.lowercase(), o2.title.lowercase())
        }
    }

    companion object {
        private const val REQUEST_CODE_SORT = 1
    }
}
