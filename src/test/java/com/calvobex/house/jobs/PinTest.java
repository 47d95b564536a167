/*
 * Exercises the withdrawal PIN from the wallet tab. It sets the PIN with a confirming repeat,
 * changes it only after the old one is checked, and resets a forgotten one through an SMS code.
 * Setup writes straight into the shared stub-server state under its lock, and assertions read that
 * state back. wallet() opens the tab and waits for its data, and wrongPinDialog() waits for the
 * error dialog that a bad PIN raises.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.PinPasswordActivity;
import com.calvobex.house.ui.VerifyPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PinTest extends AppDriver
{
	/**
	 * Expected stored form after the PIN 123456 is set. It is also written directly into the state
	 * to preset that PIN.
	 */
	private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

	/** J25: set the PIN (a mismatched repeat first), then change it: a wrong old PIN is refused, the right one leads to set mode. */
	@Test
	public void setsThePinThenChangesItAfterCheckingTheOldOne() throws Exception
	{
		loginAs("13800138000");
		MainActivity main = wallet();
		main.findViewById(R.id.password).performClick();
		PinPasswordActivity pin = (PinPasswordActivity) follow(main);
		assertEquals("设置提现密码", text(pin, R.id.toolbartitle));
		typePin(pin, "123456");
		assertEquals("请再次输入提现密码", text(pin, R.id.prompt));
		// A repeat that differs sends the flow back to the first prompt, so the PIN must then be
		// entered twice more.
		typePin(pin, "654321");
		waitToast("两次输入的密码不一致");
		assertEquals("请输入提现密码", text(pin, R.id.prompt));
		typePin(pin, "123456");
		typePin(pin, "123456");
		waitToast("提现密码设置成功");
		assertTrue(pin.isFinishing());
		assertEquals(MD5_123456, server.state().user("13800138000").pinPassword);

		// Switching away and back to tab 2 shows the wallet tab again, so the next click sees that
		// the PIN is now set.
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(0);
		tabs.setCurrentTab(2);
		idleFor(300);
		main.findViewById(R.id.password).performClick();
		MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("您已设置过提现密码，是否重新修改？", ask.getContentView().getText().toString());
		ask.getActionButton(DialogAction.POSITIVE).performClick();
		// peekNextStartedActivity leaves the intent in the queue for follow. The copy kept here is
		// used later to deliver the result back to main.
		Intent checking = shadowOf(main).peekNextStartedActivity();
		PinPasswordActivity check = (PinPasswordActivity) follow(main);
		assertEquals("请输入原提现密码", text(check, R.id.prompt));
		typePin(check, "111111");
		MaterialDialog wrong = wrongPinDialog();
		// The negative button dismisses the error dialog and leaves the check screen open for
		// another try.
		wrong.getActionButton(DialogAction.NEGATIVE).performClick();
		typePin(check, "123456");
		idleUntil(() -> check.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());

		// Robolectric does not deliver the finished screen's result to main on its own, so the
		// test hands it over. main must react by starting the PIN screen in set mode.
		shadowOf(main).receiveResult(checking, Activity.RESULT_OK, null);
		Intent setting = shadowOf(main).getNextStartedActivity();
		assertEquals(PinPasswordActivity.class.getName(), setting.getComponent().getClassName());
		assertTrue(setting.getBooleanExtra("isSettings", false));
	}

	/** J26: the wrong-PIN dialog's "find" leads to an SMS check; a wrong code is refused, the sent one opens set mode. */
	@Test
	public void resetsAForgottenPinWithAnSmsCode() throws Exception
	{
		// Presets the PIN while holding the state's lock, the same lock these tests use for their
		// other direct writes.
		synchronized (server.state())
		{
			server.state().user("13800138000").pinPassword = MD5_123456;
		}
		loginAs("13800138000");
		MainActivity main = wallet();
		main.findViewById(R.id.withdrawdeposit).performClick();
		PinPasswordActivity check = (PinPasswordActivity) follow(main);
		typePin(check, "000000");
		// The positive button on the wrong-PIN dialog leads to the SMS check screen.
		wrongPinDialog().getActionButton(DialogAction.POSITIVE).performClick();
		VerifyPhoneActivity verify = (VerifyPhoneActivity) follow(check);
		assertEquals("找回密码", text(verify, R.id.toolbartitle));
		idleUntil(() -> text(verify, R.id.desc).equals("验证码将发送到手机 138****8000"));

		verify.findViewById(R.id.getcode).performClick();
		waitToast("验证码已发送，请注意查收");
		idleUntil(() -> server.state().codes.containsKey("13800138000"));
		idleFor(300);
		String code = server.state().codes.get("13800138000");
		// Dropping the first character and appending 9 keeps the length but changes the code, e.g.
		// 482913 becomes 829139.
		type(verify, R.id.verify, code.substring(1) + "9");
		verify.findViewById(R.id.confirm).performClick();
		waitToast("验证码错误");

		idleFor(100);
		type(verify, R.id.verify, code);
		verify.findViewById(R.id.confirm).performClick();
		assertTrue(verify.isFinishing());
		Intent setting = shadowOf(verify).getNextStartedActivity();
		assertEquals(PinPasswordActivity.class.getName(), setting.getComponent().getClassName());
		assertTrue(setting.getBooleanExtra("isSettings", false));
	}

	/** Launches the app on the wallet tab, its data loaded. */
	private MainActivity wallet() throws Exception
	{
		MainActivity main = launch();
		showTab(main, 2);
		// Tab 2 is the wallet. The balance text from the server marks its data as loaded.
		idleUntil(() -> text(main, R.id.balance).equals("余额 1200 元"));
		return main;
	}

	private static MaterialDialog wrongPinDialog() throws Exception
	{
		// Polls until the latest dialog is a MaterialDialog with the 密码错误 title, because the check
		// result only shows after idling and an earlier dialog may still be the latest.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
				&& "密码错误".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
		return (MaterialDialog) ShadowDialog.getLatestDialog();
	}
}
