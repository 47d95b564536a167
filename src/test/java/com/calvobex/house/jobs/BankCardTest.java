/*
 * Drives the add-card form from the main screen's wallet tab. It covers the round trip through the
 * bank picker, the length check on the card number, and the record a valid submission leaves on
 * the server.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.stub.State;
import com.calvobex.house.ui.AddBankCardActivity;
import com.calvobex.house.ui.BankActivity;
import com.calvobex.house.ui.MainActivity;

import org.junit.Test;

public class BankCardTest extends AppDriver
{
	/** J27: fill the card form, pick the bank from the bank list; a short card number is refused, a full one is stored. */
	@Test
	public void addsABankCardPickedFromTheBankList() throws Exception
	{
		loginAs("13800138000");
		MainActivity main = launch();
		// Tab index 2 is the one holding the add-card entry.
		showTab(main, 2);
		main.findViewById(R.id.addbankcard).performClick();
		AddBankCardActivity add = (AddBankCardActivity) follow(main);
		type(add, R.id.name, "张三");
		EditText number = field(add, R.id.cardnum);
		number.setText("62220212");
		type(add, R.id.phonenum, "13800138000");

		add.findViewById(R.id.bank).performClick();
		// The starting intent is peeked, not consumed, and kept so the picker's result can later
		// be delivered against it.
		Intent picking = shadowOf(add).peekNextStartedActivity();
		BankActivity banks = (BankActivity) follow(add);
		ListView list = (ListView) banks.findViewById(R.id.listview);
		assertTrue(texts(list).contains("中国农业银行"));
		// Position 1 is the bank that is later checked by name on the form and stored with bankid
		// 2.
		shadowOf(list).performItemClick(1);
		assertTrue(banks.isFinishing());
		// The finished picker's result is not routed back here on its own, so the test hands its
		// result code and intent to the form by hand.
		shadowOf(add).receiveResult(picking, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		assertEquals("中国农业银行", text(add, R.id.bank));

		idleFor(100);
		add.findViewById(R.id.confirm).performClick();
		// An 8-digit number such as 62220212 is below the 12-digit minimum. The field gets an
		// error and no card reaches the server.
		assertEquals("银行卡号最少12位", String.valueOf(number.getError()));
		assertTrue(server.state().cards.isEmpty());

		// 16 digits pass the length check, so this submission is accepted.
		number.setText("6222021234567890");
		idleFor(100);
		add.findViewById(R.id.confirm).performClick();
		waitToast("银行卡添加成功");
		assertTrue(add.isFinishing());
		State.Card card = server.state().cards.get(0);
		// All five stored fields are compared in one string, so a mismatch shows them side by
		// side.
		assertEquals("张三 6222021234567890 中国农业银行 2 13800138000",
				card.owner + " " + card.cardNum + " " + card.bank + " " + card.bankid + " " + card.phoneNum);
	}
}
