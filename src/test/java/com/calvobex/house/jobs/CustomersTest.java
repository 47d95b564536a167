/*
 * Exercises the agent's customer list: the rows shown, adding a customer through text fields and
 * list dialogs, editing an existing customer, and opening a customer's purchase progress. Both
 * tests start from openCustomers, which logs in, opens the list from the main menu and keeps its
 * ListView in the customers field for later row clicks. Results are checked both on screen and in
 * the server's state.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.stub.State;
import com.calvobex.house.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class CustomersTest extends AppDriver
{
	/**
	 * Set by openCustomers and read by both tests. It is the list view of the customer screen
	 * currently open.
	 */
	private ListView customers;

	private Activity openCustomers() throws Exception
	{
		loginAs("13800138000");
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_customer);
		Activity list = follow(main);
		customers = (ListView) list.findViewById(R.id.listview);
		// Waits until three rows are laid out, because later steps click rows by child index.
		idleUntil(() -> customers.getChildCount() == 3);
		return list;
	}

	/** Opens the field's list dialog and picks the item at this position. */
	private static void pick(Activity a, int field, int item) throws Exception
	{
		a.findViewById(field).performClick();
		// The dialog is taken as the latest one shown, so this must run right after the click that
		// opens it.
		final ListView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
		// Waits until the child at that position exists, so a real row view is passed to the item
		// click.
		idleUntil(() -> items.getChildCount() > item);
		items.performItemClick(items.getChildAt(item), item, item);
	}

	@Test
	public void listsAddsAndEditsCustomers() throws Exception
	{
		Activity list = openCustomers();
		// The first row shows name, phone, wanted layout, price range and a recommend action, in
		// that order.
		assertEquals(Arrays.asList("孙七", "13700000003", "意向户型 一室", "意向总价 50万以下", "推荐购房"),
				texts(customers.getChildAt(0)));

		shadowOf(list).clickMenuItem(R.id.customerAdd);
		Activity add = follow(list);
		idleFor(100);
		assertEquals("添加客户", text(add, R.id.toolbartitle));
		type(add, R.id.name, "钱十");
		EditText phone = field(add, R.id.phoneNum);
		// Ten digits is one short of a mobile number, so the first commit is refused with an error
		// on this field.
		phone.setText("1351234567");
		// The choices are made by position: destination item 1, house type item 2 and price item 0
		// become the values checked on the server below.
		pick(add, R.id.destination, 1);
		pick(add, R.id.houseType, 2);
		pick(add, R.id.priceRange, 0);
		add.findViewById(R.id.commit).performClick();
		assertEquals("请输入11位手机号码", phone.getError().toString());
		phone.setText("13512345678");
		idleFor(100);
		add.findViewById(R.id.commit).performClick();
		waitToast("客户添加成功");
		assertTrue(add.isFinishing());
		// The new customer is the last entry on the server.
		State.Customer c = server.state().customers.get(server.state().customers.size() - 1);
		assertEquals(Arrays.asList("钱十", "13512345678", "投资", "三室", "50万以下"),
				Arrays.asList(c.name, c.phone, c.purpose, c.apartment, c.priceRange));

		// Row 2 is the customer with id 11. Opening a row shows it read-only, with the name field
		// disabled, until the edit menu item switches the screen to its edit title.
		customers.performItemClick(customers.getChildAt(2), 2, 2);
		Activity view = follow(list);
		assertEquals("王五", text(view, R.id.name));
		assertFalse(view.findViewById(R.id.name).isEnabled());
		shadowOf(view).clickMenuItem(R.id.customerEdit);
		idleFor(100);
		assertEquals("修改客户信息", text(view, R.id.toolbartitle));
		// Price item 4 is the top band, which is checked on the server afterwards.
		pick(view, R.id.priceRange, 4);
		view.findViewById(R.id.commit).performClick();
		waitToast("客户信息修改成功");
		assertEquals("150万以上", server.state().customer("11").priceRange);
	}

	@Test
	public void showsACustomersPurchaseProgress() throws Exception
	{
		Activity list = openCustomers();
		// Row 1 is the customer with id 12, as the extra on the progress screen's intent confirms.
		customers.performItemClick(customers.getChildAt(1), 1, 1);
		Activity detail = follow(list);
		assertEquals("查看购房进度", text(detail, R.id.commit));
		detail.findViewById(R.id.commit).performClick();
		final Activity status = follow(detail);
		assertEquals("12", status.getIntent().getStringExtra("id"));
		// The visit time becoming visible shows that the progress data has arrived.
		idleUntil(() -> status.findViewById(R.id.visitTime).getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("黄河明珠", "投资", "二室", "50-80万"), Arrays.asList(text(status, R.id.mindHouseTitle),
				text(status, R.id.destination), text(status, R.id.houseType), text(status, R.id.priceRange)));
		// Each time is shown as a date and a clock time on two lines.
		assertEquals("2026-05-02\n10:10", text(status, R.id.registerTime));
		assertEquals("2026-05-06\n10:20", text(status, R.id.visitTime));
		// The stage reached, the visit, is drawn in red with the done icon. Booking and deal are
		// not, and the booking time stays hidden.
		int red = status.getResources().getColor(R.color.material_red_400);
		assertEquals(red, ((TextView) status.findViewById(R.id.visit)).getCurrentTextColor());
		assertTrue(red != ((TextView) status.findViewById(R.id.book)).getCurrentTextColor());
		assertEquals(View.GONE, status.findViewById(R.id.bookTime).getVisibility());
		assertEquals(R.drawable.purchase_done, shadowOf(((ImageView) status.findViewById(R.id.visitImg)).getDrawable()).getCreatedFromResId());
		assertTrue(R.drawable.purchase_done != shadowOf(((ImageView) status.findViewById(R.id.dealImg)).getDrawable()).getCreatedFromResId());
	}
}
