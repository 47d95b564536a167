/*
 * Checks the banner pagers of tab 0 and tab 1 against the banners held by the test server. Both
 * tests run the same steps for each of the two tabs, and first wait until the pager holds more
 * than one page. One test switches away and back to check that rotation resumes. The other empties
 * the server's list for that tab and refreshes. It then checks that a rotation interval passes
 * without any page appearing.
 */
package com.calvobex.house.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.ui.MainActivity;

import org.junit.Test;

import java.time.Duration;

/** The banner pagers of the home and houses tabs: they rotate again when their tab comes back, and empty safely. */
public class BannerRulesTest extends AppDriver
{
	@Test
	public void bannersRotateAgainWhenTheirTabComesBack() throws Exception
	{
		MainActivity main = launch();
		for (int tab : new int[] {0, 1})
		{
			ViewPager shown = (ViewPager) showTab(main, tab).findViewById(R.id.pager);
			idleUntil(() -> shown.getAdapter().getCount() > 1);
			// 1 - tab picks the other of the two tabs, which pauses this one.
			showTab(main, 1 - tab);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // its rotation tick comes while it is paused
			ViewPager back = (ViewPager) showTab(main, tab).findViewById(R.id.pager);
			idleUntil(() -> back.getAdapter().getCount() > 1);
			// Ten and a half seconds on the resumed tab must be long enough for a rotation to move
			// the page off 0.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
			assertNotEquals(0, back.getCurrentItem());
		}
	}

	@Test
	public void bannersTheServerNoLongerHasLeaveEmptyPagers() throws Exception
	{
		MainActivity main = launch();
		for (int tab : new int[] {0, 1})
		{
			View shown = showTab(main, tab);
			ViewPager pager = (ViewPager) shown.findViewById(R.id.pager);
			idleUntil(() -> pager.getAdapter().getCount() > 1);
			// Each tab reads its own list on the server: home banners for tab 0, house banners for
			// tab 1.
			synchronized (server.state())
			{
				(tab == 0 ? server.state().homeBanners : server.state().houseBanners).clear();
			}
			pullToRefresh((SwipeRefreshLayout) shown.findViewById(R.id.swiperefresh));
			idleUntil(() -> pager.getAdapter().getCount() == 0);
			// The rotation interval passes on a pager that is now empty, and no child view may
			// appear.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
			assertEquals(0, pager.getChildCount());
		}
	}
}
