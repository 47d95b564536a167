/*
 * Checks the message list. A short swipe lets the row snap back, a long one opens its menu, and
 * tapping the menu's first button deletes the message both on screen and on the server.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.ui.MainActivity;

import org.junit.Test;

public class MessagesTest extends AppDriver
{
	@Test
	public void listsMessagesAndDeletesASwipedOne() throws Exception
	{
		loginAs("13800138000");
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_message);
		Activity messages = follow(main);
		final ListView list = (ListView) messages.findViewById(R.id.listview);
		idleUntil(() -> list.getChildCount() == 4);
		assertEquals("系统通知", texts(list.getChildAt(0)).get(0));
		assertEquals("佣金到账", texts(list.getChildAt(1)).get(0));

		final ViewGroup row = (ViewGroup) list.getChildAt(0);
		// A swipe of 40 is too short to open the row, so its content returns to left 0.
		swipe(list, row, 40);
		idleUntil(() -> row.getChildAt(0).getLeft() == 0);

		swipe(list, row, 300);
		// Fully open means the content has moved left by exactly the width of the menu.
		idleUntil(() -> row.getChildAt(0).getLeft() == -row.getChildAt(1).getWidth());
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		waitToast("删除成功");
		idleUntil(() -> list.getChildCount() == 3);
		assertEquals("佣金到账", texts(list.getChildAt(0)).get(0));
		// Message 74 is gone from the server, which is left holding 4 messages.
		assertFalse(server.state().messages.stream().anyMatch(m -> m.id.equals("74")));
		assertEquals(4, server.state().messages.size());
	}
}
