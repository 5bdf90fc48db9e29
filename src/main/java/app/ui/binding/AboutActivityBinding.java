/*
 * Abstract data-binding class for the about_activity layout that exposes its toolbar, and the
 * binding of an included scrolling content layout, as public fields. Both static inflate overloads
 * end in inflateInternal, whose result is cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import de.jl.notificationlog.R;

public abstract class AboutActivityBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ScrollContentBinding content;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    protected AboutActivityBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final ScrollContentBinding content,
            final Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.toolbar = toolbar;
    }

    @androidx.annotation.NonNull
    public static AboutActivityBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater) {
        // The default component is looked up but the result is not used, so the two-argument
        // overload runs with a null component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return AboutActivityBinding.inflate(inflater, null);
    }

    @androidx.annotation.NonNull
    public static AboutActivityBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                               @androidx.annotation.Nullable final Object component) {
        // The layout is inflated with no parent and is not attached, so the caller has to place
        // getRoot() into a window or parent itself.
        return (AboutActivityBinding) inflateInternal(inflater, R.layout.about_activity, null, false, component);
    }
}
