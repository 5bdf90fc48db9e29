/*
 * Concrete binding for the image item that writes a label into a text view and toggles two icons
 * so that one is shown and the other hidden. setLabel sets dirty bit 0x1, setVisible sets 0x2, and
 * r() resets the flags to 0x4. h() takes a snapshot of the flags under the lock and clears them.
 * It updates the label when bit 0x1 or 0x4 is set, and the icons when bit 0x2 or 0x4 is set, while
 * p() reports whether any flag is still set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import resources.IdRes;

import app.ui.TextViewUtils;

public class ImageItemBindingImpl extends ImageItemBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.i_2 sIncludes;

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image is found by id (slot 4). Slots 0 to 3 are the root, the label and the two
        // icons.
        sViewsWithIds.put(IdRes.image, 4);
    }

    /**
     * All bits start set until the constructor's r() call narrows the flags to 0x4.
     */
    private long dirtyFlags = -1L;

    @androidx.annotation.NonNull
    private final ImageView hiddenIcon;

    @androidx.annotation.NonNull
    private final TextView labelView;

    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;

    @androidx.annotation.NonNull
    private final ImageView visibleIcon;

    public ImageItemBindingImpl(
            final androidx.databinding.e_2 _bindingComponent,
            final View _root) {
        this(_bindingComponent,
                _root,
                ViewDataBinding.u(_bindingComponent, _root, 5, sIncludes,
                        sViewsWithIds));
    }

    private ImageItemBindingImpl(
            final androidx.databinding.e_2 _bindingComponent,
            final View _root,
            final Object[] _bindings) {
        // Slot 4 becomes the inherited image field, and the remaining slots are kept in private
        // fields.
        super(_bindingComponent, _root, 0, (ImageView) _bindings[4]);

        rootLayout = (LinearLayout) _bindings[0];
        rootLayout.setTag(null);

        labelView = (TextView) _bindings[1];
        labelView.setTag(null);

        hiddenIcon = (ImageView) _bindings[2];
        hiddenIcon.setTag(null);

        visibleIcon = (ImageView) _bindings[3];
        visibleIcon.setTag(null);

        A(_root);
        r();
    }

    @Override
    protected void h() {
        long localDirtyFlags;
        // The snapshot and the clear happen together under the lock, so a setter that runs during
        // the view updates leaves a new bit for the next pass.
        synchronized (this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        final String label = this.label;
        final boolean visible = this.visible;

        final long ifOrElseFlag0xd;
        final int ifOrElseFlag0xe;
        int hiddenIconVisibility = 0;
        int visibleIconVisibility;

        // Mask 0x6 is the visible bit or the full bit. 0 and 8 are View.VISIBLE and View.GONE, so
        // visible true shows visibleIcon and hides hiddenIcon, and false does the reverse.
        if ((localDirtyFlags & 0x6L) != 0) {
            if ((localDirtyFlags & 0x6L) != 0) {
                if (visible) {
                    // These extra bits (0x10 and 0x40 for true, 0x08 and 0x20 for false) lie
                    // outside both masks 0x5 and 0x6 tested below, so they do not change which
                    // views are updated.
                    localDirtyFlags |= 0x50L;
                }
                else {
                    localDirtyFlags |= 0x28L;
                }
            }
            // ifOrElseFlag0xd carries the flags, extra bits included, into the checks below; the
            // else branch copies them unchanged.
            ifOrElseFlag0xd = localDirtyFlags;
            visibleIconVisibility = visible ? 0 : 8;
            hiddenIconVisibility = visible ? 8 : 0;
            ifOrElseFlag0xe = hiddenIconVisibility;
        }
        else {
            ifOrElseFlag0xd = localDirtyFlags;
            ifOrElseFlag0xe = hiddenIconVisibility;
            visibleIconVisibility = 0;
        }

        // For example, after setLabel alone the flags are 0x1, so 0x1 & 0x5 updates the label,
        // while 0x1 & 0x6 is 0 and both icons are left as they are.
        if ((0x5L & ifOrElseFlag0xd) != 0) {
            TextViewUtils.setTextIfChanged(this.labelView, label);
        }
        if ((ifOrElseFlag0xd & 0x6L) != 0) {
            this.hiddenIcon.setVisibility(ifOrElseFlag0xe);
            this.visibleIcon.setVisibility(visibleIconVisibility);
        }
    }

    @Override
    public boolean p() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void r() {
        synchronized (this) {
            // 0x4 alone matches both masks 0x5 and 0x6, so the next h() refreshes the label and
            // both icons.
            dirtyFlags = 0x4L;
        }
        x();
    }

    @Override
    public void setLabel(@androidx.annotation.Nullable final String value) {
        // The field is written before its bit is set under the lock, so a pass that sees 0x1 also
        // reads this value.
        this.label = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        a(10);
        super.x();
    }

    @Override
    public void setVisible(final boolean value) {
        this.visible = value;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        a(3);
        super.x();
    }
}
