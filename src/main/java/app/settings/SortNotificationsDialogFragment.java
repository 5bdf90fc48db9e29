/*
 * Single-choice dialog for the notification sort order, with two rows: 0 oldest first and 1 newest
 * first. The stored SettingsStore value picks the checked row. A click maps the row back to a
 * NotificationSortOrder, saves it, reports to any registered target fragment, and dismisses.
 * Unlike the app sort dialog, oldest first comes first here, so row indices cannot be copied
 * between the two dialogs.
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

public final class SortNotificationsDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion(null);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int checkedItem;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), getTheme()).setTitle(R.string.sort_notifications_title);
        // The position in this array is the row index that the switch below and the click handler
        // both rely on.
        CharSequence[] items = {getString(R.string.sort_oldest_first), getString(R.string.sort_newest_first)};
        // The default branch is reached only by a NotificationSortOrder constant with no case
        // here, and it throws instead of leaving checkedItem unset.
        switch (getSettings().getNotificationSortOrder()) {
            case OldestFirst:
                checkedItem = 0;
                break;
            case NewestFirst:
                checkedItem = 1;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        AlertDialog dialog = builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                SettingsStore settings = SortNotificationsDialogFragment.this.getSettings();
                SettingsStore.NotificationSortOrder order;
                // Reverses the switch above: row 0 becomes OldestFirst, row 1 NewestFirst, and any
                // other index throws IllegalArgumentException.
                if (which != 0) {
                    if (which != 1) {
                        throw new IllegalArgumentException();
                    }
                    order = SettingsStore.NotificationSortOrder.NewestFirst;
                } else {
                    order = SettingsStore.NotificationSortOrder.OldestFirst;
                }
                // Saved before the target is notified, so the target's reload already sees the new
                // order.
                settings.setNotificationSortOrder(order);
                // Null unless the caller registered a target fragment; then the choice is only
                // saved.
                Fragment target = SortNotificationsDialogFragment.this.getTargetFragment();
                if (target != null) {
                    // RESULT_OK with no data; the target reads the setting itself.
                    target.onActivityResult(SortNotificationsDialogFragment.this.getTargetRequestCode(), Activity.RESULT_OK, null);
                }
                SortNotificationsDialogFragment.this.dismiss();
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
        show(fragmentManager, "SortNotificationSettingDialogFragment");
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
