/*
 * Checks the first launch. The welcome screen drops a stored token, saves city and room base data
 * in preferences, then moves to the guide. The guide's start button appears only on its last page
 * and leads to the main screen. A second launch goes straight to the main screen.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.ui.GuideActivity;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppDriver
{
	@Test
	public void firstLaunchSavesBaseDataAndShowsTheGuideOnce() throws Exception
	{
		final Context app = RuntimeEnvironment.getApplication();
		// A token stored beforehand must be gone once the welcome screen has moved on.
		PreferencesUtils.putString(app, "tokenKey", "expired");
		final WelcomeActivity welcome = start(WelcomeActivity.class, null);
		// Both conditions are awaited together, so neither is checked before the other has
		// happened.
		idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null
				&& PreferencesUtils.getString(app, "tokenKey") == null);
		// The stored base data is checked by looking for a quoted city name and a quoted room name
		// in the saved text.
		assertTrue(PreferencesUtils.getString(app, "allCity").contains("\"兰州\""));
		assertTrue(PreferencesUtils.getString(app, "room").contains("\"二室\""));

		GuideActivity guide = (GuideActivity) follow(welcome);
		View start = guide.findViewById(R.id.start);
		assertEquals(View.GONE, start.getVisibility());
		((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
		// Page index 2 is the third page, where the start button becomes visible.
		idleFor(100);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(follow(guide) instanceof MainActivity);

		// State kept from the first run makes this launch skip the guide.
		final WelcomeActivity again = start(WelcomeActivity.class, null);
		idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertTrue(follow(again) instanceof MainActivity);
	}
}
