/*
 * Shows the about screen: it inflates the view binding, installs the toolbar, and fills the title
 * with this app's version name from the package manager. Links in the subtitle and body become
 * clickable through LinkMovementMethod.
 */
package de.jl.notificationlog.ui.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;

import app.ui.binding.AboutActivityBinding;

import de.jl.notificationlog.R;
import de.jl.notificationlog.ui.BaseActivity;

public final class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AboutActivityBinding binding = AboutActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setSupportActionBar(binding.toolbar);

		String version;

		try {
			version = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The throw keyword lets the compiler treat this branch as an exit, so version is
			// definitely assigned below. The checked exception itself propagates unchanged.
			throw sneakyThrow(e);
		}

		binding.content.title.setText(getString(R.string.aboutVersion, version));
		binding.content.subtitle.setMovementMethod(LinkMovementMethod.getInstance());
		binding.content.body.setMovementMethod(LinkMovementMethod.getInstance());
	}

	// Rethrows a checked exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
