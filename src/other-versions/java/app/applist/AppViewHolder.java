/*
 * Wraps an inflated ImageItemBinding and hands its root view to RecyclerView as the item view, so
 * the adapter can set label, icon and visibility.
 */
package app.applist;

import app.ui.binding.ImageItemBinding;

import androidx.recyclerview.widget.RecyclerView;

import i1.m_2;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    private final ImageItemBinding binding;

    public AppViewHolder(ImageItemBinding binding) {
        super(binding.getRoot());

        m_2.e(binding, "binding");
        this.binding = binding;
    }

    public final ImageItemBinding getBinding() {
        return binding;
    }
}
