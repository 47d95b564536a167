/*
 * Tests the wallet tab's balance and earnings, and the wallet detail list with its type filter.
 * Setup edits the stub server's state directly under its lock, and the screens are then driven
 * until the new data shows. pick() opens the filter popup and chooses a type by its label.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.WalletDetailActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

public class WalletTest extends AppDriver
{
	/** J23: the wallet tab shows balance and earnings, fetched again when shown; a small balance cannot be withdrawn. */
	@Test
	public void showsTheWalletAndRefusesWithdrawingASmallBalance() throws Exception
	{
		loginAs("13800138000");
		MainActivity main = launch();
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(2);
		idleUntil(() -> texts(main.findViewById(R.id.balance)).contains("余额 1200 元"));
		assertEquals("300", text(main, R.id.lastEarn));
		assertEquals("累计收益 5000 元", text(main, R.id.totalEarn));

		// Lowering the balance on the server shows that the tab fetches again when it comes back,
		// rather than keeping the first values.
		synchronized (server.state())
		{
			server.state().user("13800138000").balance = 300;
		}
		tabs.setCurrentTab(0);
		tabs.setCurrentTab(2);
		idleUntil(() -> texts(main.findViewById(R.id.balance)).contains("余额 300 元"));
		main.findViewById(R.id.withdrawdeposit).performClick();
		waitToast("余额不足 500 元，暂不能提现");
		// No screen is started, so the refusal comes before any withdrawal page opens.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** J24: wallet details list every movement, the filter popup narrows them to a type, an empty type says so. */
	@Test
	public void filtersWalletDetailsByType() throws Exception
	{
		// Removing every movement of type 3 leaves the three rows the list is then expected to
		// show.
		synchronized (server.state())
		{
			server.state().movements.removeIf(m -> "3".equals(m.type));
		}
		loginAs("13800138000");
		MainActivity main = launch();
		showTab(main, 2);
		main.findViewById(R.id.walletdetails).performClick();
		WalletDetailActivity detail = (WalletDetailActivity) follow(main);
		ListView rows = (ListView) detail.findViewById(R.id.listview);
		idleUntil(() -> rows.getCount() == 3);
		assertEquals("佣金收入", texts(rows).get(0));
		assertTrue(texts(rows).contains("推荐佣金：黄河明珠 赵六"));

		pick(detail, "提现");
		idleUntil(() -> rows.getCount() == 1);
		assertEquals("[提现, 提现到中国工商银行(尾号6789), 2026-05-03 09:12, -500]", texts(rows.getChildAt(0)).toString());

		pick(detail, "金豆兑换");
		idleUntil(() -> detail.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		assertEquals("暂无钱包明细", text(detail, R.id.empty));
		assertEquals(0, rows.getCount());
	}

	/** Opens the filter menu item's popup and taps the type with this label. */
	private void pick(WalletDetailActivity detail, String type) throws Exception
	{
		idleFor(100);
		detail.findViewById(R.id.record).performClick();
		// After the click the label reads 筛选▲, which marks the popup as shown.
		assertEquals("筛选▲", text(detail, R.id.record));
		// The popup is the last view added to the window manager, and the first child of its first
		// child is the list of types.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(detail.getWindowManager())).getViews();
		ViewGroup popup = (ViewGroup) windows.get(windows.size() - 1);
		ListView types = (ListView) ((ViewGroup) popup.getChildAt(0)).getChildAt(0);
		idleFor(50);
		// clickFirstItemContainingText picks the first row whose text contains the label.
		shadowOf(types).clickFirstItemContainingText(type);
	}
}
