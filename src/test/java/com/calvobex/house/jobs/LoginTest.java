/*
 * Checks login from a menu entry that needs it. A wrong password shows an error and stores no
 * token. The right password closes the login screen and stores a token that the server maps to the
 * user's id, and the phone number is then saved as the alias preference.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.ui.LoginActivity;
import com.calvobex.house.ui.MainActivity;

import org.junit.Test;

public class LoginTest extends AppDriver
{
	@Test
	public void logsInFromAGatedEntryAndKeepsTheToken() throws Exception
	{
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_customer);
		final LoginActivity login = (LoginActivity) follow(main);

		type(login, R.id.signPhone, "13800138000");
		type(login, R.id.loginPass, "654321");
		login.findViewById(R.id.login).performClick();
		// 654321 is rejected, so no token is kept.
		waitToast("手机号或密码错误");
		assertNull(PreferencesUtils.getString(login, "tokenKey"));

		idleFor(100);
		type(login, R.id.loginPass, "123456");
		login.findViewById(R.id.login).performClick();
		// The login screen finishing marks a successful login.
		idleUntil(() -> login.isFinishing());
		String token = PreferencesUtils.getString(login, "tokenKey");
		assertEquals(server.state().user("13800138000").id, server.state().tokens.get(token));
		// The alias is saved after login completes, so the test waits for it.
		idleUntil(() -> "13800138000".equals(PreferencesUtils.getString(login, "alias")));
	}
}
