/*
 * Single-choice dialog for the app list sort order. Rows sit at fixed positions: 0 alphabetical, 1
 * newest first, 2 oldest first. The stored SettingsStore value picks the checked row. A click maps
 * the row back to an AppSortOrder, saves it, reports to the target fragment if one is registered,
 * and dismisses. The items array, the switch and the click mapping must keep the same order, or
 * clicks would save the wrong value.
 */
package app.settings;

import data.SettingsStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.jl.notificationlog.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SortAppsDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion(null);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int checkedItem;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), getTheme()).setTitle(R.string.sort_apps_title);
        // The position in this array is the row index that the switch below and the click handler
        // both rely on.
        CharSequence[] items = {getString(R.string.sort_alphabetically), getString(R.string.sort_newest_first), getString(R.string.sort_oldest_first)};
        // The default branch is reached only by an AppSortOrder constant with no case here, and it
        // throws instead of leaving checkedItem unset.
        switch (getSettings().getAppSortOrder()) {
            case Alphabetically:
                checkedItem = 0;
                break;
            case NewestFirst:
                checkedItem = 1;
                break;
            case OldestFirst:
                checkedItem = 2;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        AlertDialog dialog = builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                SettingsStore settings = SortAppsDialogFragment.this.getSettings();
                SettingsStore.AppSortOrder order;
                // Reverses the switch above, e.g. row 2 becomes OldestFirst; any index beyond 2
                // throws IllegalArgumentException.
                if (which != 0) {
                    if (which != 1) {
                        if (which != 2) {
                            throw new IllegalArgumentException();
                        }
                        order = SettingsStore.AppSortOrder.OldestFirst;
                    } else {
                        order = SettingsStore.AppSortOrder.NewestFirst;
                    }
                } else {
                    order = SettingsStore.AppSortOrder.Alphabetically;
                }
                // Saved before the target is notified, so anything the target reads afterwards
                // already reflects the choice.
                settings.setAppSortOrder(order);
                // Null unless the caller registered a target fragment; in that case the choice is
                // only saved.
                Fragment target = SortAppsDialogFragment.this.getTargetFragment();
                if (target != null) {
                    // Reports RESULT_OK with no data; the target reloads from settings.
                    target.onActivityResult(SortAppsDialogFragment.this.getTargetRequestCode(), Activity.RESULT_OK, null);
                }
                SortAppsDialogFragment.this.dismiss();
            }
        }).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        return dialog;
    }

    public final SettingsStore getSettings() {
        // Looked up on each call; requireContext throws if the fragment is detached.
        return SettingsStore.Companion.getInstance(requireContext());
    }

    public final void showDialog(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        // The tag lets the FragmentManager find this dialog again by name.
        show(fragmentManager, "SortAppsSettingDialogFragment");
    }

    /**
     * Has no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
