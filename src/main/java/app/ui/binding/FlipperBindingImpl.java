/*
 * Concrete binding for the flipper layout that writes one name string into two text views. setName
 * sets dirty bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes a snapshot of the flags
 * under the lock, clears them, and updates both text views when either bit was set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;

import de.jl.notificationlog.R;

import app.ui.TextViewUtils;

public class FlipperBindingImpl extends FlipperBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. The two image views are found by id into slots 3 and 4,
        // while slots 0 to 2 hold the flipper and the two text views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.firstImage, 3);
        sViewsWithIds.put(R.id.secondImage, 4);
    }

    /**
     * All bits start set until the constructor's invalidateAll narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;

    @androidx.annotation.NonNull
    private final TextView firstNameView, secondNameView;

    public FlipperBindingImpl(
            final androidx.databinding.DataBindingComponent _bindingComponent,
            final View _root) {
        this(_bindingComponent,
                _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 5, sIncludes,
                        sViewsWithIds));
    }

    private FlipperBindingImpl(
            final androidx.databinding.DataBindingComponent _bindingComponent,
            final View _root,
            final Object[] _bindings) {
        // Slot 3 (firstImage) becomes image and slot 4 (secondImage) becomes actionIcon, following
        // the base constructor's parameter order. Slot 0 is the root flipper.
        super(_bindingComponent, _root, 0, (ImageView) _bindings[3],
                (ImageView) _bindings[4], (ViewFlipper) _bindings[0]);
        flipper.setTag(null);

        firstNameView = (TextView) _bindings[1];
        firstNameView.setTag(null);

        secondNameView = (TextView) _bindings[2];
        secondNameView.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        final long localDirtyFlags;
        // Copying and clearing the flags in one locked block means a setName that arrives during
        // the view updates sets a fresh bit and leads to another pass instead of being lost.
        synchronized (this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        final String name = this.name;
        // Mask 0x3 covers the name bit and the full-rebind bit. For example, after setName alone
        // the flags are 0x1, so both views are updated, and setTextIfChanged skips any view whose
        // text already matches.
        if ((localDirtyFlags & 0x3L) != 0) {
            TextViewUtils.setTextIfChanged(this.firstNameView, name);
            TextViewUtils.setTextIfChanged(this.secondNameView, name);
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setName(@androidx.annotation.Nullable final String value) {
        this.name = value;
        // The field is written before the bit is set under the lock, so a later pass that sees the
        // bit also reads the new value.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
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
