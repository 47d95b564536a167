/*
 * Checks that the award entry on the main screen needs a login. Once logged in, it opens a share
 * page whose text carries the agent's phone number, and sharing hands exactly that text to a
 * system chooser.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.ui.AwardShareActivity;
import com.calvobex.house.ui.LoginActivity;
import com.calvobex.house.ui.MainActivity;

import org.junit.Test;

public class AwardShareTest extends AppDriver
{
	@Test
	public void sharesAnInviteWithTheAgentsPhone() throws Exception
	{
		MainActivity main = launch();
		main.findViewById(R.id.award).performClick();
		// Without a login, the tap starts LoginActivity instead of the share page.
		assertTrue(follow(main) instanceof LoginActivity);

		loginAs("13800138000");
		idleFor(100);
		main.findViewById(R.id.award).performClick();
		final Activity award = follow(main);
		assertTrue(award instanceof AwardShareActivity);
		final TextView content = (TextView) award.findViewById(R.id.content);
		// The content arrives after the page opens, so the test waits for the phone number to
		// appear rather than reading it at once.
		idleUntil(() -> content.getText().toString().contains("13800138000"));

		award.findViewById(R.id.share).performClick();
		idleFor(100);
		Intent chooser = shadowOf(award).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in its EXTRA_INTENT extra, and that inner intent
		// carries the text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(content.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
