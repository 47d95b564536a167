/*
 * Drives the wallet's withdrawal flow against the test server. Both tests begin with purse(),
 * which seeds a card and a PIN digest, logs in, opens the wallet tab, gets past the PIN screen and
 * returns the withdrawal screen. purse() also stores main and the intent that started the
 * withdrawal screen, so the first test can hand that screen's result back to main at the end.
 * Changes to the server's state are made inside synchronized blocks on that state, so they do not
 * interleave with a request being answered.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.stub.State;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.MyBankCards;
import com.calvobex.house.ui.PurseWithDrawActivity;
import com.calvobex.house.ui.WithDrawListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class WithdrawTest extends AppDriver
{
	/**
	 * Set by purse(); the first test later returns the withdrawal screen's result to it.
	 */
	private MainActivity main;
	/**
	 * The intent main used to start the withdrawal screen, stored by purse(); receiveResult needs
	 * this same intent for main to match the result to its request.
	 */
	private Intent withdrawing;

	/** J28: after the PIN, pick a card and withdraw; an amount over the maximum is refused, a valid one lowers the balance. */
	@Test
	public void withdrawsToAChosenCard() throws Exception
	{
		PurseWithDrawActivity purse = purse();
		// The hint shows the maximum the server allows, which here equals the balance of 1200 that
		// purse() waits for.
		assertEquals("本次最多可提现1200", field(purse, R.id.maxWidthDraw).getHint().toString());
		purse.findViewById(R.id.cardChoosing).performClick();
		// Peeked before follow so that the same intent can later carry the chosen card back
		// through receiveResult.
		Intent choosing = shadowOf(purse).peekNextStartedActivity();
		MyBankCards cards = (MyBankCards) follow(purse);
		ListView list = (ListView) cards.findViewById(R.id.listview);
		idleUntil(() -> list.getCount() == 1);
		assertEquals("[中国工商银行, 尾号1234]", texts(list.getChildAt(0)).toString());
		shadowOf(list).performItemClick(0);
		// Robolectric does not pass results between activities, so the card list's result is
		// delivered to the withdrawal screen by hand.
		shadowOf(purse).receiveResult(choosing, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		assertEquals("[中国工商银行, 尾号1234 储蓄卡]", texts(purse.findViewById(R.id.myCard)).toString());

		EditText amount = field(purse, R.id.maxWidthDraw);
		amount.setText("1500");
		purse.findViewById(R.id.confirm).performClick();
		waitToast("提现金额超过可提现额度");
		// 1500 is above the 1200 maximum; a refused amount must leave the server's balance
		// unchanged.
		assertEquals(1200, server.state().user("13800138000").balance);

		amount.setText("600");
		// The screen still shows 1200 as its maximum but the server now holds 550, so 600 passes
		// the screen's own check and is refused by the server with a different message.
		synchronized (server.state())
		{
			server.state().user("13800138000").balance = 550;      // spent meanwhile: the server refuses
		}
		idleFor(100);
		purse.findViewById(R.id.confirm).performClick();
		waitToast("超出最大可提现金额");
		synchronized (server.state())
		{
			server.state().user("13800138000").balance = 1200;
		}
		// With the balance back at 1200, the same 600 is accepted, and the server's balance drops
		// to 1200 - 600 = 600.
		idleFor(100);
		purse.findViewById(R.id.confirm).performClick();
		// The success dialog appears only after the server answers, so the test waits for it
		// instead of reading it at once.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
		MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("提现申请成功", done.getTitleView().getText().toString());
		assertEquals("本次提现600元", ((TextView) done.getCustomView().findViewById(R.id.withDrawDone)).getText().toString());
		assertEquals(600, server.state().user("13800138000").balance);
		done.getActionButton(DialogAction.POSITIVE).performClick();
		assertTrue(purse.isFinishing());
		// Handing main the withdrawal screen's result code is what lets the wallet tab show the
		// new balance of 600.
		shadowOf(main).receiveResult(withdrawing, shadowOf(purse).getResultCode(), null);
		idleUntil(() -> texts(main.findViewById(R.id.balance)).contains("余额 600 元"));
	}

	/** J29: the records menu lists withdrawals newest first under a header per month, each with its state; a failed refresh stops its spinner. */
	@Test
	public void listsWithdrawalRecordsByMonth() throws Exception
	{
		// A failed withdrawal (state "2") in a later month than the seeded record, so it must come
		// first, under its own month header.
		State.Withdrawal w = new State.Withdrawal();
		w.id = "52";
		w.userId = "1";
		w.money = "700";
		w.state = "2";
		w.time = "2026-06-08 10:00";
		w.detail = "提现到中国农业银行(尾号4321)";
		w.group = "2026年6月";
		w.groupId = 202606;
		w.icon = "https://203.0.113.10/uploads/bank/2.png";
		synchronized (server.state())
		{
			server.state().withdrawals.add(w);
		}
		PurseWithDrawActivity purse = purse();
		// The records screen is opened from the withdrawal screen's menu, not from a button.
		shadowOf(purse).clickMenuItem(R.id.record);
		WithDrawListActivity records = (WithDrawListActivity) follow(purse);
		StickyListHeadersListView list = (StickyListHeadersListView) records.findViewById(R.id.listview);
		// Two records, one per month, before any text is checked.
		idleUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("提现记录", text(records, R.id.toolbartitle));
		// Each record reads detail, time, state text, amount, then its month header; the added
		// record from the later month comes first.
		assertEquals("[提现到中国农业银行(尾号4321), 2026-06-08 10:00, 交易失败, 700, 2026年6月, "
				+ "提现到中国工商银行(尾号6789), 2026-05-03 09:12, 交易成功, 500, 2026年5月]", texts(list).toString());

		SwipeRefreshLayout pull = (SwipeRefreshLayout) records.findViewById(R.id.swiperefresh);
		// With the server unreachable the pull-to-refresh request fails, and the spinner must
		// still stop.
		serverGone();
		pullToRefresh(pull);
		waitToast("网络请求失败，请稍后重试");
		assertFalse(pull.isRefreshing());
	}

	/** Opens the withdrawal screen from the wallet as a user with a card and the PIN 123456 does. */
	private PurseWithDrawActivity purse() throws Exception
	{
		// The only card the card list is expected to show; the last four digits of its number are
		// the tail shown in the list.
		State.Card card = new State.Card();
		card.id = "71";
		card.userId = "1";
		card.owner = "张三";
		card.cardNum = "6222020000001234";
		card.bank = "中国工商银行";
		card.bankid = "1";
		card.desc = "储蓄卡";
		synchronized (server.state())
		{
			server.state().cards.add(card);
			// The PIN is stored as a digest; TextRulesTest pins this value as
			// MD5Utils.getMD5("123456"), so typing 123456 passes the check.
			server.state().user("13800138000").pinPassword = "e14fcd72fc01736928c70c08a0328de5";
		}
		loginAs("13800138000");
		main = launch();
		// Tab 2 holds the balance and the withdraw button.
		showTab(main, 2);
		idleUntil(() -> texts(main.findViewById(R.id.balance)).contains("余额 1200 元"));
		main.findViewById(R.id.withdrawdeposit).performClick();
		// Tapping withdraw first opens the PIN screen; its intent is kept so the PIN result can be
		// returned to main.
		Intent checking = shadowOf(main).peekNextStartedActivity();
		Activity pin = follow(main);
		typePin(pin, "123456");
		idleUntil(() -> pin.isFinishing());
		shadowOf(main).receiveResult(checking, shadowOf(pin).getResultCode(), null);
		// Main starts the withdrawal screen only after it receives the PIN result, so this intent
		// is peeked only now.
		withdrawing = shadowOf(main).peekNextStartedActivity();
		PurseWithDrawActivity purse = (PurseWithDrawActivity) follow(main);
		// Returns only once the screen has loaded the balance, so callers can read its fields at
		// once.
		idleUntil(() -> "1200".equals(text(purse, R.id.balance)));
		return purse;
	}
}
