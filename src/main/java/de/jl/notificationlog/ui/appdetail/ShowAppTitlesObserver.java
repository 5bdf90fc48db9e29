/*
 * Observable delegate for the adapter's showAppTitles flag that triggers a full redraw after each
 * assignment.
 */
package de.jl.notificationlog.ui.appdetail;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ShowAppTitlesObserver extends ObservableProperty {
	final AppDetailAdapter adapter;

	// Redraws all rows whenever the setting is assigned
	@Override
	protected void afterChange(KProperty property, Object oldValue, Object newValue) {
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * initialValue is the flag's starting value; the adapter given here receives the redraw calls.
	 */
	public ShowAppTitlesObserver(Object initialValue, AppDetailAdapter adapter) {
		super(initialValue);
		this.adapter = adapter;
	}
}
