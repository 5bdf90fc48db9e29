/*
 * Receives list item events: removal of an item by id, and long clicks.
 */
package app.list;

import app.notification.model.NotificationItem;

public interface AppItemListener {
    void onItemRemoved(long id);

    boolean onItemLongClick(NotificationItem notificationItem);
}
