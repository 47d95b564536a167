/*
 * Tests recommending a buyer for a house from two entry points: the home list's recommend button,
 * with a contact picked from the address book, and a customer's row, with the house picked from a
 * list. The picker screens are started by hand from the intent the recommend screen asked for, and
 * their results are handed back with receiveResult. The stub server's recommendations list shows
 * what was stored.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.stub.State;
import com.calvobex.house.ui.ContactsActivity;
import com.calvobex.house.ui.CustomerActivity;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.RecommendBuyActivity;
import com.calvobex.house.ui.SelectHouseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class RecommendTest extends AppDriver
{
	@Test
	public void recommendsAContactForAHomeHouse() throws Exception
	{
		// Fakes the phone contacts query with two rows, name then number, so the contacts screen
		// lists exactly these.
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
		contacts.setResults(new Object[][]{{"钱十", "13512345678"}, {"孙九", "13512340000"}});
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
		loginAs("13800138000");
		MainActivity main = launch();
		final ListView home = (ListView) main.findViewById(R.id.listview);
		idleUntil(() -> home.getAdapter().getCount() > 2);
		// Builds row 2's view from the adapter directly, so the row need not be on screen, then
		// presses its recommend button.
		home.getAdapter().getView(2, null, home).findViewById(R.id.recommand).performClick();
		RecommendBuyActivity buy = (RecommendBuyActivity) follow(main);
		// The house list passed in the intent holds the chosen house, and the type extra "1" is
		// what this entry point sends.
		HouseInfo house = ((List<HouseInfo>) buy.getIntent().getSerializableExtra("list")).get(0);
		assertEquals("1", buy.getIntent().getStringExtra("type"));
		assertTrue(texts(buy.findViewById(R.id.listview)).contains(house.getName()));

		EditText phone = field(buy, R.id.phone);
		type(buy, R.id.username, "钱");
		phone.setText("1351234");
		buy.findViewById(R.id.commit).performClick();
		assertEquals("请输入11位手机号码", phone.getError().toString());

		idleFor(100);
		buy.findViewById(R.id.imageview).performClick();
		// The screen starts the contact picker for a result. The test starts ContactsActivity
		// itself with that same intent so the result can be matched back.
		Intent pick = shadowOf(buy).getNextStartedActivityForResult().intent;
		ContactsActivity book = start(ContactsActivity.class, pick);
		((ListView) book.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		// Tapping row 1 picks the second contact, and result code 1 is what the recommend screen
		// receives.
		assertEquals(1, shadowOf(book).getResultCode());
		shadowOf(buy).receiveResult(pick, 1, shadowOf(book).getResultIntent());
		assertEquals("孙九", text(buy, R.id.username));
		// Filling name and phone from the contact clears the earlier phone error.
		assertNull(phone.getError());

		idleFor(100);
		buy.findViewById(R.id.commit).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
		MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("推荐成功，可在我的客户中查看进度", done.getContentView().getText().toString());
		// The newest recommendation is the last in the list and must hold the picked contact and
		// the house.
		State.Recommendation rec = server.state().recommendations.get(server.state().recommendations.size() - 1);
		assertEquals(Arrays.asList("孙九", "13512340000", house.getId()), Arrays.asList(rec.name, rec.phone, rec.houseId));
		done.getActionButton(DialogAction.POSITIVE).performClick();
		assertEquals(CustomerActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
		assertTrue(buy.isFinishing());
	}

	@Test
	public void picksTheHouseForACustomerAndIsToldOfARepeat() throws Exception
	{
		loginAs("13800138000");
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_customer);
		CustomerActivity customers = (CustomerActivity) follow(main);
		final ListView rows = (ListView) customers.findViewById(R.id.listview);
		// Waits for three laid-out rows. The third one is the customer who is recommended.
		idleUntil(() -> rows.getChildCount() == 3);
		assertEquals("王五", ((TextView) rows.getChildAt(2).findViewById(R.id.name)).getText().toString());
		rows.getChildAt(2).findViewById(R.id.recommand).performClick();
		RecommendBuyActivity buy = (RecommendBuyActivity) follow(customers);
		assertEquals("13700000001", text(buy, R.id.phone));
		buy.findViewById(R.id.commit).performClick();
		waitToast("请选择意向楼盘");

		idleFor(100);
		buy.findViewById(R.id.select_house).performClick();
		Intent pick = shadowOf(buy).getNextStartedActivityForResult().intent;
		SelectHouseActivity select = start(SelectHouseActivity.class, pick);
		final ListView houses = (ListView) select.findViewById(R.id.listview);
		idleUntil(() -> houses.getChildCount() > 1);
		assertEquals("金城花园", ((TextView) houses.getChildAt(0).findViewById(R.id.title)).getText().toString());
		houses.performItemClick(houses.getChildAt(0), 0, 0);
		// The house picker answers with result code 2, which differs from the contact picker's 1.
		assertEquals(2, shadowOf(select).getResultCode());
		shadowOf(buy).receiveResult(pick, 2, shadowOf(select).getResultIntent());
		idleFor(100);
		assertTrue(texts(buy.findViewById(R.id.listview)).contains("金城花园"));

		buy.findViewById(R.id.commit).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
		MaterialDialog repeat = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("重复推荐", repeat.getTitleView().getText().toString());
		assertEquals("该客户已被推荐过金城花园，请勿重复推荐", repeat.getContentView().getText().toString());
		// After the refusal the list still holds 5 entries.
		assertEquals(5, server.state().recommendations.size());

		idleFor(100);
		buy.findViewById(R.id.recomm_process).performClick();
		assertEquals("推荐流程", texts(follow(buy).findViewById(R.id.toolbartitle)).get(0));
	}
}
