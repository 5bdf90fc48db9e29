/*
 * Confirmation dialog that deletes stored notifications for one package, or clears the database
 * when the package argument is the ':all' marker. Companion.newInstance stores the package in the
 * fragment arguments, which are read lazily and must be present. On confirmation the delete runs
 * on a new background thread. When the dialog sits on AppDetailActivity, that screen is finished
 * without waiting for the delete to complete.
 */
package de.jl.notificationlog.ui.appdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.jl.notificationlog.R;
import de.jl.notificationlog.data.AppDatabase;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.settings.AppLoader;

public final class ClearDialogFragment extends DialogFragment {
	private final Lazy<String> targetPackage = LazyKt.lazy(() -> ClearDialogFragment.readPackageArgument(this));
	public static final Companion companion = new Companion(null);

	private String getTargetPackage() {
		return targetPackage.getValue();
	}

	private static final void onConfirmClicked(ClearDialogFragment fragment, DialogInterface _dialog, int _which) {
		Activity activity = fragment.requireActivity();
		// The delete below runs on a new thread, so the click handler returns at once, and nothing
		// reports when the delete finishes.
		AppDatabase database = AppDatabase.companion.getInstance(fragment.requireContext());

		(new Thread(() -> {
			if (":all".equals(fragment.getTargetPackage())) {
				// Clears every table in the database, not only this app's notifications.
				database.clearAllTables();
			} else {
				database.notificationDao().deleteByPackageName(fragment.getTargetPackage());
			}
		})).start();

		// Only the detail screen is closed; any other host activity stays open.
		if (activity instanceof AppDetailActivity) {
			activity.finish();
		}
	}

	private static final String readPackageArgument(ClearDialogFragment fragment) {
		// Throws NullPointerException when the fragment was created without a package argument,
		// for example when newInstance was not used.
		String string = fragment.requireArguments().getString("package");
		Objects.requireNonNull(string);

		return string;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		DialogInterface.OnClickListener clearOnClickListener = (dialog, which) -> onConfirmClicked(this, dialog, which);
		return new AlertDialog.Builder(requireContext())
			.setTitle(":all".equals(getTargetPackage())
				? getString(R.string.clearAllMessage)
				: getString(R.string.clearAppMessage, AppLoader.INSTANCE.loadLabel(getTargetPackage(), requireContext())))
			.setMessage(R.string.clearMessage)
			.setPositiveButton(R.string.clearConfirm, clearOnClickListener)
			.setNegativeButton(R.string.cancel, null)
			.create();
	}

	public final void showClearDialog(FragmentManager fragmentManager) {
		show(fragmentManager, "ClearDialogFragment");
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {}

		public final ClearDialogFragment newInstance(String packageName) {
			ClearDialogFragment result = new ClearDialogFragment();
			Bundle arguments = new Bundle();
			arguments.putString("package", packageName);
			result.setArguments(arguments);

			return result;
		}
	}
}
