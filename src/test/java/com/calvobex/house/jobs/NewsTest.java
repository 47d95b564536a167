/*
 * Drives the news screen end to end. It opens the screen from the main menu, waits for the first
 * page of ten items, scrolls to load the rest, and checks that a second scroll reports there is no
 * more data. Tapping the last item must open a page whose title and web view URL match that item.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.bean.News;
import com.calvobex.house.ui.MainActivity;

import org.junit.Test;

public class NewsTest extends AppDriver
{
	@Test
	public void listsTheNewsAndOpensAPage() throws Exception
	{
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_news);
		Activity news = follow(main);
		final ListView list = (ListView) news.findViewById(R.id.listview);
		idleUntil(() -> list.getCount() == 10);
		assertEquals("楼市资讯", text(news, R.id.toolbartitle));
		assertEquals("兰州楼市一季度成交量稳步回升", ((News) list.getItemAtPosition(0)).getTitle());
		scrollToEnd(list);
		idleUntil(() -> list.getCount() == 13);
		scrollToEnd(list);
		waitToast("没有更多数据了");

		// Position 12 is the last of the 13 rows loaded by the two pages.
		list.performItemClick(null, 12, 12);
		Activity page = follow(news);
		assertEquals("夏季看房注意事项", text(page, R.id.toolbartitle));
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("https://203.0.113.10/news/112.html", shadowOf(web).getLastLoadedUrl());
	}
}
