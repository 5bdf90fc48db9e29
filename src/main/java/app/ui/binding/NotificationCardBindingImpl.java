/*
 * Concrete RecyclerListBinding that binds a formatted title, a collapsible card and a flag view.
 * setTitle sets dirty bit 0x1, setExpanded sets 0x2 and invalidateAll sets 0x8, while bit 0x4
 * stands for isVisibleFlag in the masks. executeBindings takes a snapshot of the bits, clears
 * them, computes each value whose mask matches, and then applies only those values to the views.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.jl.notificationlog.R;
import app.ui.TextViewUtils;

public class NotificationCardBindingImpl extends RecyclerListBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the RecyclerView is found by id (slot 4). Slots 0 to 3 are the root container, the
        // card, the title and the flag view.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long dirtyFlags = -1L;

    @androidx.annotation.NonNull
    private final CardView cardView;

    @androidx.annotation.NonNull
    private final TextView flagView;

    @androidx.annotation.NonNull
    private final TextView titleView;

    public NotificationCardBindingImpl(
            final androidx.databinding.DataBindingComponent _bindingComponent,
            final View _root) {
        this(_bindingComponent,
                _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 5, sIncludes,
                        sViewsWithIds));
    }

    private NotificationCardBindingImpl(
            final androidx.databinding.DataBindingComponent _bindingComponent,
            final View _root,
            final Object[] _bindings) {
        // Slot 0 fills the inherited container field and slot 4 fills recyclerView. The card,
        // title and flag views stay private and change only through binding passes.
        super(_bindingComponent, _root, 0,
                (LinearLayout) _bindings[0],
                (RecyclerView) _bindings[4]);
        container.setTag(null);

        cardView = (CardView) _bindings[1];
        cardView.setTag(null);

        titleView = (TextView) _bindings[2];
        titleView.setTag(null);

        flagView = (TextView) _bindings[3];
        flagView.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        // Reading the fields once into locals gives the whole pass one consistent set of values,
        // even if a setter runs meanwhile.
        final String localTitle = title;
        final boolean localIsExpanded = isExpanded;
        final Boolean localIsVisibleFlag = isVisibleFlag;

        String titleTmp = null;
        int cardViewVisibility = 0;
        int flagViewVisibility = 0;

        // Mask 0x9 means a title change or a full rebind. The title goes through the title_format
        // string resource, so the view shows the formatted string, not the raw title.
        if ((localDirtyFlags & 0x9L) != 0) {
            final Resources resources = titleView.getResources();
            titleTmp = resources.getString(R.string.title_format, localTitle);
        }

        final int ifOrElseFlag0xd;
        // Mask 0xa is the expanded bit or the full rebind bit. The card is VISIBLE when
        // expanded, otherwise GONE.
        if ((localDirtyFlags & 0xaL) != 0) {
            if ((localDirtyFlags & 0xaL) != 0) {
                if (localIsExpanded) {
                    localDirtyFlags |= 0x80L;
                }
                else {
                    localDirtyFlags |= 0x40L;
                }
            }
            // For example, setExpanded(false) leaves the flags at 0x2, which matches 0xa, so the
            // card is set GONE. A title change alone (0x1) leaves the card untouched.
            cardViewVisibility = localIsExpanded ? View.VISIBLE : View.GONE;
        }

        if ((localDirtyFlags & 0xcL) != 0) {
            // safeUnbox turns a null isVisibleFlag into false, so on the first full rebind (0x8
            // matches 0xc) with no value the flag view becomes GONE.
            final boolean localIsVisible = ViewDataBinding.safeUnbox(
                    localIsVisibleFlag);
            if ((localDirtyFlags & 0xcL) != 0) {
                if (localIsVisible) {
                    localDirtyFlags |= 0x20L;
                }
                else {
                    localDirtyFlags |= 0x10L;
                }
            }
            flagViewVisibility = localIsVisible ? View.VISIBLE : View.GONE;
            ifOrElseFlag0xd = flagViewVisibility;
        }
        else {
            // The 0 assigned here is never applied, because the setVisibility below is guarded by
            // the same 0xc mask.
            ifOrElseFlag0xd = 0;
        }

        // Views are touched only after all values are computed, and each write is guarded by the
        // same mask that computed its value.
        if ((0xaL & localDirtyFlags) != 0) {
            this.cardView.setVisibility(cardViewVisibility);
        }
        if ((localDirtyFlags & 0x9L) != 0) {
            TextViewUtils.setTextIfChanged(this.titleView, titleTmp);
        }
        if ((localDirtyFlags & 0xcL) != 0) {
            this.flagView.setVisibility(ifOrElseFlag0xd);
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
            // A full rebind sets only 0x8, which every mask (0x9, 0xa and 0xc) includes, so all
            // three views are refreshed.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setExpanded(final boolean value) {
        // isExpanded is a primitive, so the card stays GONE after the first pass until this is
        // called with true.
        this.isExpanded = value;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setTitle(@androidx.annotation.Nullable final String value) {
        this.title = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
