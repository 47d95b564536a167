/*
 * Covers the house detail screen reached from the home feed: its price and title, toggling the
 * favourite (which needs a login), opening the photo gallery at the tapped photo, and the location
 * map with its marker. openFirstHouse is the shared entry point. It waits for the detail's name
 * before returning, so each test starts on a loaded screen.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.ui.GalleryActivity;
import com.calvobex.house.ui.LoginActivity;
import com.calvobex.house.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class HouseDetailTest extends AppDriver
{
	@Test
	public void showsTheHouseAndTogglesTheFavourite() throws Exception
	{
		Activity detail = openFirstHouse();
		assertEquals("均价：9800元/㎡", text(detail, R.id.price));
		assertEquals("金城花园", text(detail, R.id.toolbartitle));

		detail.findViewById(R.id.collect).performClick();
		// Before login, the favourite tap starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		loginAs("13800138000");
		idleFor(100);
		detail.findViewById(R.id.collect).performClick();
		waitToast("收藏成功");
		// Collecting house 1 adds it to the user's existing favourites 2 and 5. Tapping again
		// removes it, so the button toggles.
		assertEquals(Arrays.asList("1", "2", "5"), server.state().user("13800138000").favourites);
		idleFor(100);
		detail.findViewById(R.id.collect).performClick();
		waitToast("取消收藏成功");
		assertEquals(Arrays.asList("2", "5"), server.state().user("13800138000").favourites);
	}

	@Test
	public void aPhotoOpensTheGalleryAtThatPhoto() throws Exception
	{
		Activity detail = openFirstHouse();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		// Moves to the second photo without animation, so the pager's scroll position settles at
		// once.
		pager.setCurrentItem(1, false);
		idleFor(50);
		// The pager keeps neighbouring pages as children side by side. The one whose left edge
		// equals the scroll offset is the page in view, and only that one is clicked.
		for (int i = 0; i < pager.getChildCount(); i++)
		{
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
			{
				pager.getChildAt(i).performClick();
			}
		}
		Activity gallery = follow(detail);
		assertEquals("金城花园", text(gallery, R.id.toolbartitle));
		// The gallery opens at the tapped photo: index 1 shows as 2 of 5.
		assertEquals("2/5", text(gallery, R.id.pagerNum));
		// tv2 and tv1 jump to fixed photos, here the fourth and the first.
		gallery.findViewById(R.id.tv2).performClick();
		assertEquals("4/5", text(gallery, R.id.pagerNum));
		idleFor(100);
		gallery.findViewById(R.id.tv1).performClick();
		assertEquals("1/5", text(gallery, R.id.pagerNum));

		// A fresh controller built from the gallery's own intent represents the same screen when
		// it is recreated.
		ActivityController<GalleryActivity> turned = Robolectric.buildActivity(GalleryActivity.class, gallery.getIntent()).setup();
		turned.recreate();                                             // the device is turned: pages come back from saved state
		assertTrue(((ViewPager) turned.get().findViewById(R.id.viewpager)).getChildCount() > 0);
	}

	@Test
	public void theLocationShowsAMarkerOnTheMap() throws Exception
	{
		Activity detail = openFirstHouse();
		detail.findViewById(R.id.location).performClick();
		Activity location = follow(detail);
		// The latitude arrives in the intent. 0 is only the fallback when the extra is absent, and
		// a delta of 0 demands an exact match.
		assertEquals(36.0611, location.getIntent().getDoubleExtra("latitude", 0), 0);
		BaiduMap map = ((MapView) location.findViewById(R.id.detail)).getMap();
		// The first overlay is the house marker at longitude 103.8343. The map is centred on the
		// same latitude at zoom level 14.
		MarkerOptions marker = (MarkerOptions) map.getOverlays().get(0);
		assertEquals(103.8343, marker.getPosition().longitude, 0);
		assertEquals(36.0611, map.getMapStatus().target.latitude, 0);
		assertEquals(14f, map.getMapStatus().zoom, 0);
	}

	/** Opens the home feed's first row (金城花园) and waits for its details. */
	private static Activity openFirstHouse() throws Exception
	{
		MainActivity main = launch();
		final ListView list = (ListView) main.findViewById(R.id.listview);
		idleUntil(() -> list.getCount() > 1);
		// Position 1 is the row the next wait confirms as the expected house. performItemClick
		// accepts a null view.
		list.performItemClick(null, 1, 1);
		final Activity detail = follow(main);
		idleUntil(() -> "金城花园".equals(text(detail, R.id.name)));
		return detail;
	}
}
