/*
 * Opens ListNotificationsActivity from the landing's menu and checks the rows that its fetch
 * brings: the text, and a background chosen by the message. A later fetch asks only for
 * notifications newer than the last stored one. openNotifications waits twice: first for the
 * landing's refresh in startApp, then for the fetch that the new screen starts.
 */
package com.FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListNotificationsActivityTest extends AppHarness {

	private ListNotificationsActivity openNotifications() throws Exception {
		LandingActivity landing = startApp();
		shadowOf(landing).clickMenuItem(R.id.button_Notifications);
		ListNotificationsActivity notifications = follow(landing, ListNotificationsActivity.class);
		awaitTasks();
		return notifications;
	}

	@Test
	public void listsNewNotificationsColouredByMessage() throws Exception {
		ListNotificationsActivity notifications = openNotifications();
		assertEquals(3, rowCount(notifications, R.id.NotificationsListView));
		View info = row(notifications, R.id.NotificationsListView, 0);
		assertEquals("Votes on India v Pakistan are open.", text(info, R.id.txtNotification));
		// -1: this row's background was not created from a drawable resource.
		assertEquals(-1, background(info));
		View sorry = row(notifications, R.id.NotificationsListView, 1);
		assertEquals("Sorry! West Indies lost.", text(sorry, R.id.txtNotification));
		assertEquals(R.drawable.redellipse, background(sorry));
		// the red row, scrolled away and used again for a plain notification, is plain again
		ListView list = notifications.findViewById(R.id.NotificationsListView);
		// Passing the red row as convertView makes the adapter reuse it, so the background it set
		// earlier has to be reset.
		assertEquals(-1, background(list.getAdapter().getView(0, sorry, list)));
		assertEquals(R.drawable.greenellipse, background(row(notifications, R.id.NotificationsListView, 2)));
	}

	@Test
	public void fetchesOnlyNotificationsNewerThanTheLastStored() throws Exception {
		openNotifications();
		// Puts notification 4 ahead of the others in the server's data file.
		edit("\"notifications\": [", "\"notifications\": [\n    {\"gcm_notificationcol_id\": \"4\", \"message_type\": \"info\", \"message\": \"Results are in.\"},");
		// a new start clears the stored notifications; the last id stays
		ListNotificationsActivity notifications = openNotifications();
		// Only notification 4 is newer than the stored last id, so it is the one row.
		assertEquals(1, rowCount(notifications, R.id.NotificationsListView));
		assertEquals("Results are in.", text(row(notifications, R.id.NotificationsListView, 0), R.id.txtNotification));
	}

	@Test
	public void listsNotificationsThatArriveLate() throws Exception {
		LandingActivity landing = startApp();
		CountDownLatch slowServer = new CountDownLatch(1);
		// Blocks the single background thread, so the notifications fetch queues behind it and
		// ends only after the screen is fully started.
		background.submit(() -> { slowServer.await(); return null; });
		shadowOf(landing).clickMenuItem(R.id.button_Notifications);
		ListNotificationsActivity notifications = follow(landing, ListNotificationsActivity.class);
		// Releasing the latch lets the queued fetch run, and awaitTasks then hands its result to
		// the open screen.
		slowServer.countDown();
		awaitTasks();
		assertEquals(3, rowCount(notifications, R.id.NotificationsListView));
	}
}
