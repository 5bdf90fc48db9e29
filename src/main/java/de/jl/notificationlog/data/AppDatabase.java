/*
 * Declares the Room database over the two notification tables and hands out one shared instance.
 * Callers reach it through the static companion field, and getInstance builds the database file on
 * first use.
 */
package de.jl.notificationlog.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.notification.model.ActiveNotificationItem;
import app.notification.model.NotificationItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The stored notifications and the notifications the system still shows; one instance per process.
 */
@Database(entities = {NotificationItem.class, ActiveNotificationItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
	public static final Companion companion = new Companion(null);
	// Volatile, so a thread that sees it non-null also sees the fully built database.
	private static volatile AppDatabase instance;

	public abstract NotificationDao notificationDao();

	public static final class Companion {
		/**
		 * Takes a marker it does not use and delegates to the private constructor.
		 */
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {}

		public final AppDatabase getInstance(Context context) {
			if (instance == null) {
				synchronized (AppDatabase.class) {
					if (instance == null) {
						instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "notifications.db").build();
					}
				}
			}

			return instance;
		}
	}
}
