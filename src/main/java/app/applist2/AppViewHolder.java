package app.applist2;

import android.view.View;

import app.ui.binding.FlipperBinding;

import i1.m_2;

public final class AppViewHolder extends BaseViewHolder {
    private final FlipperBinding binding;

    /**
     * The binding's root becomes itemView. The binding is kept so bindItem can set name, images
     * and flipper without lookups.
     */
    public AppViewHolder(FlipperBinding flipperBinding) {
        super((View) rootView(flipperBinding), null);
        this.binding = flipperBinding;
    }

    private static View rootView(FlipperBinding flipperBinding) {
        m_2.e(flipperBinding, "binding");
        View view = flipperBinding.o();
        m_2.d(view, "getRoot(...)");
        return view;
    }

    public final FlipperBinding getBinding() {
        return this.binding;
    }
}
