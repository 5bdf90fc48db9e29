/*
 * Row holder for app and all-apps entries. It keeps the inflated flipper binding so the adapter
 * can set the name, both images and the displayed child on each bind without looking up views.
 */
package app.applist2;

import android.view.View;

import app.ui.binding.FlipperBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AppViewHolder extends BaseViewHolder {
    private final FlipperBinding binding;

    public AppViewHolder(FlipperBinding flipperBinding) {
        super(rootView(flipperBinding), null);
        this.binding = flipperBinding;
    }

    /**
     * Runs inside the super constructor call, so the binding is checked for null before its root
     * view reaches the base holder.
     */
    private static View rootView(FlipperBinding flipperBinding) {
        Intrinsics.checkNotNullParameter(flipperBinding, "binding");
        View view = flipperBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    public final FlipperBinding getBinding() {
        return this.binding;
    }
}
