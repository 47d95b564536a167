/*
 * Checks how the app's paged lists behave against the test server. It covers house filters, pages
 * of 10, reloads after a change, stale answers, and rows whose views are reused. Each test seeds
 * or trims the server's state inside a synchronized block on that state, then opens a screen. It
 * waits with idleUntil for a row count before it acts, because each load finishes later on the
 * main looper. Counts on the house lists include one header row, so a first page of 10 houses
 * shows as 11.
 */
package com.calvobex.house.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.bean.FeedBack;
import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.bean.Message;
import com.calvobex.house.stub.State;
import com.calvobex.house.ui.CollectionActivity;
import com.calvobex.house.ui.FeedBackActivity;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.MessageActivity;
import com.calvobex.house.ui.NewsActivity;
import com.calvobex.house.ui.SelectHouseActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The house filters' "不限", paging by pages of 10, and how the lists load, reload and drop their pages. */
public class ListRulesTest extends AppDriver
{
	@Test
	public void unlimitedFiltersShowTheHousesOfEveryCityAndRoom() throws Exception
	{
		MainActivity main = launch();
		View tab = showTab(main, 1);
		final ListView list = (ListView) tab.findViewById(R.id.listview);
		// 11 rows are the header plus a first page of 10 houses.
		idleUntil(() -> list.getCount() == 11);
		View bar = tab.findViewById(R.id.expandtab);

		// Column 1 is rooms: one-room gives 3 rows; setting column 0 to unlimited then widens that
		// to 4, adding a house from outside the first choice.
		pick(bar, 1, "一室");
		idleUntil(() -> list.getCount() == 3);
		pick(bar, 0, "不限");
		idleUntil(() -> list.getCount() == 4);
		assertEquals("未央国际公寓", ((HouseInfo) list.getItemAtPosition(3)).getName());
		// With both columns unlimited the full first page of 11 rows comes back.
		pick(bar, 1, "不限");
		idleUntil(() -> list.getCount() == 11);
	}

	@Test
	public void aFullLastPageEndsWithAnEmptyPageAndNoRepeats() throws Exception
	{
		synchronized (server.state())
		{
			// Leaves exactly 10 news items, one full page, so the request for page 2 comes back
			// empty.
			server.state().news.subList(10, server.state().news.size()).clear();
		}
		NewsActivity news = start(NewsActivity.class, null);
		final ListView list = (ListView) news.findViewById(R.id.listview);
		idleUntil(() -> list.getCount() == 10);

		scrollToEnd(list);
		// The empty page must show the no-more-data toast, keep the 10 rows already shown and
		// leave the empty view hidden.
		waitToast(news.getString(R.string.noMoredata));
		idleFor(300);
		assertEquals(10, list.getCount());
		assertFalse(news.findViewById(R.id.empty).isShown());
	}

	@Test
	public void feedbackAsksForTheNextPage() throws Exception
	{
		loginAs("13800138000");
		synchronized (server.state())
		{
			// The 12 added entries give a second page: 10 rows at first, then 14 in all after
			// scrolling.
			for (int i = 1; i <= 12; i++)
			{
				State.Feedback f = new State.Feedback();
				f.id = server.state().newId();
				f.userId = server.state().user("13800138000").id;
				f.content = "意见" + i;
				f.time = "2026-05-12 10:00";
				f.type = "0";
				server.state().feedback.add(f);
			}
		}
		FeedBackActivity feedback = start(FeedBackActivity.class, null);
		final ListView list = (ListView) feedback.findViewById(R.id.listview);
		idleUntil(() -> list.getCount() == 10);

		scrollToEnd(list);
		idleUntil(() -> list.getCount() >= 14);
		idleFor(300);
		Set<String> contents = new HashSet<>();
		for (int i = 0; i < list.getCount(); i++)
		{
			contents.add(((FeedBack) list.getItemAtPosition(i)).getContent());
		}
		assertEquals(14, list.getCount());
		// 14 distinct contents show that page 2 did not repeat any row of page 1.
		assertEquals(14, contents.size());

		((EditText) feedback.findViewById(R.id.edittext)).setText("再次反馈");
		feedback.findViewById(R.id.button).performClick();
		waitToast("反馈成功，感谢您的意见");
		// Sending feedback reloads the list, and the new entry shows as its last row.
		idleUntil(() -> ((FeedBack) list.getItemAtPosition(list.getCount() - 1)).getContent().equals("再次反馈"));
		idleFor(300);
		assertEquals(10, list.getCount());                              // the first page again, not page 2 added
	}

	@Test
	public void favouritesAskForTheNextPage() throws Exception
	{
		loginAs("13800138000");
		synchronized (server.state())
		{
			// Twelve favourite ids: a first page of 10 and a second page of 2.
			server.state().user("13800138000").favourites = new ArrayList<>(
					Arrays.asList("1", "2", "3", "4", "6", "7", "8", "9", "10", "11", "12", "13"));
		}
		CollectionActivity favourites = start(CollectionActivity.class, null);
		final ListView list = (ListView) favourites.findViewById(R.id.listview);
		idleUntil(() -> list.getCount() == 10);
		scrollToEnd(list);
		idleUntil(() -> list.getCount() == 12);
	}

	@Test
	public void aFilterChangeDropsAPageStillLoading() throws Exception
	{
		launch();
		SelectHouseActivity select = start(SelectHouseActivity.class, null);
		final ListView list = (ListView) select.findViewById(R.id.listview);
		final SwipeRefreshLayout pull = (SwipeRefreshLayout) select.findViewById(R.id.swiperefresh);
		View bar = select.findViewById(R.id.expandtab);
		pick(bar, 0, "不限");                                           // 26 houses: page 2 is full too
		idleUntil(() -> list.getCount() == 10);
		idleFor(300);
		synchronized (server.state())                                   // the server answers neither until both are sent
		{
			scrollToEnd(list);
			idleUntil(pull::isRefreshing);                              // page 2 asked for
			pick(bar, 1, "一室");
		}
		// Both answers have arrived once the spinner stops; the page-2 answer belongs to the old
		// filter.
		idleUntil(() -> !pull.isRefreshing());
		idleFor(500);
		int rooms = list.getCount();
		pullToRefresh(pull);
		idleUntil(() -> !pull.isRefreshing());
		// A fresh refresh under the same filter must give the same count, which it would not if
		// the stale page had been appended.
		assertEquals(rooms, list.getCount());
	}

	@Test
	public void aDeletedMessageLeavesTheNextPageReachable() throws Exception
	{
		loginAs("13800138000");
		synchronized (server.state())
		{
			// After one message is deleted the server holds 11, so the list shows 10 and page 2
			// brings the 11th.
			for (int i = 1; i <= 8; i++)
			{
				State.Message m = new State.Message();
				m.id = server.state().newId();
				m.userId = server.state().user("13800138000").id;
				m.title = "通知" + i;
				m.content = "内容" + i;
				m.time = "2026-05-12 10:00";
				server.state().messages.add(m);
			}
		}
		MessageActivity messages = start(MessageActivity.class, null);
		final ListView list = (ListView) messages.findViewById(R.id.listview);
		idleUntil(() -> list.getCount() == 10);
		// Calls the screen's menu handler directly, with no menu object, to delete a row.
		messages.onMenuItemClick(0, null, 0);
		waitToast("删除成功");
		idleUntil(() -> list.getCount() == 10);

		scrollToEnd(list);
		idleUntil(() -> list.getCount() == 11);
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < list.getCount(); i++)
		{
			ids.add(((Message) list.getItemAtPosition(i)).getId());
		}
		// 11 distinct ids: the row that moved into page 1 after the delete is neither fetched
		// again nor skipped.
		assertEquals(11, ids.size());
	}

	@Test
	public void houseListsSkipTheHeaderAndHideTheBadgeOnRecycledRows() throws Exception
	{
		MainActivity main = launch();
		final ListView home = (ListView) showTab(main, 0).findViewById(R.id.listview);
		idleUntil(() -> home.getCount() == 11);
		assertBadgeHiddenWhenRecycled(home);

		final ListView houses = (ListView) showTab(main, 1).findViewById(R.id.listview);
		idleUntil(() -> houses.getCount() == 11);
		assertBadgeHiddenWhenRecycled(houses);
		// Position 0 is the header, so clicking it starts nothing; position 1 is the first house.
		houses.performItemClick(houses.getChildAt(0), 0, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		houses.performItemClick(null, 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("金城花园", detail.getStringExtra("title"));
	}

	/** Row 2 is a preferential house (groupId 1), row 3 an ordinary one that gets row 2's view back. */
	private static void assertBadgeHiddenWhenRecycled(ListView list)
	{
		ListAdapter adapter = list.getAdapter();
		View row = adapter.getView(2, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.preferential).getVisibility());
		// Passing the row back as convertView, as a scrolling list does, must reset the badge that
		// row 2 turned on.
		row = adapter.getView(3, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.preferential).getVisibility());
	}
}
