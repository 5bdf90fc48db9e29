package de.jl.notificationlog.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.applist2.AppListViewModel;
import app.viewmodel.InitializerBuilder;

import de.jl.notificationlog.R;
import de.jl.notificationlog.ui.appdetail.AppDetailActivity;

import kotlin.jvm.internal.Reflection;

/**
 * The launcher screen: the apps that have stored notifications, in AppListFragment.
 */
public final class AppListActivity extends BaseActivity {
	private AppListViewModel viewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate, which may restore the fragment that reads it.
		InitializerBuilder initializers = new InitializerBuilder();
		initializers.addInitializer(Reflection.getOrCreateKotlinClass(AppListViewModel.class), extras -> new AppListViewModel());
		// The provider returns the same ViewModel after a configuration change, so the selection
		// survives.
		viewModel = new ViewModelProvider(this, initializers.build()).get(AppListViewModel.class);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_app_list);
		setSupportActionBar(findViewById(R.id.toolbar));
	}

	public final AppListViewModel getViewModel() {
		return viewModel;
	}

	/**
	 * Opens the notifications of the package, or of every app for ":all".
	 */
	public final void selectApp(String packageName) {
		// Recorded before the detail screen starts.
		viewModel.getSelectedPackage().setValue(packageName);
		startActivity(AppDetailActivity.companion.createIntent(packageName, this));
	}
}
