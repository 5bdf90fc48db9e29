/*
 * Hosts the notification list for one app, or for every app when the package extra is the ':all'
 * marker. Companion.createIntent builds the launching intent, and the package name is read lazily
 * from it on first use. That name sets the toolbar title and is passed to the single
 * AppDetailFragment added to the container. The Up button returns to AppListActivity.
 */
package de.jl.notificationlog.ui.appdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.jl.notificationlog.R;
import de.jl.notificationlog.ui.AppListActivity;
import de.jl.notificationlog.ui.BaseActivity;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.settings.AppLoader;

public final class AppDetailActivity extends BaseActivity {
	/**
	 * Evaluated once, on first access. Throws NullPointerException if the intent carries no
	 * packageName extra.
	 */
	private final Lazy<String> targetPackage = LazyKt.lazy(() -> Objects.requireNonNull(getIntent().getStringExtra("packageName")));
	public static final Companion companion = new Companion(null);

	private String getTargetPackage() {
		return targetPackage.getValue();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_app_detail);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// ':all' marks the combined view of every app, so a fixed title replaces an app label.
		if (":all".equals(getTargetPackage())) {
			ActionBar supportActionBar = getSupportActionBar();

			if (supportActionBar != null) {
				supportActionBar.setTitle(getString(R.string.allApps));
			}
		} else {
			ActionBar supportActionBar = getSupportActionBar();

			if (supportActionBar != null) {
				supportActionBar.setTitle(AppLoader.INSTANCE.loadLabel(getTargetPackage(), this));
			}
		}

		// Runs only on a fresh start. After recreation the fragment manager restores the existing
		// fragment, and adding another would stack a duplicate.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragmentContainer, AppDetailFragment.Companion.newInstance(getTargetPackage()));
			transaction.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Navigates to an explicit AppListActivity intent as the parent screen.
			NavUtils.navigateUpTo(this, new Intent(this, AppListActivity.class));

			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {}

		/**
		 * Uses the same packageName extra key that targetPackage reads.
		 */
		public final Intent createIntent(String packageName, Context context) {
			return (new Intent(context, AppDetailActivity.class)).putExtra("packageName", packageName);
		}
	}
}
