/*
 * Follows the gold bean page from the main menu through an exchange into the wallet and back to
 * the main screen's wallet tab. The page shows 5300 beans, and the exchange dialog reports 5000 of
 * them as usable; its confirm button is enabled only for amounts that are allowed. After the
 * exchange, the server's bean and balance counts are checked. The done dialog then closes the
 * page, and its result is handed back to the main screen by hand.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.stub.State;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.MyGoldBeanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GoldBeanTest extends AppDriver
{
	/** J30: the bean page shows the counts and records; an amount whose ×100 passes the usable beans cannot be asked for, 2 yuan go to the wallet. */
	@Test
	public void exchangesBeansAndReturnsToTheWallet() throws Exception
	{
		loginAs("13800138000");
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_goldbean);
		// Peeked rather than consumed, so it can be paired with the page's result later.
		Intent opening = shadowOf(main).peekNextStartedActivity();
		MyGoldBeanActivity beans = (MyGoldBeanActivity) follow(main);
		// The count is loaded after the page opens, so the test waits until 5300 shows.
		idleUntil(() -> "5300".equals(text(beans, R.id.beans_count)));
		assertEquals("成功推荐 1 人 累计推荐 3 人", text(beans, R.id.sucess_recomm) + " " + text(beans, R.id.total_recomm));
		ListView list = (ListView) beans.findViewById(R.id.listview);
		assertEquals(3, list.getCount());
		assertTrue(texts(list).contains("王五"));

		beans.findViewById(R.id.extractbean).performClick();
		MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("5000", ((TextView) ask.getCustomView().findViewById(R.id.useable_goldbean)).getText().toString());
		EditText count = (EditText) ask.getCustomView().findViewById(R.id.extract_count);
		count.setText("60");
		// 60 yuan would need 60 × 100 = 6000 beans, more than the 5000 usable, so confirm stays
		// disabled.
		assertFalse(ask.getActionButton(DialogAction.POSITIVE).isEnabled());
		// 2 yuan need 200 beans, which is within the 5000 usable.
		count.setText("2");
		ask.getActionButton(DialogAction.POSITIVE).performClick();
		waitToast("兑换成功，2元已转入钱包");
		State.User agent = server.state().user("13800138000");
		// 5000 − 200 leaves 4800 usable beans, and the balance rises by 2 to 1202.
		assertEquals(4800, agent.useableGoldBean);
		assertEquals(1202, agent.balance);

		MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("金豆提取成功，已转入钱包", done.getContentView().getText().toString());
		done.getActionButton(DialogAction.POSITIVE).performClick();
		assertTrue(beans.isFinishing());
		// Only the result code is delivered, with no data intent. That is enough for the main
		// screen to switch to tab 2 and show the new balance.
		shadowOf(main).receiveResult(opening, shadowOf(beans).getResultCode(), null);
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(2, tabs.getCurrentTab());
		idleUntil(() -> texts(main.findViewById(R.id.balance)).contains("余额 1202 元"));
	}
}
