/*
 * Registers a new user through the login screen. A ten-digit number is refused, an SMS code is
 * requested and read from the stub server, and the account is created with an inviter. The stored
 * user must hold the name, the MD5 of the password and the inviter's number.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.stub.State;
import com.calvobex.house.support.utils.MD5Utils;
import com.calvobex.house.ui.LoginActivity;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.RegisterActivity;

import org.junit.Test;

public class RegisterTest extends AppDriver
{
	@Test
	public void registersWithAnSmsCodeAndKeepsTheInviter() throws Exception
	{
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_customer);
		LoginActivity login = (LoginActivity) follow(main);
		login.findViewById(R.id.signNow).performClick();
		final RegisterActivity register = (RegisterActivity) follow(login);

		type(register, R.id.name, "王五");
		// Ten digits, one short of the eleven that the error asks for.
		type(register, R.id.phonenum, "1370013700");
		register.findViewById(R.id.register).performClick();
		assertEquals("请输入11位手机号码", field(register, R.id.phonenum).getError().toString());

		type(register, R.id.phonenum, "13700137000");
		idleFor(100);
		register.findViewById(R.id.getsms).performClick();
		waitToast("验证码已发送，请注意查收");
		idleUntil(() -> server.state().codes.containsKey("13700137000"));
		// The SMS button stays disabled once the code has been sent.
		assertFalse(register.findViewById(R.id.getsms).isEnabled());

		type(register, R.id.verify, server.state().codes.get("13700137000"));
		type(register, R.id.password, "abc123");
		// The inviter's number is the existing user that the other tests log in as.
		type(register, R.id.invitephonenum, "13800138000");
		idleFor(100);
		register.findViewById(R.id.register).performClick();
		idleUntil(() -> register.isFinishing());
		waitToast("注册成功");
		State.User user = server.state().user("13700137000");
		assertEquals("王五", user.userName);
		assertEquals(MD5Utils.getMD5("abc123"), user.password);
		assertEquals("13800138000", user.inviterPhone);
	}
}
