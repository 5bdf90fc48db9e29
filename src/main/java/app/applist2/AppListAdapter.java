package app.applist2;

import T0.j_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.settings.AppLoader;
import app.ui.binding.FlipperBinding;

import i1.A_2;
import i1.m_2;
import i1.p_2;

import java.util.List;

import o1.h_2;

/**
 * Flat list adapter. Empty, permission-header, app and all-apps rows are told apart by item
 * identity and type.
 */
public final class AppListAdapter extends RecyclerView.Adapter {

    // Delegated properties (property delegation pattern)

    private final k1.c_2 itemsDelegate = new k1.b_2(null) {
        @Override
        protected void c(h_2 property, Object oldValue, Object newValue) {
            // Notify RecyclerView that data has changed; RecyclerView then re-queries item count and types.
            AppListAdapter.this.notifyDataSetChanged();
        }
    };

    private final k1.c_2 selectedPackageDelegate = new k1.b_2(null) {
        @Override
        protected void c(h_2 property, Object oldValue, Object newValue) {
            // Notify RecyclerView that data has changed; RecyclerView then re-queries item count and types.
            AppListAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * Index 0 backs items and index 1 backs selectedAppPackageName; the getters and setters rely
     * on this order.
     */
    static final h_2[] delegatedProperties = new h_2[] {
            A_2.d(new p_2(AppListAdapter.class, "items", "getItems()Ljava/util/List;", 0)),
            A_2.d(new p_2(AppListAdapter.class, "selectedAppPackageName", "getSelectedAppPackageName()Ljava/lang/String;", 0)),
    };

    public final List<? extends AppListItem> getItems() {
        return (List<? extends AppListItem>) itemsDelegate.a(this, delegatedProperties[0]);
    }

    /**
     * Every assignment runs the delegate callback, which redraws the whole list, even when the
     * same list is set again.
     */
    public final void setItems(List<? extends AppListItem> list) {
        itemsDelegate.b(this, delegatedProperties[0], list);
    }

    public final String getSelectedAppPackageName() {
        return (String) selectedPackageDelegate.a(this, delegatedProperties[1]);
    }

    public final void setSelectedAppPackageName(String str) {
        selectedPackageDelegate.b(this, delegatedProperties[1], str);
    }

    // Click listener

    private AppListListener listener;

    public AppListAdapter() {
        // Requires getItemId to give each row a distinct id. The three singleton rows use values
        // near Long.MAX_VALUE, and app rows use int hashes.
        setHasStableIds(true);
    }

    public final void setListener(AppListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        List<? extends AppListItem> list = getItems();
        // A list that was never set counts as zero rows, so the other callbacks are not reached.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        List<? extends AppListItem> list = getItems();
        m_2.b(list);
        AppListItem appListItem = list.get(position);
        ItemType itemType;
        // Singletons are matched by instance. Reordering ItemType changes the returned numbers,
        // but onCreateViewHolder compares the same ordinals.
        if (m_2.a(appListItem, PermissionHeaderItem.INSTANCE)) {
            itemType = ItemType.PermissionHeader; // 1
        } else if (m_2.a(appListItem, EmptyItem.INSTANCE)) {
            itemType = ItemType.EmptyView; // 0
        } else if (appListItem instanceof AppEntryItem) {
            itemType = ItemType.AppItem; // 2
        } else {
            // The all-apps row shares the AppItem type and AppViewHolder with app entries. Any
            // other item type throws.
            if (!m_2.a(appListItem, AllAppsItem.INSTANCE)) {
                throw new j_2();
            }
            itemType = ItemType.AppItem; // 2
        }
        return itemType.ordinal(); // enum ItemType: EmptyView, PermissionHeader, AppItem
    }

    @Override
    public long getItemId(int position) {
        List<? extends AppListItem> list = getItems();
        m_2.b(list);
        return list.get(position).stableId();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        m_2.e(viewGroup, "container");
        if (viewType == ItemType.EmptyView.ordinal()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.emptyView, viewGroup, false);
            m_2.d(view, "inflate(...)");
            return new EmptyViewHolder(view);
        } else if (viewType == ItemType.PermissionHeader.ordinal()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.permissionHeader, viewGroup, false);
            // The listener is read when the button is clicked, so a later setListener call still
            // takes effect here.
            view.findViewById(IdRes.permissionButton).setOnClickListener(view2 -> {
                AppListListener appListener = listener;
                if (appListener != null) {
                    appListener.onPermissionClick();
                }
            });
            m_2.d(view, "apply(...)");
            // The header reuses EmptyViewHolder, and bindItem has no branch for it, so its content
            // is fixed at inflation.
            return new EmptyViewHolder(view);
        } else if (viewType == ItemType.AppItem.ordinal()) {
            FlipperBinding binding = FlipperBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            m_2.d(binding, "inflate(...)");
            return new AppViewHolder(binding);
        } else {
            // Reached only for a view type that getItemViewType never returns.
            throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((BaseViewHolder) holder, i);
    }

    public void bindItem(BaseViewHolder baseViewHolder, int i) {
        m_2.e(baseViewHolder, "viewHolder");
        List<? extends AppListItem> list = getItems();
        m_2.b(list);
        AppListItem appListItem = list.get(i);
        if (appListItem instanceof AppEntryItem) {
            // This cast holds because getItemViewType maps AppEntryItem to AppItem, whose holder
            // is an AppViewHolder.
            AppViewHolder appViewHolder = (AppViewHolder) baseViewHolder;
            FlipperBinding binding = appViewHolder.getBinding();
            AppEntryItem appEntryItem = (AppEntryItem) appListItem;
            binding.setName(appEntryItem.getTitle());
            binding.image.setImageDrawable(AppLoader.INSTANCE.loadIcon(appEntryItem.getPackageName(), appViewHolder.itemView.getContext()));
            binding.actionIcon.setImageDrawable(AppLoader.INSTANCE.loadIcon(appEntryItem.getPackageName(), appViewHolder.itemView.getContext()));
            // Both branches must run, because recycled holders keep the flipper child from their
            // previous row.
            if (m_2.a(getSelectedAppPackageName(), appEntryItem.getPackageName())) {
                binding.flipper.setDisplayedChild(1);
            } else {
                binding.flipper.setDisplayedChild(0);
            }
            // Set again on every bind, so a recycled view reports the package of its current row.
            appViewHolder.itemView.setOnClickListener(view -> {
                AppListListener _listener = listener;
                if (_listener != null) {
                    _listener.onAppClick(((AppEntryItem) appListItem).getPackageName());
                }
            });
        } else if (appListItem instanceof AllAppsItem) {
            AppViewHolder binding = (AppViewHolder) baseViewHolder;
            binding.getBinding().setName(binding.itemView.getContext().getString(StringRes.allApps));
            binding.getBinding().image.setImageResource(DrawableRes.allApps);
            binding.getBinding().actionIcon.setImageResource(DrawableRes.allApps);
            // ":all" is the selection value that marks the all-apps row as selected.
            if (m_2.a(getSelectedAppPackageName(), ":all")) {
                binding.getBinding().flipper.setDisplayedChild(1);
            } else {
                binding.getBinding().flipper.setDisplayedChild(0);
            }
            binding.itemView.setOnClickListener(view -> {
                AppListListener appListener = listener;
                if (appListener != null) {
                    appListener.onAllAppsClick();
                }
            });
        }
    }

}
