/*
 * Abstract data-binding class for the flipper layout that exposes two image views and the
 * ViewFlipper, plus a name variable that a subclass applies to the layout's text. Callers inflate
 * it and then push the name through setName. The stored field is read only during a binding pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;

import de.jl.notificationlog.R;

public abstract class FlipperBinding extends ViewDataBinding {

    /**
     * The constructor takes image before actionIcon, which is the reverse of this declaration
     * order.
     */
    @androidx.annotation.NonNull
    public final ImageView actionIcon, image;

    @androidx.annotation.NonNull
    public final ViewFlipper flipper;

    /**
     * Written by setName and read during executeBindings; it stays null until set.
     */
    protected String name;

    protected FlipperBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final ImageView image,
            final ImageView actionIcon,
            final ViewFlipper flipper) {
        super(_bindingComponent, _root, _localFieldCount);

        this.image = image;
        this.actionIcon = actionIcon;
        this.flipper = flipper;
    }

    /**
     * FlipperBindingImpl stores the value, marks it dirty and schedules a rebind, so the views
     * change on the next binding pass, not during this call.
     */
    public abstract void setName(@androidx.annotation.Nullable String name);

    @androidx.annotation.NonNull
    public static FlipperBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                         @androidx.annotation.Nullable final ViewGroup root, final boolean attachToRoot) {
        // The default component result is not used, and the four-argument overload receives null.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @androidx.annotation.NonNull
    public static FlipperBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                         @androidx.annotation.Nullable final ViewGroup root, final boolean attachToRoot,
                                         @androidx.annotation.Nullable final Object component) {
        // attachToRoot is passed through, so with a non-null root and true the view is added to
        // that parent straight away.
        return (FlipperBinding) inflateInternal(inflater, R.layout.flipper, root,
                attachToRoot, component);
    }
}
