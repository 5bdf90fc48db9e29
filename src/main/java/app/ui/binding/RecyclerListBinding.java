/*
 * Abstract data-binding class for the recycler_list layout that exposes the root LinearLayout and
 * the RecyclerView. It holds the title, the expanded state and a boxed visibility flag, which a
 * subclass reads during its binding pass. Callers inflate it and then call setTitle and
 * setExpanded, and the subclass decides how and when the views update.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.jl.notificationlog.R;

public abstract class RecyclerListBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final LinearLayout container;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    /**
     * Primitive, so it is false until setExpanded is called.
     */
    protected boolean isExpanded;

    /**
     * Boxed so it can be null; the implementation unboxes it through ViewDataBinding.safeUnbox.
     */
    protected Boolean isVisibleFlag;

    /**
     * Null until setTitle is called.
     */
    protected String title;

    protected RecyclerListBinding(final Object _bindingComponent, final View _root,
                                        final int _localFieldCount, final LinearLayout container,
                                        final RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
    }

    public abstract void setExpanded(boolean expanded);

    public abstract void setTitle(@androidx.annotation.Nullable String title);

    @androidx.annotation.NonNull
    public static RecyclerListBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                              @androidx.annotation.Nullable final ViewGroup root,
                                              final boolean attachToRoot) {
        // The default component result is not used; the overload below gets null as its component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return RecyclerListBinding.inflate(inflater, root, attachToRoot, null);
    }

    @androidx.annotation.NonNull
    public static RecyclerListBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                              @androidx.annotation.Nullable final ViewGroup root,
                                              final boolean attachToRoot,
                                              @androidx.annotation.Nullable final Object component) {
        // Passing root lets the inflated layout take its layout params from that parent even when
        // attachToRoot is false.
        return (RecyclerListBinding) inflateInternal(inflater, R.layout.recycler_list, root, attachToRoot,
                component);
    }
}
