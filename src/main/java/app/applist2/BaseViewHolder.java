/*
 * Common holder type for the adapter, so onBindViewHolder can cast every holder to it; it adds
 * nothing to RecyclerView.ViewHolder.
 */
package app.applist2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(view);
    }

    private BaseViewHolder(View view) {
        super(view);
    }

}
