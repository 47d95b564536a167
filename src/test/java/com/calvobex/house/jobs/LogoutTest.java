/*
 * Checks logout from settings: the token is removed, settings finishes and starts LoginActivity,
 * and afterwards a menu entry on the main screen that needs a login asks for one again.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.ui.LoginActivity;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.SettingsActivity;

import org.junit.Test;

public class LogoutTest extends AppDriver
{
	@Test
	public void logsOutAndGatedEntriesAskForLoginAgain() throws Exception
	{
		loginAs("13800138000");
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		SettingsActivity settings = (SettingsActivity) follow(main);
		settings.findViewById(R.id.logout).performClick();
		// Checked right after the click, so the token must be cleared during the click itself.
		assertNull(PreferencesUtils.getString(settings, "tokenKey"));
		assertTrue(settings.isFinishing());
		assertTrue(follow(settings) instanceof LoginActivity);

		shadowOf(main).clickMenuItem(R.id.action_mine);
		// With no token, the mine entry starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
