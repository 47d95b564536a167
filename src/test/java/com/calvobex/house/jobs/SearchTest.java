/*
 * Searches houses by keyword and type from the main menu's search item. It checks the result count
 * and order, an empty result, and the saved history. Each search opens a new results screen from
 * the search screen, which keeps its query box and history list for the later steps.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class SearchTest extends AppDriver
{
	@Test
	public void searchesByKeywordAndTypeAndKeepsTheHistory() throws Exception
	{
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.search);
		Activity search = follow(main);
		SearchView query = (SearchView) search.findViewById(R.id.searchview);
		TextView button = (TextView) search.findViewById(R.id.cancel_or_confirm);

		search.findViewById(R.id.type).performClick();
		// The type filter shows a popup window whose content view is the list of types. Position 2
		// is picked.
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		types.performItemClick(null, 2, 2);
		query.setQuery("兰州", false);
		// With a query typed, the button shows 搜索.
		assertEquals("搜索", button.getText().toString());
		idleFor(100);
		button.performClick();
		Activity found = follow(search);
		final TextView title = (TextView) found.findViewById(R.id.toolbartitle);
		idleUntil(() -> title.getText().length() > 0);
		assertEquals("搜索结果(6)", title.getText().toString());
		assertEquals(Arrays.asList("黄河明珠", "安宁书香苑", "新区湖畔家园", "皋兰山景苑", "西站枢纽广场", "盐场堡滨河湾"),
				names((ListView) found.findViewById(R.id.listview)));

		// Passing true submits at once, so no button click is needed.
		query.setQuery("海景别墅", true);
		Activity none = follow(search);
		final TextView noneTitle = (TextView) none.findViewById(R.id.toolbartitle);
		idleUntil(() -> noneTitle.getText().length() > 0);
		assertEquals("搜索结果(0)", noneTitle.getText().toString());
		assertEquals("没有找到相关楼盘", text(none, R.id.empty));

		// History is stored as a JSON array in submit order, while the list shows the newest entry
		// first. Tapping the older entry puts it back in the query box.
		assertEquals("[\"兰州\",\"海景别墅\"]", PreferencesUtils.getString(search, "serachHouseHistory"));
		ListView history = (ListView) search.findViewById(R.id.listview);
		assertEquals("海景别墅", history.getItemAtPosition(0));
		history.performItemClick(null, 1, 1);
		assertEquals("兰州", query.getQuery().toString());
	}
}
