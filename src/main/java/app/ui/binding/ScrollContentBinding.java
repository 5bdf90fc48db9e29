/*
 * Abstract binding for a scrolling content layout that exposes its title, subtitle and body text
 * views and the ScrollView as public fields, with no variables to bind. AboutActivityBinding holds
 * one as its included content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollContentBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final TextView body, subtitle, title;

    @androidx.annotation.NonNull
    public final ScrollView scrollView;

    /**
     * The parameter order here is body, scrollView, subtitle, title, which differs from the field
     * declarations, so positional calls must follow the parameters.
     */
    protected ScrollContentBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final TextView body,
            final ScrollView scrollView,
            final TextView subtitle,
            final TextView title) {
        super(_bindingComponent, _root, _localFieldCount);

        this.body = body;
        this.scrollView = scrollView;
        this.subtitle = subtitle;
        this.title = title;
    }
}
