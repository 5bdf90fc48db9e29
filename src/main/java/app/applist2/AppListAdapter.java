/*
 * Feeds a RecyclerView from a list of AppListItem entries and a selected package name, both held
 * in observable properties where every assignment triggers a full refresh. Each entry maps to one
 * of three view types. The header and empty entries get static layouts, while app and all-apps
 * entries share a flipper row whose child 1 marks the selected entry. Clicks go to an optional
 * AppListListener that is read at click time, so setListener works before or after binding. Stable
 * ids come from each entry's stableId, so entries in one list need distinct ids.
 */
package app.applist2;

import kotlin.NoWhenBranchMatchedException;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.jl.notificationlog.R;
import app.settings.AppLoader;
import app.ui.binding.FlipperBinding;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

import java.util.List;

import kotlin.reflect.KProperty;

public final class AppListAdapter extends RecyclerView.Adapter {

    // Delegated properties (property delegation pattern)

    private final kotlin.properties.ReadWriteProperty itemsDelegate = new kotlin.properties.ObservableProperty(null) {
        @Override
        protected void afterChange(KProperty property, Object oldValue, Object newValue) {
            // Notify RecyclerView that data has changed; RecyclerView then re-queries item count and types.
            AppListAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * Holds the package name of the selected app row, or ":all" when the all-apps row is selected;
     * null matches no row.
     */
    private final kotlin.properties.ReadWriteProperty selectedPackageDelegate = new kotlin.properties.ObservableProperty(null) {
        @Override
        protected void afterChange(KProperty property, Object oldValue, Object newValue) {
            // Notify RecyclerView that data has changed; RecyclerView then re-queries item count and types.
            AppListAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * Descriptors passed to the delegates: index 0 belongs to items and index 1 to the selected
     * package name, matching the accessors below.
     */
    static final KProperty[] delegatedProperties = new KProperty[] {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppListAdapter.class, "items", "getItems()Ljava/util/List;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppListAdapter.class, "selectedAppPackageName", "getSelectedAppPackageName()Ljava/lang/String;", 0)),
    };

    public final List<? extends AppListItem> getItems() {
        return (List<? extends AppListItem>) itemsDelegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * The list is kept as given, so later changes made inside it are not shown until setItems is
     * called again.
     */
    public final void setItems(List<? extends AppListItem> list) {
        itemsDelegate.setValue(this, delegatedProperties[0], list);
    }

    public final String getSelectedAppPackageName() {
        return (String) selectedPackageDelegate.getValue(this, delegatedProperties[1]);
    }

    public final void setSelectedAppPackageName(String packageName) {
        selectedPackageDelegate.setValue(this, delegatedProperties[1], packageName);
    }

    // Click listener

    private AppListListener listener;

    public AppListAdapter() {
        // Stable ids let RecyclerView keep views tied to entries across the full refreshes that
        // the delegates trigger; getItemId supplies them.
        setHasStableIds(true);
    }

    public final void setListener(AppListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list before the first setItems counts as zero rows, so RecyclerView asks the
        // other callbacks, which require a list, for no position.
        List<? extends AppListItem> list = getItems();
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        List<? extends AppListItem> list = getItems();
        // The list can be required here because RecyclerView only asks for positions below
        // getItemCount, which is zero while items is null.
        Intrinsics.checkNotNull(list);
        AppListItem appListItem = list.get(position);
        ItemType itemType;
        // Header and empty entries are singletons, so equality identifies them. App and all-apps
        // entries both map to the flipper row type.
        if (Intrinsics.areEqual(appListItem, PermissionHeaderItem.INSTANCE)) {
            itemType = ItemType.PermissionHeader; // 1
        } else if (Intrinsics.areEqual(appListItem, EmptyItem.INSTANCE)) {
            itemType = ItemType.EmptyView; // 0
        } else if (appListItem instanceof AppEntryItem) {
            itemType = ItemType.AppItem; // 2
        } else {
            // Any other AppListItem subclass has no view type and throws here.
            if (!Intrinsics.areEqual(appListItem, AllAppsItem.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            itemType = ItemType.AppItem; // 2
        }
        // Both this method and onCreateViewHolder use the ordinal, so reordering ItemType changes
        // the numbers on both sides together.
        return itemType.ordinal(); // enum ItemType: EmptyView, PermissionHeader, AppItem
    }

    @Override
    public long getItemId(int position) {
        List<? extends AppListItem> list = getItems();
        Intrinsics.checkNotNull(list);
        // For example, an AppEntryItem returns its package name's hash, while the three singleton
        // entries return Long.MAX_VALUE minus 1, 2 or 3.
        return list.get(position).stableId();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        if (viewType == ItemType.EmptyView.ordinal()) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_view, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
            return new EmptyViewHolder(view);
        } else if (viewType == ItemType.PermissionHeader.ordinal()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.permission_header, viewGroup, false);
            // The listener field is read when the button is clicked, not when the header is
            // inflated, so a listener set later still gets the click.
            view.findViewById(R.id.permissionButton).setOnClickListener(view2 -> {
                AppListListener appListener = listener;
                if (appListener != null) {
                    appListener.onPermissionClick();
                }
            });
            Intrinsics.checkNotNullExpressionValue(view, "apply(...)");
            // The header has no per-entry data to bind, so it reuses EmptyViewHolder, and bindItem
            // leaves it unchanged.
            return new EmptyViewHolder(view);
        } else if (viewType == ItemType.AppItem.ordinal()) {
            FlipperBinding binding = FlipperBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new AppViewHolder(binding);
        } else {
            // Reached only for a view type that getItemViewType never returns.
            throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder that onCreateViewHolder returns is a BaseViewHolder, so this cast holds.
        bindItem((BaseViewHolder) holder, position);
    }

    public void bindItem(BaseViewHolder baseViewHolder, int position) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "viewHolder");
        List<? extends AppListItem> list = getItems();
        Intrinsics.checkNotNull(list);
        AppListItem appListItem = list.get(position);
        // Empty and header entries match neither branch, so their static layouts are left as
        // inflated.
        if (appListItem instanceof AppEntryItem) {
            // The cast holds because getItemViewType maps every AppEntryItem to AppItem, whose
            // holder is an AppViewHolder.
            AppViewHolder appViewHolder = (AppViewHolder) baseViewHolder;
            FlipperBinding binding = appViewHolder.getBinding();
            AppEntryItem appEntryItem = (AppEntryItem) appListItem;
            binding.setName(appEntryItem.getTitle());
            // Each bind loads the icon through AppLoader twice, once for image and once for
            // actionIcon.
            binding.image.setImageDrawable(AppLoader.INSTANCE.loadIcon(appEntryItem.getPackageName(), appViewHolder.itemView.getContext()));
            binding.actionIcon.setImageDrawable(AppLoader.INSTANCE.loadIcon(appEntryItem.getPackageName(), appViewHolder.itemView.getContext()));
            // Both children are set explicitly because a recycled holder keeps whatever child it
            // showed for its previous entry. For example, if the selected name equals this
            // package, child 1 is shown; for null or any other name, child 0 is shown.
            if (Intrinsics.areEqual(getSelectedAppPackageName(), appEntryItem.getPackageName())) {
                binding.flipper.setDisplayedChild(1);
            } else {
                binding.flipper.setDisplayedChild(0);
            }
            // Replaces the click listener left by any earlier bind of this recycled view. The
            // package name comes from the captured entry, not from the position.
            appViewHolder.itemView.setOnClickListener(view -> {
                AppListListener appListener = listener;
                if (appListener != null) {
                    appListener.onAppClick(((AppEntryItem) appListItem).getPackageName());
                }
            });
        } else if (appListItem instanceof AllAppsItem) {
            AppViewHolder appViewHolder = (AppViewHolder) baseViewHolder;
            // The title comes from string resources rather than from the entry, which holds no
            // data.
            appViewHolder.getBinding().setName(appViewHolder.itemView.getContext().getString(R.string.allApps));
            appViewHolder.getBinding().image.setImageResource(R.drawable.all_apps);
            appViewHolder.getBinding().actionIcon.setImageResource(R.drawable.all_apps);
            // This row counts as selected only when the selected value is exactly ":all"; then app
            // rows, which compare against real package names, stay on child 0.
            if (Intrinsics.areEqual(getSelectedAppPackageName(), ":all")) {
                appViewHolder.getBinding().flipper.setDisplayedChild(1);
            } else {
                appViewHolder.getBinding().flipper.setDisplayedChild(0);
            }
            // Reports the all-apps click without a package name.
            appViewHolder.itemView.setOnClickListener(view -> {
                AppListListener appListener = listener;
                if (appListener != null) {
                    appListener.onAllAppsClick();
                }
            });
        }
    }

}
