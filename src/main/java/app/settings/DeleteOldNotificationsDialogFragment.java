/*
 * Single-choice dialog for the automatic notification deletion setting. Its rows come from the
 * fixed counts list: zero is labelled as never and every other value through a plural resource.
 * The row matching the stored SettingsStore value starts checked. A click saves the chosen count,
 * runs the notification cleaner, then dismisses.
 */
package app.settings;

import data.NotificationCleaner;

import data.SettingsStore;

import de.jl.notificationlog.R;

import kotlin.collections.CollectionsKt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DeleteOldNotificationsDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * A row's index equals its position in this list, so the click handler maps the tapped row
     * back with get(which); the value 0 means never.
     */
    private static final List<Integer> counts = CollectionsKt.listOf(Integer.valueOf(0), 1, 2, 3, 4, 5, 6, 7);

    public static final List<Integer> getCounts() {
        return counts;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), getTheme()).setTitle(R.string.delete_old_notifications_title);
        Collection<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(counts, 10));
        for (Integer number : counts) {
            int count = number.intValue();
            labels.add(count == 0 ? getString(R.string.delete_old_notifications_never) : getResources().getQuantityString(R.plurals.delete_old_notifications_after, count, Integer.valueOf(count)));
        }
        // indexOf gives -1 when the stored value is not in counts, and AlertDialog then shows no
        // row checked.
        AlertDialog dialog = builder.setSingleChoiceItems(labels.toArray(new String[0]), counts.indexOf(Integer.valueOf(getSettings().getDeleteOldNotifications())), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DeleteOldNotificationsDialogFragment.this.getSettings().setDeleteOldNotifications(DeleteOldNotificationsDialogFragment.getCounts().get(which).intValue());
                Context context = DeleteOldNotificationsDialogFragment.this.getContext();
                // getContext is null once the fragment is detached; this throws instead of handing
                // null to the cleaner.
                Intrinsics.checkNotNull(context);
                // Runs after the new value is saved, so the cleaner works with the just-chosen
                // setting.
                NotificationCleaner.Companion.getInstance(context).deleteOldNotifications();
                DeleteOldNotificationsDialogFragment.this.dismiss();
            }
        }).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        return dialog;
    }

    public final SettingsStore getSettings() {
        // Looked up on each call, not cached; requireContext throws if the fragment is not
        // attached.
        return SettingsStore.Companion.getInstance(requireContext());
    }

    public final void showDialog(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        // The tag lets the FragmentManager find this dialog again by name.
        show(fragmentManager, "DeleteOldNotificationsDialog");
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
