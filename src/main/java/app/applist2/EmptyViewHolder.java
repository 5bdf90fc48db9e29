/*
 * Holder for rows without bound data, used for both the empty view and the permission header.
 */
package app.applist2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyViewHolder extends BaseViewHolder {
    public EmptyViewHolder(View view) {
        super(view, null);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
