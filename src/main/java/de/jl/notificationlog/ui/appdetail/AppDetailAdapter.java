/*
 * Binds paged NotificationItem rows into view holders backed by AppItemBinding. The DiffUtil
 * callback treats rows with equal item ids as the same item and compares their contents with
 * equals, so paging updates apply per row. Each time line is the formatted timestamp, followed by
 * the app label in parentheses when showAppTitles is on. Changing that flag goes through
 * ShowAppTitlesObserver, which redraws every row. Clicks and long clicks go to an optional
 * AppItemListener.
 */
package de.jl.notificationlog.ui.appdetail;

import androidx.paging.PagingDataAdapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AppItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import app.list.AppItemListener;
import app.list.AppViewHolder;

import app.notification.model.NotificationItem;

import app.settings.AppLoader;

public final class AppDetailAdapter extends PagingDataAdapter<NotificationItem, AppViewHolder> {
	public static final Companion companion = new Companion(null);
	/**
	 * Property delegate behind getShowAppTitles and setShowAppTitles, starting at false.
	 * properties[0] is the KProperty passed to it on each get and set.
	 */
	private final ReadWriteProperty showAppTitles;
	/**
	 * May stay null. The click handlers then do nothing, and a long click returns false, so it is
	 * not consumed.
	 */
	private AppItemListener listener;

	public AppDetailAdapter() {
		super(new DiffUtil.ItemCallback<NotificationItem>() {
			@Override
			public boolean areContentsTheSame(NotificationItem oldItem, NotificationItem newItem) {
				return oldItem.equals(newItem);
			}

			@Override
			public boolean areItemsTheSame(NotificationItem oldItem, NotificationItem newItem) {
				return oldItem.getItemId() == newItem.getItemId();
			}
		});

		this.showAppTitles = new ShowAppTitlesObserver(false, this);
	}

	public final boolean getShowAppTitles() {
		return (Boolean) showAppTitles.getValue(this, AppDetailAdapter.properties[0]);
	}

	private static final void dispatchClick(AppDetailAdapter adapter, NotificationItem item, View view) {
		AppItemListener listener = adapter.listener;

		if (listener != null) {
			listener.onItemRemoved(item.getItemId());
		}
	}

	private static final boolean dispatchLongClick(AppDetailAdapter adapter, NotificationItem item, View view) {
		AppItemListener listener = adapter.listener;

		return listener != null ? listener.onItemLongClick(item) : false;
	}

	public void bind(AppViewHolder holder, int position) {
		NotificationItem item = getItem(position);

		// getItem returns null for a placeholder row that paging has not loaded yet.
		if (item != null) {
			String baseText = AppDetailAdapter.companion.formatTimestamp(item.getTime(), holder.getBinding().getRoot().getContext());
			String app = AppLoader.INSTANCE.loadLabel(item.getPackageName(), holder.getBinding().getRoot().getContext());
			String text;

			if (getShowAppTitles()) {
				// With the flag on and a label of Mail, the line reads as the formatted date and
				// time followed by ' (Mail)'.
				text = baseText + " (" + app + ")";
			} else {
				text = baseText;
			}

			holder.getBinding().setTitle(item.getTitle());
			holder.getBinding().setText(item.getText());
			holder.getBinding().setTime(text);
			holder.getBinding().setProgress(Integer.valueOf(item.getProgress()));
			holder.getBinding().setProgressMax(Integer.valueOf(item.getProgressMax()));
			holder.getBinding().setProgressIndeterminate(Boolean.valueOf(item.getProgressIndeterminate()));
			// These listeners capture this row's item, so rebinding a recycled holder replaces
			// them with ones for the new item.
			holder.getBinding().itemView.setOnClickListener(it -> dispatchClick(this, item, it));
			holder.getBinding().itemView.setOnLongClickListener(it -> dispatchLongClick(this, item, it));
		} else {
			// For a placeholder, every field is blanked and the listeners are dropped, so a
			// recycled view shows no stale data and cannot act on an item it no longer holds.
			holder.getBinding().setTitle("");
			holder.getBinding().setText("");
			holder.getBinding().setTime("");
			holder.getBinding().setProgress(0);
			holder.getBinding().setProgressMax(0);
			holder.getBinding().setProgressIndeterminate(false);
			holder.getBinding().itemView.setOnClickListener(null);
			holder.getBinding().itemView.setOnLongClickListener(null);
		}

		// Applies the data-binding values now rather than on the next frame, so the row is
		// complete before it is measured.
		holder.getBinding().executePendingBindings();
	}

	@Override
	public AppViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
		return new AppViewHolder(AppItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false));
	}

	public final void setListener(AppItemListener listener) {
		this.listener = listener;
	}

	public final void setShowAppTitles(boolean value) {
		this.showAppTitles.setValue(this, AppDetailAdapter.properties[0], Boolean.valueOf(value));
	}

	@Override
	public void onBindViewHolder(AppViewHolder holder, int position) {
		bind(holder, position);
	}

	/**
	 * Reflection handle for the showAppTitles property, handed to the delegate on each get and
	 * set.
	 */
	static final KProperty[] properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppDetailAdapter.class, "showAppTitles", "getShowAppTitles()Z", 0))};

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {}

		public final String formatTimestamp(long time, Context context) {
			// Shows the date with its year and the time of day, formatted for the device locale.
			return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
		}
	}
}
