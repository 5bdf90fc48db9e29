/*
 * Declares the typed binding for one notification row. It holds six nullable values (title, text,
 * time and three progress values) plus the root view. Callers inflate it with inflate and then
 * push values through the setters. The subclass keeps each value in the matching protected field
 * and redraws the row from those fields in a later pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import de.jl.notificationlog.R;

/**
 * Binding for one notification row: title, text, time and a progress bar.
 */
public abstract class AppItemBinding extends ViewDataBinding {

    /**
     * The clickable root of the row.
     */
    @androidx.annotation.NonNull
    public final View itemView;

    /**
     * These are the last values given to the setters. AppItemBindingImpl reads them only when it
     * redraws, so calling a setter does not change the views by itself.
     */
    protected String title;

    protected String text;

    protected String time;

    protected Integer progress;

    protected Integer progressMax;

    protected Boolean progressIndeterminate;

    protected AppItemBinding(final Object _bindingComponent, final View _root,
                             final int _localFieldCount, final View itemView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemView = itemView;
    }

    public abstract void setTitle(@androidx.annotation.Nullable String title);

    public abstract void setText(@androidx.annotation.Nullable String text);

    public abstract void setTime(@androidx.annotation.Nullable String time);

    public abstract void setProgress(@androidx.annotation.Nullable Integer progress);

    public abstract void setProgressMax(@androidx.annotation.Nullable Integer progressMax);

    public abstract void setProgressIndeterminate(@androidx.annotation.Nullable Boolean progressIndeterminate);

    @androidx.annotation.NonNull
    public static AppItemBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                         @androidx.annotation.Nullable final ViewGroup root,
                                         final boolean attachToRoot) {
        // Inflates R.layout.app_item with the default binding component. The cast holds only if
        // the binding made for that layout is an AppItemBinding.
        return (AppItemBinding) inflateInternal(inflater, R.layout.app_item, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
