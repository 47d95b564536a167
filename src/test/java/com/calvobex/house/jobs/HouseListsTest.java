/*
 * Checks the house lists: paging and the city filter on the home feed, the city and room filters
 * on the houses tab, and the separate new and preferential lists with their routing to a detail
 * screen. Filters are chosen on the expand tab bar with the pick helper, given a column index and
 * an item label. Each step waits for the list to reach the expected size before checking names.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.PreferentialDetailActivity;

import org.junit.Test;

import java.util.Arrays;

public class HouseListsTest extends AppDriver
{
	@Test
	public void homeFeedShowsTheChosenCityAndPagesOnScroll() throws Exception
	{
		MainActivity main = launch();
		final ListView list = (ListView) main.findViewById(R.id.listview);
		// The first page holds 10 houses. Scrolling to the end loads 4 more, for a total of 14.
		idleUntil(() -> names(list).size() == 10);
		assertEquals(Arrays.asList("金城花园", "黄河明珠"), names(list).subList(0, 2));
		scrollToEnd(list);
		idleUntil(() -> names(list).size() == 14);
		assertEquals("盐场堡滨河湾", names(list).get(13));

		// Choosing a city reloads the feed for that city and stores it under the CITY preference.
		pick(main.findViewById(R.id.expandtab), 0, "天水");
		idleUntil(() -> names(list).size() == 3);
		assertEquals(Arrays.asList("天水伏羲苑", "麦积山庄", "天水新城国际"), names(list));
		assertEquals("天水", PreferencesUtils.getString(main, "CITY"));

		pick(main.findViewById(R.id.expandtab), 0, "宝鸡");
		// A city with no houses empties the list and shows the empty text instead.
		idleUntil(() -> names(list).isEmpty());
		assertEquals("暂无楼盘信息", text(main, R.id.empty));
	}

	@Test
	public void housesTabFiltersByCityAndRoom() throws Exception
	{
		MainActivity main = launch();
		showTab(main, 1);
		final ListView list = (ListView) main.findViewById(R.id.listview);
		View bar = main.findViewById(R.id.expandtab);
		idleUntil(() -> names(list).size() == 10);
		// Each column shows its current choice followed by an arrow. The room column starts on its
		// title.
		assertEquals(Arrays.asList("兰州", "▾", "户型", "▾"), texts(bar));

		// The filters combine: two rooms leave 4 houses, adding the city narrows this to 1, and
		// switching to one room in that city leaves none.
		pick(bar, 1, "二室");
		idleUntil(() -> names(list).size() == 4);
		assertEquals(Arrays.asList("兰州中心公馆", "安宁书香苑", "皋兰山景苑", "东岗阳光城"), names(list));
		pick(bar, 0, "天水");
		idleUntil(() -> names(list).size() == 1);
		assertEquals(Arrays.asList("天水", "▾", "二室", "▾"), texts(bar));
		assertEquals("麦积山庄", names(list).get(0));

		pick(bar, 1, "一室");
		idleUntil(() -> names(list).isEmpty());
		assertEquals("暂无楼盘信息", text(main, R.id.empty));
	}

	@Test
	public void newAndPreferentialListsHoldOnlyTheirKind() throws Exception
	{
		MainActivity main = launch();
		idleUntil(() -> main.findViewById(R.id.rl0) != null);
		main.findViewById(R.id.rl0).performClick();
		Activity news = follow(main);
		final ListView newList = (ListView) news.findViewById(R.id.listview);
		idleUntil(() -> newList.getCount() > 0);
		assertEquals("新房", text(news, R.id.toolbartitle));
		// rl0 opens the new-house list and rl1 the preferential one. Each list is compared in
		// full, so any extra or missing house fails.
		assertEquals(Arrays.asList("金城花园", "兰州中心公馆", "西固石化新城", "雁滩春天", "七里河万达华府", "安宁桃林居",
				"东岗阳光城", "榆中生态城"), names(newList));

		main.findViewById(R.id.rl1).performClick();
		Activity offers = follow(main);
		final ListView offerList = (ListView) offers.findViewById(R.id.listview);
		idleUntil(() -> offerList.getCount() > 0);
		assertEquals("特惠房", text(offers, R.id.toolbartitle));
		assertEquals(Arrays.asList("黄河明珠", "安宁书香苑", "新区湖畔家园", "皋兰山景苑", "西站枢纽广场", "盐场堡滨河湾"),
				names(offerList));

		// Position 1 of the preferential list is house 4. It opens PreferentialDetailActivity with
		// the type extra set to preferential.
		offerList.performItemClick(null, 1, 1);
		Activity detail = follow(offers);
		assertEquals(PreferentialDetailActivity.class, detail.getClass());
		assertEquals("4", detail.getIntent().getStringExtra("id"));
		assertEquals("preferential", detail.getIntent().getStringExtra("type"));
	}
}
