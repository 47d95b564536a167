/*
 * Checks that the favourites screen needs a login and lists the user's two favourite houses. It
 * then removes one by swiping its row open and tapping the revealed menu, and checks the removal
 * both on screen and on the server.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.ui.LoginActivity;
import com.calvobex.house.ui.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class FavouritesTest extends AppDriver
{
	@Test
	public void listsTheFavouritesAndRemovesASwipedOne() throws Exception
	{
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_collection);
		// Before login, the menu item starts LoginActivity. getNextStartedActivity consumes that
		// start, so the later follow picks up the favourites screen instead.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		loginAs("13800138000");
		shadowOf(main).clickMenuItem(R.id.action_collection);
		Activity favourites = follow(main);
		final ListView list = (ListView) favourites.findViewById(R.id.listview);
		idleUntil(() -> list.getChildCount() == 2);
		assertEquals(Arrays.asList("黄河明珠", "西固石化新城"), names(list));

		View row = list.getChildAt(0);
		// Swipes the first row by 200 to uncover its menu, which is the row's second child. The
		// idle time lets the slide finish before the menu's position is read.
		swipe(list, row, 200);
		idleFor(400);
		View menu = ((ViewGroup) row).getChildAt(1);
		// The tap point is the horizontal centre of the menu and the vertical centre of the row,
		// in the list's coordinates.
		float x = menu.getLeft() + menu.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		touch(list, t, t, MotionEvent.ACTION_DOWN, x, y);
		// A down and an up 50 ms apart at the same spot make a tap.
		touch(list, t, t + 50, MotionEvent.ACTION_UP, x, y);
		waitToast("取消收藏成功");
		// Only house 5 remains on the server, and one row stays on screen.
		assertEquals(Collections.singletonList("5"), server.state().user("13800138000").favourites);
		assertEquals(Collections.singletonList("西固石化新城"), names(list));
	}
}
