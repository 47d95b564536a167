/*
 * Opens the team screen from the main menu and checks the one member row. It then opens that
 * member's customer list and checks its rows. Tapping a customer must start the purchase status
 * screen with that customer's id.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.PurchaseStatusActivity;

import org.junit.Test;

import java.util.Arrays;

public class TeamTest extends AppDriver
{
	@Test
	public void showsTheTeamAndAMembersCustomers() throws Exception
	{
		loginAs("13800138000");
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_team);
		Activity team = follow(main);
		final ListView members = (ListView) team.findViewById(R.id.listview);
		// Child count is used, so the test waits until the row is actually laid out before reading
		// its texts.
		idleUntil(() -> members.getChildCount() == 1);
		assertEquals(Arrays.asList("李四", "13900139000", "客户 2 人"), texts(members.getChildAt(0)));

		members.performItemClick(members.getChildAt(0), 0, 0);
		Activity list = follow(team);
		// The member's team id reaches the customer list as a string extra.
		assertEquals("2", list.getIntent().getStringExtra("teamId"));
		final ListView customers = (ListView) list.findViewById(R.id.listview);
		idleUntil(() -> customers.getChildCount() == 2);
		assertEquals("团队客户", texts(list.findViewById(R.id.toolbartitle)).get(0));
		assertEquals(Arrays.asList("吴九", "13600000002", "意向户型 二室", "意向总价 50-80万", "推荐购房"),
				texts(customers.getChildAt(0)));
		assertEquals("周八", texts(customers.getChildAt(1)).get(0));

		// Position 1 is the second customer, whose id the status screen receives.
		customers.performItemClick(customers.getChildAt(1), 1, 1);
		Intent status = shadowOf(list).getNextStartedActivity();
		assertEquals(PurchaseStatusActivity.class.getName(), status.getComponent().getClassName());
		assertEquals("21", status.getStringExtra("id"));
	}
}
