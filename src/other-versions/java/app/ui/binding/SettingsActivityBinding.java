/*
 * Abstract binding for the settings_activity layout that exposes its toolbar, and the binding of
 * the included radio-group content, as public fields. The inflate overloads pass no parent and do
 * not attach, so the caller places the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import resources.LayoutRes;

public abstract class SettingsActivityBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final RadioGroupBinding content;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    protected SettingsActivityBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final RadioGroupBinding content,
            final Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.toolbar = toolbar;
    }

    @androidx.annotation.NonNull
    public static SettingsActivityBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater) {
        // The result of this call is not used, and the two-argument overload receives a null
        // component.
        androidx.databinding.f_2.d();
        return SettingsActivityBinding.inflate(inflater, null);
    }

    @androidx.annotation.NonNull
    public static SettingsActivityBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                                  @androidx.annotation.Nullable final Object component) {
        // Whatever q returns is cast to SettingsActivityBinding, so any other type fails here with
        // a ClassCastException.
        return (SettingsActivityBinding) q(inflater, LayoutRes.settings_activity, null, false,
                                component);
    }
}
