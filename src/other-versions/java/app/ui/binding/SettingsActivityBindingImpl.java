/*
 * Concrete binding for the settings layout that holds no variables itself and forwards to its
 * included RadioGroupBinding. r() sets its own bit 0x2 and calls content.r(). h() clears its flags
 * and passes content to ViewDataBinding.j. p() reports pending work when either its own flags or
 * content.p() say so.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import resources.IdRes;
import resources.LayoutRes;

public class SettingsActivityBindingImpl extends SettingsActivityBinding {

    private static final ViewDataBinding.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are three slots: 0 is the root, 1 is the content_settings binding included on slot
        // 0, and 2 is the toolbar found by id.
        sIncludes = new ViewDataBinding.i_2(3);
        sIncludes.a(0, new String[] { "content_settings" }, new int[] { 1 },
                    new int[] { LayoutRes.content_settings });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.toolbar, 2);
    }

    /**
     * All bits start set until the constructor's r() call narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;

    private final CoordinatorLayout rootLayout;

    public SettingsActivityBindingImpl(
            final androidx.databinding.e_2 _bindingComponent,
            final View _root) {
        this(_bindingComponent,
                _root,
                ViewDataBinding.u(_bindingComponent, _root,
                            3,
                            sIncludes,
                            sViewsWithIds));
    }

    private SettingsActivityBindingImpl(
            final androidx.databinding.e_2 _bindingComponent,
            final View _root,
            final Object[] _bindings) {
        // Slot 1 holds the included binding and slot 2 the toolbar; the 1 passed before them is
        // the local field count.
        super(_bindingComponent, _root, 1, (RadioGroupBinding) _bindings[1],
                (Toolbar) _bindings[2]);

        z(content);
        rootLayout = (CoordinatorLayout) _bindings[0];
        rootLayout.setTag(null);

        A(_root);
        r();
    }

    @Override
    protected void h() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ViewDataBinding.j(content);
    }

    @Override
    public boolean p() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // A pending child counts as pending here, so callers get one answer covering both
        // bindings.
        if (content.p()) {
            return true;
        }
        return false;
    }

    @Override
    public void r() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        content.r();
        x();
    }
}
