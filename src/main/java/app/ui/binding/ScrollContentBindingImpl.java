/*
 * Concrete binding for the scrolling content layout with nothing to bind. It maps the inflated
 * views into slots, and its dirty flags only track a pending full rebind (bit 0x1).
 * executeBindings clears that flag without touching any view, so a parent's pending check and
 * execute calls on it complete with no view updates.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.jl.notificationlog.R;

public class ScrollContentBindingImpl extends ScrollContentBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The four child views are found by id into slots 1 to 4, and slot 0 is the root
        // ConstraintLayout. mapBindings is sized 5 so that index 4 fits.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.body, 4);
    }

    /**
     * All bits start set until the constructor's invalidateAll narrows the flags to 0x1, and
     * executeBindings later clears them to 0.
     */
    private long dirtyFlags = -1L;

    @androidx.annotation.Nullable
    private final ConstraintLayout rootLayout;

    public ScrollContentBindingImpl(
            final androidx.databinding.DataBindingComponent _bindingComponent,
            final View _root) {
        this(_bindingComponent,
                _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 5, sIncludes,
                        sViewsWithIds));
    }

    private ScrollContentBindingImpl(
            final androidx.databinding.DataBindingComponent _bindingComponent,
            final View _root,
            final Object[] _bindings) {
        // Slots map by id as 4 body, 1 scrollView, 3 subtitle and 2 title, passed in the base
        // constructor's parameter order.
        super(_bindingComponent, _root, 0, (TextView) _bindings[4],
                (ScrollView) _bindings[1], (TextView) _bindings[3], (TextView) _bindings[2]);

        rootLayout = (ConstraintLayout) _bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on the root view.
        rootLayout.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on a variable, so clearing the flag is the whole pass.
            // AboutActivityBindingImpl runs it through executeBindingsOn(content).
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // hasPendingBindings stays true from here until a binding pass clears the flag.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variable is set through the generic path; the typed setters are used instead.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }
}
