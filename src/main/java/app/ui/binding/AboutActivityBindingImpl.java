/*
 * Concrete binding for the about layout that maps the inflated view tree into slots and wraps the
 * included content layout as a child binding. It has no variables of its own. Its dirty flags only
 * record a full rebind, while each execute, pending check and invalidate call is also forwarded to
 * the child.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import de.jl.notificationlog.R;

public class AboutActivityBindingImpl extends AboutActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are three slots: 0 is the root, 1 is the content_about binding included on the
        // root's slot 0, and 2 is the toolbar found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] { "content_about" }, new int[] { 1 },
                        new int[] { R.layout.content_about });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    /**
     * All bits start set, so the binding reports pending work until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;

    private final CoordinatorLayout rootLayout;

    public AboutActivityBindingImpl(
            final androidx.databinding.DataBindingComponent _bindingComponent,
            final View _root) {
        // The count 3 passed to mapBindings must cover the highest slot index used (2), or the
        // casts in the private constructor would index past the array.
        this(_bindingComponent,
                _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root,
                            3,
                            sIncludes,
                            sViewsWithIds));
    }

    private AboutActivityBindingImpl(
            final androidx.databinding.DataBindingComponent _bindingComponent,
            final View _root,
            final Object[] _bindings) {
        super(_bindingComponent, _root, 1,
                (ScrollContentBinding) _bindings[1],
                (Toolbar) _bindings[2]);

        // Registering content as a contained binding comes before invalidateAll, which goes on to
        // call content.invalidateAll().
        setContainedBinding(content);
        rootLayout = (CoordinatorLayout) _bindings[0];
        // Clearing the root's layout tag lets setRootTag then store this binding on the root view.
        rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Running the child inline keeps the included views in step with this pass instead of
        // waiting for the child's own scheduled rebind.
        ViewDataBinding.executeBindingsOn(content);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so callers get one combined answer.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        content.invalidateAll();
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
