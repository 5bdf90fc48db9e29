/*
 * Feeds a RecyclerView with app rows, each showing the app's title and icon and a checked marker
 * when its package name is in the checked set. The app list and the checked set each live in a
 * property holder whose overridden callback calls notifyDataSetChanged, so replacing either
 * through its setter redraws every row. Binding wires each row's click to the optional
 * AppClickListener with that row's AppInfo.
 */
package app.applist;

import app.ui.binding.ImageItemBinding;

import app.settings.AppInfo;
import app.settings.AppLoader;

import U0.K_2;
import U0.o_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import i1.A_2;
import i1.m_2;
import i1.p_2;

import k1.a_2;
import k1.b_2;
import k1.c_2;

import java.util.List;
import java.util.Set;

import o1.h_2;

public final class AppListAdapter extends RecyclerView.Adapter  {
    /**
     * Index 0 describes the apps property and index 1 the checked names; getters and setters pick
     * entries by these indexes, so the order must match.
     */
    static final h_2[] properties = {
        A_2.d(new p_2(AppListAdapter.class, "apps", "getApps()Ljava/util/List;", 0)),
        A_2.d(new p_2(AppListAdapter.class, "checkedPackageNames", "getCheckedPackageNames()Ljava/util/Set;", 0))
    };

    private AppClickListener clickListener;

    private final c_2 appsProperty;
    private final c_2 checkedPackageNamesProperty;

    /**
     * Both properties start out with empty collections, so item count is zero until setApps is
     * called.
     */
    public AppListAdapter() {
        a_2 delegates = a_2.a;
        List list = o_2.g();
        // Observable properties: any change redraws the whole list
        this.appsProperty = new b_2(list) {
            @Override
            protected void c(h_2 property, Object oldValue, Object newValue) {
                m_2.e(property, "property");
                notifyDataSetChanged();
            }
        };
        Set set = K_2.d();
        this.checkedPackageNamesProperty = new b_2(set) {
            @Override
            protected void c(h_2 property, Object oldValue, Object newValue) {
                m_2.e(property, "property");
                notifyDataSetChanged();
            }
        };

        // Stable IDs rely on getItemId deriving an ID from the package name rather than from the
        // position.
        setHasStableIds(true);
    }

    /**
     * The listener is read at click time, so setting it after binding still affects rows already
     * on screen; with no listener the click is ignored.
     */
    private static void onItemClicked(AppListAdapter appListAdapter, AppInfo app, View view) {
        AppClickListener appClickListener = appListAdapter.clickListener;
        if (appClickListener != null)
            appClickListener.onItemClick(app);
    }

    public final List<AppInfo> getApps() {
        return (List<AppInfo>) appsProperty.a(this, properties[0]);
    }

    public final Set<String> getCheckedPackageNames() {
        return (Set<String>) checkedPackageNamesProperty.a(this, properties[1]);
    }

    /**
     * Position must be within the current app list. The checked state compares package names, not
     * AppInfo objects.
     */
    public void bindApp(AppViewHolder holder, final int position) {
        m_2.e(holder, "holder");
        AppInfo app = getApps().get(position);
        boolean checked = getCheckedPackageNames().contains(app.getPackageName());
        holder.getBinding().setLabel(app.getTitle());
        // The icon is loaded again on every bind, using the row view's context.
        holder.getBinding().image.setImageDrawable(AppLoader.INSTANCE.loadIcon2(app.getPackageName(), holder.itemView.getContext()));
        holder.getBinding().setVisible(checked);
        final AppListAdapter adapter = this;
        // The lambda captures the AppInfo rather than the position, so a click reports the app
        // bound at that moment; each rebind replaces the listener.
        holder.getBinding().getRoot().setOnClickListener((view) -> onItemClicked(adapter, app, view));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        m_2.e(parent, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself.
        ImageItemBinding binding = ImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        m_2.d(binding, "inflate(...)");
        return new AppViewHolder(binding);
    }

    public final void setApps(List<AppInfo> list) {
        m_2.e(list, "<set-?>");
        appsProperty.b(this, properties[0], list);
    }

    public final void setCheckedPackageNames(Set<String> set) {
        m_2.e(set, "<set-?>");
        checkedPackageNamesProperty.b(this, properties[1], set);
    }

    public final void setClickListener(AppClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return getApps().size();
    }

    @Override
    public long getItemId(int position) {
        // For example, an app that moves from position 3 to 0 keeps the same ID, because the ID
        // comes only from its package name's hash.
        return getApps().get(position).getPackageName().hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates AppViewHolder instances.
        bindApp((AppViewHolder) holder, position);
    }
}
