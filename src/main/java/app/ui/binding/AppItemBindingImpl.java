/*
 * Redraws a notification row only for the values that changed since the last pass. Each typed
 * setter stores its value, ORs a bit into dirtyFlags and asks for a rebind. executeBindings later
 * takes and clears the flags under the lock and updates only the views whose bit, or the
 * full-rebind bit, is set. The three progress setters share one bit, so any one of them reapplies
 * all four ProgressBar properties.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.TextViewUtils;

/**
 * Dirty bits: 0x1 title, 0x2 text, 0x4 time, 0x8 progress (all three values), 0x10 full rebind.
 * Slots: 0 the root, 1 title, 2 text, 3 time, 4 the progress bar.
 */
public class AppItemBindingImpl extends AppItemBinding {

    /**
     * Starts with every bit set. The constructor then narrows it to the full-rebind bit through
     * invalidateAll, so the first pass fills every view.
     */
    private long dirtyFlags = -1L;

    @androidx.annotation.NonNull
    private final TextView titleView, textView, timeView;

    @androidx.annotation.NonNull
    private final ProgressBar progressBar;

    public AppItemBindingImpl(
            final androidx.databinding.DataBindingComponent _bindingComponent,
            final View _root) {
        // Maps the five slots listed above from the inflated layout, with no included layouts and
        // no id-only views.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, null, null));
    }

    private AppItemBindingImpl(
            final androidx.databinding.DataBindingComponent _bindingComponent,
            final View _root,
            final Object[] _bindings) {
        super(_bindingComponent, _root, 0, (View) _bindings[0]);
        // Clears the tag the layout gave each bound view, now that the views are mapped.
        itemView.setTag(null);

        titleView = (TextView) _bindings[1];
        titleView.setTag(null);

        textView = (TextView) _bindings[2];
        textView.setTag(null);

        timeView = (TextView) _bindings[3];
        timeView.setTag(null);

        progressBar = (ProgressBar) _bindings[4];
        progressBar.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        final long localDirtyFlags;
        // Takes and clears the flags in one step. A setter that runs during this pass then sets
        // bits for the next pass instead of being lost.
        synchronized (this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        // Each mask pairs one value bit with 0x10. For example, setText alone gives 0x2, so only
        // the second block runs; after invalidateAll (0x10) all four blocks run.
        if ((localDirtyFlags & 0x11L) != 0) {
            TextViewUtils.setTextIfChanged(this.titleView, title);
        }
        if ((localDirtyFlags & 0x12L) != 0) {
            TextViewUtils.setTextIfChanged(this.textView, text);
        }
        if ((localDirtyFlags & 0x14L) != 0) {
            TextViewUtils.setTextIfChanged(this.timeView, time);
        }
        if ((localDirtyFlags & 0x18L) != 0) {
            // safeUnbox turns null into 0 or false. With no progress values stored, max is 0,
            // indeterminate is false, and the bar is hidden.
            final int max = ViewDataBinding.safeUnbox(progressMax);
            final boolean indeterminate = ViewDataBinding.safeUnbox(progressIndeterminate);
            // The bar shows only for a notification that reports progress.
            this.progressBar.setVisibility(max > 0 || indeterminate ? View.VISIBLE : View.GONE);
            this.progressBar.setIndeterminate(indeterminate);
            this.progressBar.setMax(max);
            this.progressBar.setProgress(ViewDataBinding.safeUnbox(progress));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 already selects every block and earlier value
            // bits would add nothing.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    private void markDirty(final long flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        // executeBindings then runs with every bit gathered up to that point.
        super.requestRebind();
    }

    @Override
    public void setTitle(@androidx.annotation.Nullable final String value) {
        this.title = value;
        markDirty(0x1L);
    }

    @Override
    public void setText(@androidx.annotation.Nullable final String value) {
        this.text = value;
        markDirty(0x2L);
    }

    @Override
    public void setTime(@androidx.annotation.Nullable final String value) {
        this.time = value;
        markDirty(0x4L);
    }

    @Override
    public void setProgress(@androidx.annotation.Nullable final Integer value) {
        this.progress = value;
        markDirty(0x8L);
    }

    @Override
    public void setProgressMax(@androidx.annotation.Nullable final Integer value) {
        this.progressMax = value;
        markDirty(0x8L);
    }

    @Override
    public void setProgressIndeterminate(@androidx.annotation.Nullable final Boolean value) {
        this.progressIndeterminate = value;
        markDirty(0x8L);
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
