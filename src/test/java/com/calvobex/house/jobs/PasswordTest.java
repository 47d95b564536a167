/*
 * Covers the two ways the login password changes: recovery by SMS code from the login screen, then
 * a login with the new password, and a change from the personal settings screen. Each test first
 * triggers a validation error on the client, then corrects the input. It reads the stub server's
 * state to confirm the stored result.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.MD5Utils;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.ui.FindPassActivity;
import com.calvobex.house.ui.LoginActivity;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.ModifyPwdActivity;

import org.junit.Test;

public class PasswordTest extends AppDriver
{
	@Test
	public void recoversTheLoginPasswordBySmsAndLogsInWithIt() throws Exception
	{
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_customer);
		final LoginActivity login = (LoginActivity) follow(main);
		login.findViewById(R.id.findPass).performClick();
		final FindPassActivity find = (FindPassActivity) follow(login);
		assertEquals("找回密码", text(find, R.id.toolbartitle));

		type(find, R.id.phonenum, "13800138000");
		find.findViewById(R.id.getsms).performClick();
		// The code is only known once the stub server has recorded it for this number, so the test
		// waits before reading it.
		idleUntil(() -> server.state().codes.containsKey("13800138000"));
		type(find, R.id.verify, server.state().codes.get("13800138000"));
		// Five digits is one short of the six-character minimum that the error text names.
		type(find, R.id.password, "65432");
		idleFor(100);
		find.findViewById(R.id.resetPass).performClick();
		assertEquals("密码不能少于6位", field(find, R.id.password).getError().toString());

		type(find, R.id.password, "654321");
		idleFor(100);
		find.findViewById(R.id.resetPass).performClick();
		idleUntil(() -> find.isFinishing());
		waitToast("密码重置成功");

		// The login screen is still alive under the finished recovery screen, so it is reused for
		// the login.
		type(login, R.id.signPhone, "13800138000");
		type(login, R.id.loginPass, "654321");
		login.findViewById(R.id.login).performClick();
		idleUntil(() -> login.isFinishing());
		// A successful login is proven by the token saved locally being one that the server
		// issued.
		assertNotNull(server.state().tokens.get(PreferencesUtils.getString(login, "tokenKey")));
	}

	@Test
	public void changesThePasswordFromPersonalSettings() throws Exception
	{
		loginAs("13800138000");
		final MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_mine);
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Activity mine = follow(main);
		mine.findViewById(R.id.modifypwd).performClick();
		final ModifyPwdActivity modify = (ModifyPwdActivity) follow(mine);

		type(modify, R.id.oldpwd, "123456");
		type(modify, R.id.newpwd, "654321");
		type(modify, R.id.newrepwd, "654320");
		modify.findViewById(R.id.confirm).performClick();
		assertEquals("密码两次输入不一致", field(modify, R.id.newrepwd).getError().toString());

		idleFor(100);
		// The repeat field is edited in place rather than retyped: del1 is clicked, then 1 is
		// appended. The later success shows that the result matched the new password.
		modify.findViewById(R.id.del1).performClick();
		field(modify, R.id.newrepwd).append("1");
		idleFor(100);
		modify.findViewById(R.id.confirm).performClick();
		idleUntil(() -> modify.isFinishing());
		waitToast("密码修改成功，请重新登录");
		// The server keeps the MD5 of the password, so the expected value is hashed the same way.
		assertEquals(MD5Utils.getMD5("654321"), server.state().user("13800138000").password);
	}
}
