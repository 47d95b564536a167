/*
 * Walks the settings screen: the push switch, clearing the cache, checking for updates, the about
 * page and the service phone. The push switch must stay in step with both the push agent and the
 * saved PUSH preference. A second click restores the starting value, so the test works from either
 * starting state.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.ui.MainActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class SettingsTest extends AppDriver
{
	@Test
	public void switchesPushChecksForUpdatesAndShowsAboutAndServicePhone() throws Exception
	{
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Activity settings = follow(main);
		CompoundButton push = (CompoundButton) settings.findViewById(R.id.push);
		// The starting push state is read rather than assumed, so the check holds whether push
		// begins on or off.
		boolean was = PushAgent.getInstance(settings).isEnabled();
		assertEquals(was, push.isChecked());
		push.performClick();
		assertEquals(!was, PushAgent.getInstance(settings).isEnabled());
		// Passing the old value as the default means a missing preference would fail the check.
		assertEquals(!was, PreferencesUtils.getBoolean(settings, "PUSH", was));
		push.performClick();
		assertEquals(was, PushAgent.getInstance(settings).isEnabled());

		// Choosing the negative button must not clear the cache, so the confirming toast must not
		// appear.
		settings.findViewById(R.id.clearcache).performClick();
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
		idleFor(100);
		assertFalse(toasts().contains("缓存已清除"));

		settings.findViewById(R.id.update).performClick();
		waitToast("正在检查更新…");
		waitToast("已是最新版本");

		idleFor(100);
		settings.findViewById(R.id.about).performClick();
		Activity about = follow(settings);
		assertTrue(texts(about.getWindow().getDecorView()).containsAll(Arrays.asList("好房经纪人",
				"版本 " + BaseUtils.getPackageVersion(about))));

		idleFor(100);
		settings.findViewById(R.id.servicephone).performClick();
		idleFor(100);
		// The service phone opens the dialer with the number rather than placing a call.
		Intent dial = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}
}
