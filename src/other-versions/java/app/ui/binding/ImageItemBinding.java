/*
 * Abstract binding for the image_item layout that exposes one image view and holds a label string
 * and a visible flag. A subclass pushes these into its views through setLabel and setVisible.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import resources.LayoutRes;

public abstract class ImageItemBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView image;

    /**
     * Null until setLabel runs; the subclass reads it during a binding pass.
     */
    protected String label;

    /**
     * Defaults to false, so before setVisible is called the subclass's first pass shows hiddenIcon
     * and hides visibleIcon.
     */
    protected boolean visible;

    protected ImageItemBinding(final Object _bindingComponent, final View _root,
                               final int _localFieldCount,
                               final ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public abstract void setLabel(@androidx.annotation.Nullable String label);

    public abstract void setVisible(boolean visible);

    @androidx.annotation.NonNull
    public static ImageItemBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                           @androidx.annotation.Nullable final ViewGroup root,
                                           final boolean attachToRoot) {
        // The call's result is not used, and the four-argument overload receives a null component.
        androidx.databinding.f_2.d();
        return ImageItemBinding.inflate(inflater, root, attachToRoot, null);
    }

    @androidx.annotation.NonNull
    public static ImageItemBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                           @androidx.annotation.Nullable final ViewGroup root,
                                           final boolean attachToRoot,
                                           @androidx.annotation.Nullable final Object component) {
        // Whatever q returns is cast to ImageItemBinding, so any other type fails here with a
        // ClassCastException.
        return (ImageItemBinding) q(inflater, LayoutRes.image_item, root,
                attachToRoot, component);
    }
}
