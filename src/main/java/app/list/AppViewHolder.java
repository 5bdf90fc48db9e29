/*
 * Holds one list row's generated view binding so an adapter can reach the row's views, with the
 * binding's root view serving as the holder's item view.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AppItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    private final AppItemBinding binding;

    public AppViewHolder(AppItemBinding binding) {
        // The root is read before the null check below, so a null binding fails inside getRoot
        // instead.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final AppItemBinding getBinding() {
        return this.binding;
    }
}
