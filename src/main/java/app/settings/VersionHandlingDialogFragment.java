/*
 * Single-choice dialog for how several versions of a notification are shown. Rows sit at fixed
 * positions: 0 all versions, 1 oldest version only, 2 newest version only. The stored
 * SettingsStore value picks the checked row. A click maps the row back to a VersionHandling, saves
 * it, reports to any registered target fragment, and dismisses. The items array, the switch and
 * the click mapping must keep the same order, or a click would store a different option than the
 * one shown.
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

public final class VersionHandlingDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion(null);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int checkedItem;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), getTheme()).setTitle(R.string.version_handling_title);
        // The position in this array is the row index that the switch below and the click handler
        // both rely on.
        CharSequence[] items = {getString(R.string.show_all_versions), getString(R.string.show_oldest_version_only), getString(R.string.show_newest_version_only)};
        // The default branch is reached only by a VersionHandling constant with no case here, and
        // it throws instead of leaving checkedItem unset.
        switch (getSettings().getVersionHandling()) {
            case ShowAllVersions:
                checkedItem = 0;
                break;
            case ShowOldestVersionOnly:
                checkedItem = 1;
                break;
            case ShowNewestVersionOnly:
                checkedItem = 2;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        AlertDialog dialog = builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                SettingsStore settings = VersionHandlingDialogFragment.this.getSettings();
                SettingsStore.VersionHandling handling;
                // Reverses the switch above, e.g. row 1 becomes ShowOldestVersionOnly; any index
                // beyond 2 throws IllegalArgumentException.
                if (which != 0) {
                    if (which != 1) {
                        if (which != 2) {
                            throw new IllegalArgumentException();
                        }
                        handling = SettingsStore.VersionHandling.ShowNewestVersionOnly;
                    } else {
                        handling = SettingsStore.VersionHandling.ShowOldestVersionOnly;
                    }
                } else {
                    handling = SettingsStore.VersionHandling.ShowAllVersions;
                }
                // Saved before the target is notified, so its reload sees the new handling.
                settings.setVersionHandling(handling);
                // Null unless the caller registered a target fragment; in that case the choice is
                // only saved.
                Fragment target = VersionHandlingDialogFragment.this.getTargetFragment();
                if (target != null) {
                    // RESULT_OK with no data; the target reloads from settings.
                    target.onActivityResult(VersionHandlingDialogFragment.this.getTargetRequestCode(), Activity.RESULT_OK, null);
                }
                VersionHandlingDialogFragment.this.dismiss();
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
        show(fragmentManager, "VersionHandlingSettingDialogFragment");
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
